/*
 * Binds the profile-settings layout into a ProfileSettingsFragment. Twenty view fields are looked
 * up by id under a root view, and twelve of those views get click listeners that call the
 * fragment's handlers. Name and pincode each have a display TextView, an EditText and edit and
 * cancel icons with separate handlers, and pincode also has an add row. Three different views all
 * route to changeCategory. Clickable views are also kept in this binding's own fields, so unbind
 * can detach their listeners after clearing the fragment's references, and a second unbind call
 * throws.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class ProfileSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes it the flag that rejects a repeated unbind.
   */
  private ProfileSettingsFragment target;

  /**
   * Each of these twelve View fields mirrors a fragment field that has a listener. They are kept
   * so unbind can still reach each view after the fragment's fields have been nulled.
   */
  private View ivNameEditView;

  private View ivNameCancelView;

  private View llPincodeAddView;

  private View ivPincodeEditView;

  private View ivPincodeCancelView;

  private View llAddDobView;

  private View ivEditDobView;

  private View rlAddCategoryView;

  private View tvCategoryView;

  private View llAddEducationView;

  private View tvVersionTextView;

  private View rlCategoryContainerView;

  /**
   * Lookups run in the order below. If an id is missing from source, or a view has the wrong
   * class, the lookup throws IllegalStateException with the quoted description. The fields and
   * listeners set before the failure stay in place.
   */
  public ProfileSettingsFragment_ViewBinding(final ProfileSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.tvNameValue = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvNameValue'", TextView.class);
    // Name editing pairs this EditText with tvNameValue. Both are bound as plain fields; only the
    // edit and cancel icons below carry handlers.
    target.etNameValue = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etNameValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_name_edit, "field 'ivNameEdit' and method 'ivNameEditClicked'");
    target.ivNameEdit = Utils.castView(view, R.id.iv_name_edit, "field 'ivNameEdit'", ImageView.class);
    ivNameEditView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one's re-enable
    // has run, so quick repeated taps on the icon call ivNameEditClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivNameEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_name_cancel, "field 'ivNameCancel' and method 'ivNameCancelClicked'");
    target.ivNameCancel = Utils.castView(view, R.id.iv_name_cancel, "field 'ivNameCancel'", ImageView.class);
    ivNameCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivNameCancelClicked();
      }
    });
    target.tvPincodeValue = Utils.findRequiredViewAsType(source, R.id.tv_pincode_value, "field 'tvPincodeValue'", TextView.class);
    target.etPincodeValue = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'etPincodeValue'", EditText.class);
    // Pincode has three clickable views: this add row plus the edit and cancel icons, each calling
    // its own handler.
    view = Utils.findRequiredView(source, R.id.ll_pincode_add, "field 'llPincodeAdd' and method 'llPincodeAddClicked'");
    target.llPincodeAdd = Utils.castView(view, R.id.ll_pincode_add, "field 'llPincodeAdd'", LinearLayout.class);
    llPincodeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llPincodeAddClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pincode_edit, "field 'ivPincodeEdit' and method 'ivPincodeEditClicked'");
    target.ivPincodeEdit = Utils.castView(view, R.id.iv_pincode_edit, "field 'ivPincodeEdit'", ImageView.class);
    ivPincodeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivPincodeEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pincode_cancel, "field 'ivPincodeCancel' and method 'ivPincodeCancelClicked'");
    target.ivPincodeCancel = Utils.castView(view, R.id.iv_pincode_cancel, "field 'ivPincodeCancel'", ImageView.class);
    ivPincodeCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivPincodeCancelClicked();
      }
    });
    // Date of birth uses two handlers: addDobClicked on this add row and editDobClicked on the
    // edit icon. tvDob sits between them and has no listener.
    view = Utils.findRequiredView(source, R.id.ll_add_dob, "field 'llAddDob' and method 'addDobClicked'");
    target.llAddDob = Utils.castView(view, R.id.ll_add_dob, "field 'llAddDob'", LinearLayout.class);
    llAddDobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDobClicked();
      }
    });
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_value_dob_profile_settings, "field 'tvDob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_dob_profile_settings, "field 'ivEditDob' and method 'editDobClicked'");
    target.ivEditDob = Utils.castView(view, R.id.iv_edit_dob_profile_settings, "field 'ivEditDob'", ImageView.class);
    ivEditDobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editDobClicked();
      }
    });
    // First of three views routed to changeCategory. rlAddCategory, tvCategory and
    // rlCategoryContainer each get their own listener instance that calls the same method.
    view = Utils.findRequiredView(source, R.id.rl_add_category, "field 'rlAddCategory' and method 'changeCategory'");
    target.rlAddCategory = Utils.castView(view, R.id.rl_add_category, "field 'rlAddCategory'", RelativeLayout.class);
    rlAddCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_value_category_profile_settings, "field 'tvCategory' and method 'changeCategory'");
    target.tvCategory = Utils.castView(view, R.id.tv_value_category_profile_settings, "field 'tvCategory'", TextView.class);
    tvCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCategory();
      }
    });
    // The category edit icon is bound without a listener, unlike the three category views around
    // it.
    target.ivEditCategory = Utils.findRequiredViewAsType(source, R.id.iv_edit_category_profile_settings, "field 'ivEditCategory'", ImageView.class);
    // The education list container and the tvAddEducation label are plain fields. Among the
    // education views, only llAddEducation calls a handler.
    target.llEducationList = Utils.findRequiredViewAsType(source, R.id.ll_list_education, "field 'llEducationList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_education, "field 'llAddEducation' and method 'addEducation'");
    target.llAddEducation = Utils.castView(view, R.id.ll_add_education, "field 'llAddEducation'", LinearLayout.class);
    llAddEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addEducation();
      }
    });
    target.tvAddEducation = Utils.findRequiredViewAsType(source, R.id.tv_add_education, "field 'tvAddEducation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_version_text, "field 'tvVersionText' and method 'onVersionTvClicked'");
    target.tvVersionText = Utils.castView(view, R.id.tv_version_text, "field 'tvVersionText'", TextView.class);
    tvVersionTextView = view;
    // Taps on the version text call onVersionTvClicked and are debounced like the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVersionTvClicked();
      }
    });
    // rlCategoryContainer is looked up after the other two category views, so a missing id here
    // throws only after all earlier listeners are attached.
    view = Utils.findRequiredView(source, R.id.rl_category_container, "field 'rlCategoryContainer' and method 'changeCategory'");
    target.rlCategoryContainer = Utils.castView(view, R.id.rl_category_container, "field 'rlCategoryContainer'", RelativeLayout.class);
    rlCategoryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCategory();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSettingsFragment target = this.target;
    // Clearing this.target before anything else makes a second unbind throw rather than touch the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields set in the constructor are nulled, including those without listeners, so
    // the fragment holds no bound view after unbind.
    target.tvNameValue = null;
    target.etNameValue = null;
    target.ivNameEdit = null;
    target.ivNameCancel = null;
    target.tvPincodeValue = null;
    target.etPincodeValue = null;
    target.llPincodeAdd = null;
    target.ivPincodeEdit = null;
    target.ivPincodeCancel = null;
    target.llAddDob = null;
    target.tvDob = null;
    target.ivEditDob = null;
    target.rlAddCategory = null;
    target.tvCategory = null;
    target.ivEditCategory = null;
    target.llEducationList = null;
    target.llAddEducation = null;
    target.tvAddEducation = null;
    target.tvVersionText = null;
    target.rlCategoryContainer = null;

    // Listeners are detached one by one because each anonymous listener captures the fragment. A
    // view that outlived unbind would otherwise keep the fragment reachable and still send clicks
    // to it.
    ivNameEditView.setOnClickListener(null);
    ivNameEditView = null;
    ivNameCancelView.setOnClickListener(null);
    ivNameCancelView = null;
    llPincodeAddView.setOnClickListener(null);
    llPincodeAddView = null;
    ivPincodeEditView.setOnClickListener(null);
    ivPincodeEditView = null;
    ivPincodeCancelView.setOnClickListener(null);
    ivPincodeCancelView = null;
    llAddDobView.setOnClickListener(null);
    llAddDobView = null;
    ivEditDobView.setOnClickListener(null);
    ivEditDobView = null;
    rlAddCategoryView.setOnClickListener(null);
    rlAddCategoryView = null;
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    llAddEducationView.setOnClickListener(null);
    llAddEducationView = null;
    tvVersionTextView.setOnClickListener(null);
    tvVersionTextView = null;
    // This is the last of the twelve detachments, in the same order as construction.
    rlCategoryContainerView.setOnClickListener(null);
    rlCategoryContainerView = null;
  }
}
