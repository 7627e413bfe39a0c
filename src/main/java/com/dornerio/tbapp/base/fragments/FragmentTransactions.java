/*
 * Wraps one fragment-manager call that adds a fragment on top of whatever the container already
 * holds. The tag lets the fragment be found again later.
 */
package com.dornerio.tbapp.base.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Fragment changes of a screen. */
public final class FragmentTransactions {

    private FragmentTransactions() {
    }

    /** Adds the fragment into the container under the tag. */
    public static void addFragment(FragmentActivity activity, int containerId, Fragment fragment, String tag) {
        // commit only schedules the change for the main thread. Calling it after the activity has
        // saved its state throws.
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commit();
    }
}
