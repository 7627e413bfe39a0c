/*
 * Binds the pass settings fragment's text views and group-pass layout from an inflated view, and
 * routes taps on the renew-or-buy view to the fragment's renewOrBuyClicked. The binding keeps its
 * own handle on that view so unbind can detach the listener after the fragment's fields are
 * already nulled. The constructor runs first; unbind may run at most once.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class TBPassSettingsFragment_ViewBinding implements Unbinder {
  private TBPassSettingsFragment target;

  /**
   * Kept apart from target.renewOrBuy because unbind nulls that field before it removes the
   * listener.
   */
  private View renewOrBuyView;

  public TBPassSettingsFragment_ViewBinding(final TBPassSettingsFragment target, View source) {
    this.target = target;

    target.daysRemaining = Utils.findRequiredViewAsType(source, R.id.days_remaining_value, "field 'daysRemaining'", TextView.class);
    View view;
    // Found once as a plain View so the same instance can be cast into the field, kept, and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.renewOrBuy, "field 'renewOrBuy' and method 'renewOrBuyClicked'");
    target.renewOrBuy = Utils.castView(view, R.id.renewOrBuy, "field 'renewOrBuy'", TextView.class);
    renewOrBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.renewOrBuyClicked();
      }
    });
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiry_date_value, "field 'expiryDate'", TextView.class);
    target.totalGroupPassTV = Utils.findRequiredViewAsType(source, R.id.total_group_pass_tv, "field 'totalGroupPassTV'", TextView.class);
    target.activatedGroupPassTV = Utils.findRequiredViewAsType(source, R.id.activated_group_pass_tv, "field 'activatedGroupPassTV'", TextView.class);
    target.groupPassesRL = Utils.findRequiredViewAsType(source, R.id.group_passes_rl, "field 'groupPassesRL'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TBPassSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daysRemaining = null;
    target.renewOrBuy = null;
    target.expiryDate = null;
    target.totalGroupPassTV = null;
    target.activatedGroupPassTV = null;
    target.groupPassesRL = null;

    // Dropping the listener releases the anonymous class's hold on the fragment.
    renewOrBuyView.setOnClickListener(null);
    renewOrBuyView = null;
  }
}
