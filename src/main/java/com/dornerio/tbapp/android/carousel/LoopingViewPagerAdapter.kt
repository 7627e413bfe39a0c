/*
 * Shows promotional banners in a looping pager. For each AppBanner page it loads the image with
 * Glide, may show a countdown, and on tap logs analytics events and opens the banner's deeplink.
 * bindView drives each page through loadBannerImage, then bindTimer (which may call
 * startCountdown), then setBannerClickListener. Running countdowns are kept in a map keyed by
 * their timer TextView, so a rebound page cancels its old timer and the ON_DESTROY callback
 * cancels the rest.
 */
package com.dornerio.tbapp.android.carousel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.asksira.loopingviewpager.LoopingPagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.BannerAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.BannerClickAttributes
import com.dornerio.tbapp.analytics.analytics_events.PromoBannerClickEvent
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.PromoBannerViewEvent
import com.dornerio.tbapp.android.router.RouterActivity
import com.dornerio.tbapp.base.utils.ToastUtils
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils
import com.dornerio.tbapp.libs.DeepLinkHelper
import com.dornerio.tbapp.models.misc.AppBanner
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.prefs.UserPrefs
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Only items that are AppBanner are bound; any other item keeps its freshly inflated layout.
 * appBannerData supplies current_time, the one reference time used for the timer window of every
 * page.
 */
class LoopingViewPagerAdapter(context: Context, itemList: ArrayList<Any>, isInfinite: Boolean, private val appBannerData: AppBannerData, lifecycle: Lifecycle) : LoopingPagerAdapter<Any>(context, itemList, isInfinite), LifecycleObserver {

    /**
     * Shared by every timer's onTick, which sets it to the same pattern on each tick before
     * formatting.
     */
    private var timerFormat = ""
    /**
     * One entry per page view, since the key is that page's timer TextView; entries stay after a
     * countdown finishes until the view is rebound or the lifecycle is destroyed.
     */
    private val countDownTimers = HashMap<TextView, CountDownTimer>()

    init {
        // The adapter must be registered as an observer so that stop() runs on ON_DESTROY and
        // cancels the countdowns.
        lifecycle.addObserver(this)
    }

    /**
     * The placement argument is the zero-based list position as text. Null banner fields become an
     * empty string, or false for enable_timer.
     */
    private fun trackBannerClick(banner: AppBanner, placement: String?) {
        var imageName: String? = null
        val key = banner.key ?: ""
        val bannerClickAttribute = BannerClickAttributes()
        bannerClickAttribute.key = key
        bannerClickAttribute.source = placement
        bannerClickAttribute.screenName = Analytics.getCurrentScreenName()

        val imageUrl = banner.image_url
        if (imageUrl != null) {
            // Only the part after the last slash is kept. For example, "a/b/c.png" gives
            // "c.png". With no slash, the index is -1, so the whole URL is kept.
            val slashIndex = imageUrl.lastIndexOf("/")
            imageName = banner.image_url?.substring(slashIndex + 1)
        }

        val title = banner.title ?: ""

        bannerClickAttribute.title = title
        bannerClickAttribute.bannerId = banner.id ?: ""

        // imageName stays unset when the banner has no image URL.
        if (imageName != null) {
            bannerClickAttribute.imageName = imageName
        }
        bannerClickAttribute.deeplink = banner.deeplink ?: ""

        bannerClickAttribute.showFrom = banner.show_from ?: ""
        bannerClickAttribute.showTill = banner.show_till ?: ""
        bannerClickAttribute.isEnableTimer = banner.enable_timer ?: false
        bannerClickAttribute.timerStartTime = banner.timer_starttime ?: ""
        bannerClickAttribute.timerEndTime = banner.timer_endtime ?: ""
        bannerClickAttribute.timerText = banner.timer_text ?: ""
        bannerClickAttribute.productId = banner.product_id ?: ""
        bannerClickAttribute.productName = banner.product_name ?: ""

        Analytics.logEvent(PromoBannerClickEvent(bannerClickAttribute), context)
    }
    /**
     * Returns false when either bound is null, either bound fails to parse, or parsing throws. The
     * reference time is currentTime when it parses, and the device clock otherwise. Both ends are
     * exclusive: with start 10:00 and end 12:00, 11:00 is inside but 12:00 is not.
     */
    private fun isWithinTimerWindow(startTime: String?, endTime: String?, currentTime: String?): Boolean {
        if (startTime == null || endTime == null) return false

        return try {
            val start = DateUtils.parseDate(startTime)
            val end = DateUtils.parseDate(endTime)
            val current = if (!currentTime.isNullOrEmpty()) {
                DateUtils.parseDate(currentTime)
            } else {
                null
            } ?: Date()

            return start != null &&
                    end != null &&
                    start < current &&
                    current < end
        } catch (e: Exception) {
            false
        }
    }
    /**
     * A tap logs three events in order: a generic event with a one-based position, a view event,
     * then a click event with the zero-based position. After that it handles the deeplink. A null
     * deeplink does nothing, and a blank one only shows a toast.
     */
    private fun setBannerClickListener(viewFromPagerAdapter: View, banner: AppBanner, position: Int) {
        viewFromPagerAdapter.setOnClickListener {

            Analytics.logEvent(AnalyticsEvent("Home", "Promo Banner", "Promo Banner Clicked", "${banner.key} - ${position + 1}"), context)
            trackBannerView(banner)
            trackBannerClick(banner, "$position")
            banner.deeplink?.let { link ->
                if (link.isBlank()) {
                    ToastUtils.showMessage(viewFromPagerAdapter.context, "Banner Deeplink is empty")
                } else {
                    // Branch links are sent to RouterActivity, with the link in the "branch"
                    // extra. Any other link opens as an ACTION_VIEW on the parsed URI.
                    val intent: Intent = if (!DeepLinkHelper.isBranchLink(link)) Intent(
                        Intent.ACTION_VIEW, Uri.parse(link)
                    )
                    else Intent(context, RouterActivity::class.java).putExtra(
                        "branch",
                        link
                    )
                    // The extra is added to both kinds of intent.
                    intent.putExtra("branch_force_new_session", true)
                    context.startActivity(intent)
                }
            }
        }
    }

    private fun loadBannerImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView
    ) {
        // The placeholder shows while loading; every image is cached on disk and requested at high
        // priority.
        val options = RequestOptions()
            .placeholder(R.drawable.video_thumbnail_overlay)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)

        Glide.with(context).load(imageUrl).apply(options)
            .into(imageView)
    }

    private fun bindTimer(
        v: View,
        banner: AppBanner,
        responseTime: String?,
    ) {
        // A page view bound again stops the countdown of the banner it showed before.
        countDownTimers.remove(v.findViewById<TextView>(R.id.timer_tv))?.cancel()
        // Pager views are reused, so the else branch hides the container to keep an earlier
        // banner's timer from showing on a banner that has none.
        if (banner.enable_timer == true &&
            isWithinTimerWindow(
                banner.timer_starttime,
                banner.timer_endtime,
                responseTime
            )
        ) {

            v.findViewById<LinearLayout>(R.id.timer_container_ll).visibility = View.VISIBLE

            v.findViewById<TextView>(R.id.timer_text_tv).text =
                banner.timer_text

            val timerTv = v.findViewById<TextView>(R.id.timer_tv)
            val clockIcon = v.findViewById<ImageView>(R.id.clock_icon_iv)
            val timerTextView = v.findViewById<TextView>(R.id.timer_text_tv)

            // Start the countdown
            startCountdown(banner, timerTv, clockIcon, timerTextView,responseTime)

        } else {
            v.findViewById<LinearLayout>(R.id.timer_container_ll).visibility =
                View.GONE
        }
    }

    /**
     * The remaining time runs from the device clock to timer_endtime, not from responseTime.
     * responseTime only has to parse. If either date fails to parse, or the end has already
     * passed, no timer is started or stored.
     */
    private fun startCountdown(
        banner: AppBanner,
        timerTv: TextView,
        clockIcon: ImageView,
        timerTextView: TextView,
        responseTime : String?
    ) {

        val date = Common.parseDate(responseTime)
        val endTimestamp : Date? = DateUtils.parseDate(banner.timer_endtime)
        if (endTimestamp != null && date != null) {

            val endTime = endTimestamp.time
            // For example, an end of 12:00:00 with the device at 10:30:00 gives 5,400,000 ms.
            val diffInMillis = endTime - System.currentTimeMillis()

            if (diffInMillis < 0) {
                return // Time has already passed
            }

            clockIcon.visibility = View.VISIBLE

            // Ticks every 1000 ms. The timer is stored under its TextView so that a later bind or
            // stop() can cancel it.
            countDownTimers[timerTv] = object : CountDownTimer(diffInMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    timerFormat = "%02d : %02d : %02d"

                    // The three values are whole hours, minutes less whole hours, and seconds less
                    // whole minutes. For 5,400,000 ms that is 1 h, 90 − 60 = 30 min and 5400 −
                    // 5400 = 0 s, giving "01 : 30 : 00". Hours are not wrapped at 24, so 30 hours
                    // left shows "30".
                    val formattedTime = String.format(
                        timerFormat,
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    )

                    timerTv.text = " $formattedTime"
                }

                // This replaces the banner's timer_text with the finish message and hides the
                // countdown and its icon.
                override fun onFinish() {
                    timerTv.visibility = View.GONE
                    clockIcon.visibility = View.GONE
                    timerTextView.visibility = View.VISIBLE
                    timerTextView.text = "Time Over!" // Display "Time Over!" message
                }
            }.start()
        }
    }
    /**
     * Product fields are always blank here. Unlike the click event, imageName holds the full URL.
     * Show dates that fail to parse are recorded as the epoch, Date(0). The placement is the
     * current screen name with "_TOP" appended.
     */
    private fun trackBannerView(banner: AppBanner) {

        val bannerViewAttribute = BannerAttributes()

        bannerViewAttribute.targetSummary = getTitleSummary() ?: ""
        bannerViewAttribute.productId = ""
        bannerViewAttribute.productName = ""
        bannerViewAttribute.title = banner.title ?: ""
        bannerViewAttribute.imageName = banner.image_url ?: ""
        bannerViewAttribute.deeplink = banner.deeplink ?: ""
        bannerViewAttribute.showFrom = DateUtils.parseDate(banner.show_from) ?: Date(0)
        bannerViewAttribute.showTill = DateUtils.parseDate(banner.show_till) ?: Date(0)
        bannerViewAttribute.bannerId = banner.id
        bannerViewAttribute.screenName = Analytics.getCurrentScreenName()
        bannerViewAttribute.placement = "${Analytics.getCurrentScreenName()}_TOP"
        Analytics.logEvent(PromoBannerViewEvent(bannerViewAttribute), context)

    }

    /**
     * Every page uses the same layout, so the layout id serves as the only view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.banner_card_item
    }

    /**
     * Items that are not AppBanner are skipped, so their views get no image, timer or click
     * listener.
     */
    override fun bindView(viewFromPagerAdapter: View, listPosition: Int, viewType: Int) {
        if (itemList !=null) {
            if (itemList?.get(listPosition) is AppBanner) {
                loadBannerImage(
                    context,
                    (itemList?.get(listPosition) as AppBanner).image_url ?: "",
                    viewFromPagerAdapter.findViewById(R.id.banner_image_iv)
                )

                // The same server time is used for every page's window check.
                val responseTime = appBannerData.current_time
                val banner = itemList?.get(listPosition) as AppBanner
                bindTimer(viewFromPagerAdapter, banner, responseTime)
                setBannerClickListener(viewFromPagerAdapter, banner, listPosition)
            }
        }
    }

    /**
     * The layout is inflated without being attached; viewType and listPosition do not change the
     * result.
     */
    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.banner_card_item, container, false)
    }

    /**
     * Collects every non-empty title value across all target infos and joins them with
     * Common.joinWithComma. For titles "A", "" and "B", only "A" and "B" are joined. Returns ""
     * when there is no target info.
     */
    fun getTitleSummary(): String? {
        val targetInfo = UserPrefs.getTargetInfos()

        if (targetInfo != null) {
            val list: ArrayList<String> = ArrayList()
            targetInfo.forEach { targetInfo ->
                targetInfo.title?.forEach { title ->
                    if (title.value.isNotEmpty()) {
                        list.add(title.value)
                    }
                }
            }
            return Common.joinWithComma(list.toTypedArray())
        }

        return ""
    }

    /**
     * Registered for ON_START but has no body.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
// Every stored timer is cancelled, but the map keeps its entries.
countDownTimers.values.forEach { it.cancel() }
    }
}
