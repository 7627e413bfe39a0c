/*
 * Swaps a container's content in one transaction. replace removes every fragment in the container
 * before adding the new one.
 */
package com.dornerio.tbapp.base.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Shows the fragment in the activity's container, in place of what it held. */
    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        // Nothing is added to the back stack, so back won't restore the old fragment, and commit
        // runs later on the main thread.
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
