/*
 * Holds one static, replaceable Navigator, a TestNavigator from class load, through which the
 * after-test screens are opened.
 */
package com.dornerio.tbapp.test;

import android.util.Pair;

/** The navigator that opens the screens that follow a test. */
public final class AppContextHolder {

    /** Opens the screen for a (starting screen, params) pair. */
    public interface Navigator {
        void navigate(Pair<?, ?> params);
    }

    public static Navigator navigator = new TestNavigator();

    private AppContextHolder() {
    }
}
