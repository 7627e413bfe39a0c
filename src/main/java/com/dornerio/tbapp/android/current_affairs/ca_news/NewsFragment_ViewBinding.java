/*
 * Fills a NewsFragment's view fields from its inflated layout and clears them again on unbind. The
 * constructor looks up each required id in the source view and assigns it, casting it where the
 * field has a specific widget type. unbind nulls the same fields so the fragment stops holding
 * those views. The ids come from more than one R class, so each must resolve in the merged
 * resources.
 */
package com.dornerio.tbapp.android.current_affairs.ca_news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, the binding counts as cleared.
   */
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw IllegalStateException naming the quoted field when the
    // id is absent. The typed variant also fails if the view is of another class.
    target.blogRecyclerView = Utils.findRequiredViewAsType(source, R.id.blog_list, "field 'blogRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.blog_list_pull_to_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.serverErrorView = Utils.findRequiredView(source, R.id.empty_state_error_container, "field 'serverErrorView'");
    target.networkErrorView = Utils.findRequiredView(source, R.id.empty_state_no_network_container, "field 'networkErrorView'");
    target.noQuizView = Utils.findRequiredView(source, R.id.empty_state_no_quiz_container, "field 'noQuizView'");
    target.progressBarView = Utils.findRequiredView(source, com.facebook.share.R.id.progress_bar, "field 'progressBarView'");
    target.caNewsLauncher = Utils.findRequiredViewAsType(source, R.id.ca_news_launcher_cl, "field 'caNewsLauncher'", ConstraintLayout.class);
    target.clickHereTv = Utils.findRequiredViewAsType(source, R.id.click_here_tv, "field 'clickHereTv'", TextView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, com.dornerio.caapp.R.id.close_iv, "field 'closeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // The first unbind nulls target, so any second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blogRecyclerView = null;
    target.refreshLayout = null;
    target.serverErrorView = null;
    target.networkErrorView = null;
    target.noQuizView = null;
    target.progressBarView = null;
    target.caNewsLauncher = null;
    target.clickHereTv = null;
    target.closeIv = null;
  }
}
