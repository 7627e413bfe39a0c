/*
 * Fills nine view fields of the privacy settings fragment from an inflated view: three switches,
 * three status labels and three row layouts for notification, sound and vibrate. unbind nulls the
 * same fields and may run only once. The ids are the same ones the account binding uses for those
 * rows, so either fragment expects them in its own layout.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.privacy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class PrivacySettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind; null means the bindings are cleared.
   */
  private PrivacySettingsFragment target;

  public PrivacySettingsFragment_ViewBinding(PrivacySettingsFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here and names the quoted field.
    target.notifSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification_general_settings, "field 'notifSwitch'", SwitchCompat.class);
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.switch_sound_general_settings, "field 'soundSwitch'", SwitchCompat.class);
    target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.switch_vibrate_general_settings, "field 'vibrateSwitch'", SwitchCompat.class);
    target.statusNotif = Utils.findRequiredViewAsType(source, R.id.value_notification_general_settings, "field 'statusNotif'", TextView.class);
    target.statusSound = Utils.findRequiredViewAsType(source, R.id.value_sounds_general_settings, "field 'statusSound'", TextView.class);
    target.statusVibrate = Utils.findRequiredViewAsType(source, R.id.value_vibrate_general_settings, "field 'statusVibrate'", TextView.class);
    target.llSoundSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_sound, "field 'llSoundSettings'", LinearLayout.class);
    target.llVibrateSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_vibrate, "field 'llVibrateSettings'", LinearLayout.class);
    target.llNotificationSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_notification, "field 'llNotificationSettings'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Checking the local copy before clearing makes a second unbind fail instead of nulling fields
    // twice.
    PrivacySettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's references to the views; later access to them sees null.
    target.notifSwitch = null;
    target.soundSwitch = null;
    target.vibrateSwitch = null;
    target.statusNotif = null;
    target.statusSound = null;
    target.statusVibrate = null;
    target.llSoundSettings = null;
    target.llVibrateSettings = null;
    target.llNotificationSettings = null;
  }
}
