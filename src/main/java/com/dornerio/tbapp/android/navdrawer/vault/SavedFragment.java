package com.dornerio.tbapp.android.navdrawer.vault;

import androidx.fragment.app.Fragment;

/** Navigation target: the saved items screen. Its own screen is not part of this code. */
public class SavedFragment extends Fragment {
}
