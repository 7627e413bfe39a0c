package com.dornerio.tbapp.android.ui.activities.dashboard.passes;

import androidx.fragment.app.Fragment;

/** Navigation target: the passes screen. Its own screen is not part of this code. */
public class PassesFragment extends Fragment {
}
