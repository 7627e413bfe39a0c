package com.dornerio.tbapp.android.tbmoney.plans;

import androidx.fragment.app.Fragment;

/** Navigation target: the plans screen. Its own screen is not part of this code. */
public class PlansFragment extends Fragment {
}
