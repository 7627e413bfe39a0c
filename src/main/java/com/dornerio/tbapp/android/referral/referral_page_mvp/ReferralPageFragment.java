package com.dornerio.tbapp.android.referral.referral_page_mvp;

import androidx.fragment.app.Fragment;

/** Navigation target: the invite friends screen. Its own screen is not part of this code. */
public class ReferralPageFragment extends Fragment {
}
