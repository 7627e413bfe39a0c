package com.dornerio.tbapp.android.ui.activities.testSeries.home.tests;

import androidx.fragment.app.Fragment;

/** Navigation target: the tests screen. Its own screen is not part of this code. */
public class TestsFragment extends Fragment {
}
