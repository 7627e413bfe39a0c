package com.dornerio.tbapp.base.utils;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;

/** View helpers shared by the screens. */
public class ViewUtils {

    private static final long FADE_MILLIS = 200;

    /** Gives a list a fixed size and no change animations, ready for a new adapter. */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
    }

    /** Lets a list's rows fade in one after another. */
    public static void animateRecyclerView(RecyclerView recyclerView) {
        LayoutAnimationController controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(recyclerView.getContext(), android.R.anim.fade_in));
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }

    /** Detaches the list's adapter, layout manager and scroll listeners, to be set up again. */
    public static void resetRecyclerView(RecyclerView recyclerView) {
        recyclerView.clearOnScrollListeners();
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
    }

    public static void showWithFade(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_MILLIS).setListener(null);
    }

    public static void hideWithFade(View view) {
        view.animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(() -> view.setVisibility(View.GONE));
    }
}
