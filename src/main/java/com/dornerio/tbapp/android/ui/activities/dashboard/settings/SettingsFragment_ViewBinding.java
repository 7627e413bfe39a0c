/*
 * Wires the settings screen's tab strip and pager from an inflated view into the fragment's
 * fields, and nulls them again in unbind, which may run only once.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dornerio.tbapp.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.tlSettingsTab = Utils.findRequiredViewAsType(source, R.id.tl_settings_tab, "field 'tlSettingsTab'", TabLayout.class);
    target.vpSettings = Utils.findRequiredViewAsType(source, R.id.vp_settings, "field 'vpSettings'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call finds target already null and fails here instead of touching a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlSettingsTab = null;
    target.vpSettings = null;
  }
}
