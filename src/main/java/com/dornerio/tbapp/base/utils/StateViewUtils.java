/*
 * Restarts a Lottie animation from its first frame and ignores a null view.
 */
package com.dornerio.tbapp.base.utils;

import com.airbnb.lottie.LottieAnimationView;

public final class StateViewUtils {

    private StateViewUtils() {
    }

    /** Plays a state view's animation from its start. */
    public static void playAnimation(LottieAnimationView animationView) {
        if (animationView == null) return;
        // Rewinding first makes an animation that has already finished play again from the start.
        animationView.setProgress(0f);
        animationView.playAnimation();
    }
}
