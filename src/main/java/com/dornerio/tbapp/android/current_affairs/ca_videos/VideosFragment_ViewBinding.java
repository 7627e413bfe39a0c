/*
 * Binds four views of a VideosFragment: the recycler view, the progress bar, and the server error
 * and no network containers. unbind nulls those fields. There is no no-quiz container here.
 */
package com.dornerio.tbapp.android.current_affairs.ca_videos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.caapp.R;

public class VideosFragment_ViewBinding implements Unbinder {
  private VideosFragment target;

  public VideosFragment_ViewBinding(VideosFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.serverErrorView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_error_container, "field 'serverErrorView'");
    target.networkErrorView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_no_network_container, "field 'networkErrorView'");
    target.progressBarView = Utils.findRequiredView(source, com.facebook.share.R.id.progress_bar, "field 'progressBarView'");
  }

  @Override
  public void unbind() {
    VideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before resetting the fields makes any later unbind call fail fast instead of
    // clearing the fragment twice.
    this.target = null;

    target.recyclerView = null;
    target.serverErrorView = null;
    target.networkErrorView = null;
    target.progressBarView = null;
  }
}
