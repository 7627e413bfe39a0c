package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import androidx.fragment.app.Fragment;

/** Navigation target: the settings screen. Its own screen is not part of this code. */
public class SettingsFragment extends Fragment {
}
