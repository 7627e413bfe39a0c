package com.dornerio.tbapp.android.ecards;

import androidx.fragment.app.Fragment;

/** Navigation target: the e-cards screen. Its own screen is not part of this code. */
public class ECardsFragment extends Fragment {
}
