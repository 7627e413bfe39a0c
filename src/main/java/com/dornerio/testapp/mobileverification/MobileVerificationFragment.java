package com.dornerio.testapp.mobileverification;

import androidx.fragment.app.Fragment;

/** Base of the screens that may ask for the user's mobile number; home is one. */
public class MobileVerificationFragment extends Fragment {
}
