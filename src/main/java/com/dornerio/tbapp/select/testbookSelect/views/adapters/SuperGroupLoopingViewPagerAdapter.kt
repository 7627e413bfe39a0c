/*
 * Feeds a looping pager with banner cards. For each item, inflateView inflates the card layout and
 * stores its binding, and then bindView loads the banner image and attaches a click handler that
 * opens the banner's deeplink. Items that are not Banner instances are left unbound. The adapter
 * watches the given lifecycle, and on destroy it cancels the auto-scroll timer if one exists.
 */
package com.dornerio.tbapp.select.testbookSelect.views.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.asksira.loopingviewpager.LoopingPagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dornerio.tbapp.base.utils.ImageUrlBuilder
import com.dornerio.tbapp.base.utils.ToastUtils
import com.dornerio.tbapp.libs.DeepLinkHelper
import com.dornerio.tbapp.models.SelectBannerDeeplinkBundle
import com.dornerio.tbapp.models.supergroup.bannerDetails.Banner
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.databinding.SuperGroupBannerCardItemBinding
import com.dornerio.tbapp.select.navigation.DeeplinkRouter

class SuperGroupLoopingViewPagerAdapter(
    context: Context,
    itemList: ArrayList<Any?>,
    isInfinite: Boolean,
    lifecycle: Lifecycle
) :
    LoopingPagerAdapter<Any?>(context, itemList, isInfinite), LifecycleObserver {

    /**
     * Cancelled in stop(); this adapter never starts it.
     */
    private var autoScrollTimer: CountDownTimer? = null
    /**
     * Holds the binding from the latest inflateView call; bindView only checks whether it has been
     * set.
     */
    lateinit var binding: SuperGroupBannerCardItemBinding

    init {
        lifecycle.addObserver(this)
    }

    /**
     * A null deeplink does nothing. A blank one shows a toast. An external link opens through an
     * ACTION_VIEW intent, and an app deeplink goes to DeeplinkRouter.
     */
    private fun setDeeplinkClickListener(view: View, item: Banner, position: Int) {
        view.setOnClickListener {
            val deeplink = item.deeplink
            if (deeplink != null) {
                if (deeplink.isBlank()) {
                    ToastUtils.showToast(view.context, "Banner Deeplink is empty")
                } else if (!DeepLinkHelper.isAppDeeplink(deeplink)) {
                    val launcherIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                    launcherIntent.putExtra("branch_force_new_session", true)
                    context.startActivity(
                        launcherIntent
                    )
                } else {
                    DeeplinkRouter.route(
                        Pair(
                            context,
                            SelectBannerDeeplinkBundle(deeplink)
                        )
                    )
                }
            }
        }
    }


    /**
     * Uses a placeholder while loading, caches both the source and the decoded image on disk, and
     * loads at high priority. The URL first goes through ImageUrlBuilder.
     */
    private fun loadBannerImage(context: Context, imageURl: String, imageView: ImageView) {
        val options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.video_thumbnail_overlay)
            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
        Glide.with(context).load(
            ImageUrlBuilder.build(imageURl)
        )
            .apply(
                options
            )
            .into(imageView)
    }

    override fun bindView(convertView: View, listPosition: Int, viewType: Int) {
        if (itemList != null) {
            if (itemList?.get(listPosition) is Banner) {
                // Image loading runs only once inflateView has set a binding. The image view comes
                // from binding convertView itself, so recycled pages show their own image.
                if (this::binding.isInitialized) {
                    loadBannerImage(
                        context,
                        (itemList?.get(listPosition) as Banner).image ?: "",
                        SuperGroupBannerCardItemBinding.bind(convertView).bannerImageIv
                    )
                }
                setDeeplinkClickListener(
                    convertView,
                    itemList?.get(listPosition) as Banner,
                    listPosition
                )
            }
        }
    }

    /**
     * Each position returns the same layout id, so the pager sees a single view type.
     */
    override fun getItemViewType(listPosition: Int): Int {
        return layoutId
    }

    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View {
        binding = SuperGroupBannerCardItemBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        return binding.root
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
    }

    /**
     * Tied to ON_DESTROY, so the timer stops when the observed lifecycle ends.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
        autoScrollTimer?.cancel()
    }

    companion object {
        private val layoutId = R.layout.super_group_banner_card_item
    }
}
