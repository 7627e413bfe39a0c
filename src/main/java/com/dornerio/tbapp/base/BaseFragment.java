package com.dornerio.tbapp.base;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments. */
public abstract class BaseFragment extends Fragment {
}
