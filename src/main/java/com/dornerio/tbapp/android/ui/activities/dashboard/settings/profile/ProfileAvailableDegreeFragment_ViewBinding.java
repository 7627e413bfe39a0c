/*
 * Binds the views of a degree-selection layout into a ProfileAvailableDegreeFragment and wires
 * four clickable views to its handler methods. The constructor looks up each view by id under the
 * given root and stores it in the fragment's field. For each clickable view it also keeps a
 * reference here, so unbind can later detach that view's listener. unbind undoes both the field
 * assignments and the listeners, and a second call throws.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class ProfileAvailableDegreeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null also marks the
   * binding as already cleared.
   */
  private ProfileAvailableDegreeFragment target;

  /**
   * Kept apart from target.tvSave because unbind nulls the fragment's fields first and still needs
   * this view to remove its click listener.
   */
  private View tvSaveView;

  private View ivBackView;

  private View ivSearchView;

  private View ivCloseView;

  /**
   * Each lookup throws IllegalStateException if the id is absent under source or the view has the
   * wrong class, and the quoted string names the field in the message. A failure partway through
   * leaves the fields and listeners set before it in place.
   */
  public ProfileAvailableDegreeFragment_ViewBinding(final ProfileAvailableDegreeFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_degree_dialog_title, "field 'tvTitle'", TextView.class);
    target.rvDegreeList = Utils.findRequiredViewAsType(source, R.id.rv_degree_list, "field 'rvDegreeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'newDegreesSaved'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable has
    // run, so a rapid double tap calls newDegreesSaved once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newDegreesSaved();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_degree_dialog_back, "field 'ivBack' and method 'backPress'");
    target.ivBack = Utils.castView(view, R.id.iv_degree_dialog_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onSearchClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // The search field is bound last and gets no listener; only the fragment field is set.
    target.etEducationSearch = Utils.findRequiredViewAsType(source, R.id.et_education_search, "field 'etEducationSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ProfileAvailableDegreeFragment target = this.target;
    // Guards against a double unbind: target is cleared right after this check, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvDegreeList = null;
    target.tvSave = null;
    target.ivBack = null;
    target.ivSearch = null;
    target.ivClose = null;
    target.etEducationSearch = null;

    // Detaching the listeners matters because each anonymous listener captures the fragment, and a
    // view that kept one would keep the fragment reachable and still forward clicks to it.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
