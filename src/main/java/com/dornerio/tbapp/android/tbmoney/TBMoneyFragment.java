package com.dornerio.tbapp.android.tbmoney;

import androidx.fragment.app.Fragment;

/** Navigation target: the wallet money screen. Its own screen is not part of this code. */
public class TBMoneyFragment extends Fragment {
}
