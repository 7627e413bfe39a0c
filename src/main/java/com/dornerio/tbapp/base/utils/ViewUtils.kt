/*
 * Stateless view helpers for lists, sizes, theme values, clicks and fades. Most are @JvmStatic, so
 * Java calls them as static methods. A list goes through setupRecyclerView before it gets an
 * adapter and through resetRecyclerView before it is set up again, and ThemeUtils relies on the
 * two theme lookups.
 */
package com.dornerio.tbapp.base.utils

import android.content.Context
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dornerio.tbapp.R

/** View helpers shared by the screens. */
object ViewUtils {

    /** Gives a list a fixed size and no change animations, ready for a new adapter. */
    @JvmStatic
    fun setupRecyclerView(recyclerView: RecyclerView) {
        // Tells RecyclerView that adapter changes never change its own size, so it can skip a full
        // layout pass for them.
        recyclerView.setHasFixedSize(true)
        // Without an item animator, changed rows are redrawn in place with no default fade or
        // move.
        recyclerView.itemAnimator = null
    }

    /** Lets a list's rows fade in one after another. */
    @JvmStatic
    fun animateRecyclerView(recyclerView: RecyclerView) {
        // The controller starts each child half the animation's duration after the previous one,
        // which produces the staggered fade.
        val controller = LayoutAnimationController(
            AnimationUtils.loadAnimation(recyclerView.context, android.R.anim.fade_in)
        )
        recyclerView.layoutAnimation = controller
        // The animation runs at the list's next layout, so call this after setting the data.
        recyclerView.scheduleLayoutAnimation()
    }

    /** Detaches the list's adapter, layout manager and scroll listeners, to be set up again. */
    @JvmStatic
    fun resetRecyclerView(recyclerView: RecyclerView) {
        // Listeners come off before the adapter and layout manager, so nothing is left attached to
        // be reused on the next setup.
        recyclerView.clearOnScrollListeners()
        recyclerView.adapter = null
        recyclerView.layoutManager = null
    }

    /**
     * Converts with the screen density and truncates: 3 dp at density 1.5 is 4.5 px, which gives
     * 4.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /**
     * The current width in pixels, so it changes with orientation.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The colour that the theme gives the attribute [attr]. */
    @JvmStatic
    fun getThemeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        // true follows references to the final value. If the theme lacks the attribute, data stays
        // at 0.
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    /** The resource (a drawable, say) that the theme gives the attribute [attr]. */
    @JvmStatic
    fun getThemeResource(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // The result is 0 when the attribute is missing or holds a plain value instead of a
        // resource.
        return value.resourceId
    }

    /** Runs [action] on a click, ignoring clicks that follow the last handled one within half a second. */
    fun View.debounceClick(action: (View) -> Unit) {
        // Declared inside the object, so it is called within ViewUtils' scope, for example through
        // with(ViewUtils). Each call keeps its own last, and 0 means no click yet, so the first
        // click always runs.
        var last = 0L
        setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // Clicks at 1000 and 1300 ms run and skip, and one at 1500 runs, because only handled
            // clicks move last.
            if (last == 0L || now - last >= 500) {
                last = now
                action(it)
            }
        }
    }

    /** Starts the animation of an empty-state view (layout state_view) that has just been shown. */
    @JvmStatic
    fun setupEmptyState(stateView: View?) {
        // A null view, or one without state_animation, passes null, which playAnimation ignores.
        StateViewUtils.playAnimation(stateView?.findViewById<LottieAnimationView>(R.id.state_animation))
    }

    /** Shows the view, fading it in. */
    @JvmStatic
    fun showWithFade(view: View) {
        // Alpha goes to 0 before the view becomes visible, so it never flashes at full opacity.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        // Clearing the listener drops any listener an earlier animation left on this view's shared
        // animator.
        view.animate().alpha(1f).setDuration(FADE_MILLIS).setListener(null)
    }

    /** Fades the view out, then hides it. */
    @JvmStatic
    fun hideWithFade(view: View) {
        // The view stays laid out until the fade ends. Alpha is left at 0, and showWithFade starts
        // from 0 anyway.
        view.animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction { view.visibility = View.GONE }
    }

    /**
     * Both fades last 200 ms.
     */
    private const val FADE_MILLIS = 200L
}
