/*
 * Fills every bound view field of the account settings fragment from an inflated view: the
 * notification, sound and vibrate switches with their status labels and rows, the email and
 * password display and change-password inputs, phone number with its verified and edit icons,
 * theme and resolution radio buttons, and the language labels. unbind then nulls the same fields
 * in the same order. The constructor must get a view holding every id, and unbind may run at most
 * once per binding.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class AccountSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as already
   * cleared.
   */
  private AccountSettingsFragment target;

  public AccountSettingsFragment_ViewBinding(AccountSettingsFragment target, View source) {
    // Set before any lookup, so if a later lookup throws, the fields assigned before it stay set
    // on the fragment.
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.notifSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification_general_settings, "field 'notifSwitch'", SwitchCompat.class);
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.switch_sound_general_settings, "field 'soundSwitch'", SwitchCompat.class);
    target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.switch_vibrate_general_settings, "field 'vibrateSwitch'", SwitchCompat.class);
    target.statusNotif = Utils.findRequiredViewAsType(source, R.id.value_notification_general_settings, "field 'statusNotif'", TextView.class);
    target.statusSound = Utils.findRequiredViewAsType(source, R.id.value_sounds_general_settings, "field 'statusSound'", TextView.class);
    target.statusVibrate = Utils.findRequiredViewAsType(source, R.id.value_vibrate_general_settings, "field 'statusVibrate'", TextView.class);
    target.llSoundSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_sound, "field 'llSoundSettings'", LinearLayout.class);
    target.llVibrateSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_vibrate, "field 'llVibrateSettings'", LinearLayout.class);
    target.llNotificationSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_notification, "field 'llNotificationSettings'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.settings_scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvEmailValue = Utils.findRequiredViewAsType(source, R.id.value_email_profile_settings, "field 'tvEmailValue'", TextView.class);
    target.tvPasswordValue = Utils.findRequiredViewAsType(source, R.id.tv_value_password_profile_settings, "field 'tvPasswordValue'", TextView.class);
    target.ivEditPasswordButton = Utils.findRequiredViewAsType(source, R.id.img_edit_password_profile_settings, "field 'ivEditPasswordButton'", ImageView.class);
    // Lookup does not depend on visibility, so the change-password layout and its three inputs
    // resolve whether or not they are shown.
    target.llChangePasswordLayout = Utils.findRequiredViewAsType(source, R.id.ll_change_password_layout, "field 'llChangePasswordLayout'", LinearLayout.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.value_old_password_profile_settings, "field 'etOldPassword'", EditText.class);
    target.etNewPassword1 = Utils.findRequiredViewAsType(source, R.id.value_new_password_1_profile_settings, "field 'etNewPassword1'", EditText.class);
    target.etNewPassword2 = Utils.findRequiredViewAsType(source, R.id.value_new_password_2_profile_settings, "field 'etNewPassword2'", EditText.class);
    // Country code and number come from separate views, so the fragment must join them itself if
    // it needs the full number.
    target.tvTextCountryCode = Utils.findRequiredViewAsType(source, R.id.value_country_code_profile_settings, "field 'tvTextCountryCode'", TextView.class);
    target.tvTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.value_phone_profile_settings, "field 'tvTextPhoneNumber'", TextView.class);
    target.ivVerifiedPhone = Utils.findRequiredViewAsType(source, R.id.iv_verified_phone, "field 'ivVerifiedPhone'", ImageView.class);
    target.ivEditPhone = Utils.findRequiredViewAsType(source, R.id.img_edit_phone_profile_settings, "field 'ivEditPhone'", ImageView.class);
    // The theme and resolution radio buttons are bound one by one; this binding adds no grouping
    // or exclusivity between them.
    target.rbLightTheme = Utils.findRequiredViewAsType(source, R.id.value_theme_light_general_settings, "field 'rbLightTheme'", RadioButton.class);
    target.rbDarkTheme = Utils.findRequiredViewAsType(source, R.id.value_theme_dark_general_settings, "field 'rbDarkTheme'", RadioButton.class);
    // Five language text views are bound here, and rlLang at the end is the row layout that holds
    // language content.
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.lang_tv, "field 'tvLanguage'", TextView.class);
    target.preferredLangTv = Utils.findRequiredViewAsType(source, R.id.preferred_lang_tv, "field 'preferredLangTv'", TextView.class);
    target.changePreferredLangTv = Utils.findRequiredViewAsType(source, R.id.change_preferred_lang_tv, "field 'changePreferredLangTv'", TextView.class);
    target.tvAltLanguage = Utils.findRequiredViewAsType(source, R.id.alt_lang_tv, "field 'tvAltLanguage'", TextView.class);
    target.tvChangeLanguage = Utils.findRequiredViewAsType(source, R.id.change_lang_tv, "field 'tvChangeLanguage'", TextView.class);
    target.rlPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'rlPasswordLayout'", RelativeLayout.class);
    target.lowResolutionRb = Utils.findRequiredViewAsType(source, R.id.low_resolution_rb, "field 'lowResolutionRb'", RadioButton.class);
    target.mediumResolutionRb = Utils.findRequiredViewAsType(source, R.id.medium_resolution_rb, "field 'mediumResolutionRb'", RadioButton.class);
    target.highResolutionRb = Utils.findRequiredViewAsType(source, R.id.high_resolution_rb, "field 'highResolutionRb'", RadioButton.class);
    target.rlLang = Utils.findRequiredViewAsType(source, R.id.lang_rl, "field 'rlLang'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the fields be cleared after this.target is already null, so
    // a repeat call fails before any field is touched.
    AccountSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any fragment code that reaches one of these views sees null, so view
    // access must stop once unbind has run.
    target.notifSwitch = null;
    target.soundSwitch = null;
    target.vibrateSwitch = null;
    target.statusNotif = null;
    target.statusSound = null;
    target.statusVibrate = null;
    target.llSoundSettings = null;
    target.llVibrateSettings = null;
    target.llNotificationSettings = null;
    target.scrollView = null;
    target.tvEmailValue = null;
    target.tvPasswordValue = null;
    target.ivEditPasswordButton = null;
    target.llChangePasswordLayout = null;
    target.etOldPassword = null;
    target.etNewPassword1 = null;
    target.etNewPassword2 = null;
    target.tvTextCountryCode = null;
    target.tvTextPhoneNumber = null;
    target.ivVerifiedPhone = null;
    target.ivEditPhone = null;
    target.rbLightTheme = null;
    target.rbDarkTheme = null;
    target.tvLanguage = null;
    target.preferredLangTv = null;
    target.changePreferredLangTv = null;
    target.tvAltLanguage = null;
    target.tvChangeLanguage = null;
    target.rlPasswordLayout = null;
    target.lowResolutionRb = null;
    target.mediumResolutionRb = null;
    target.highResolutionRb = null;
    target.rlLang = null;
  }
}
