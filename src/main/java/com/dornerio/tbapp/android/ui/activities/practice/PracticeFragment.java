package com.dornerio.tbapp.android.ui.activities.practice;

import androidx.fragment.app.Fragment;

/** Navigation target: the practice screen. Its own screen is not part of this code. */
public class PracticeFragment extends Fragment {
}
