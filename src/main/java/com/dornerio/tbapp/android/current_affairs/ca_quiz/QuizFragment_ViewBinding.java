/*
 * Binds five views of a QuizFragment: the recycler view, the progress bar, and the server error,
 * no network and no quiz containers. unbind nulls those fields. Each lookup throws
 * IllegalStateException if its id is missing from the source view.
 */
package com.dornerio.tbapp.android.current_affairs.ca_quiz;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.caapp.R;

public class QuizFragment_ViewBinding implements Unbinder {
  private QuizFragment target;

  public QuizFragment_ViewBinding(QuizFragment target, View source) {
    this.target = target;

    // The recycler id comes from the caapp R class and the empty-state ids from the tbapp R class;
    // both must resolve within the same layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.serverErrorView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_error_container, "field 'serverErrorView'");
    target.networkErrorView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_no_network_container, "field 'networkErrorView'");
    target.noQuizView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_no_quiz_container, "field 'noQuizView'");
    target.progressBarView = Utils.findRequiredView(source, com.facebook.share.R.id.progress_bar, "field 'progressBarView'");
  }

  @Override
  public void unbind() {
    QuizFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.serverErrorView = null;
    target.networkErrorView = null;
    target.noQuizView = null;
    target.progressBarView = null;
  }
}
