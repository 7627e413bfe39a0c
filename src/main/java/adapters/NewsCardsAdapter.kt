/*
 * Pages a mixed list of news and quiz cards for a ViewPager and reports card actions to a
 * NewsCardsListener. setNews and clearItems replace the list, showNoInternet swaps news bodies for
 * an offline message, and each change calls notifyDataSetChanged. Because getItemPosition always
 * answers POSITION_NONE, every page is then destroyed and built again by instantiateItem. The page
 * view itself is the key ViewPager tracks, so isViewFromObject compares by identity.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.dornerio.tbapp.R
import com.dornerio.tbapp.ca_module.model.QuestionCard
import com.dornerio.tbapp.models.currentAffair.NewsCard
import viewmodels.NewsCardsViewModel

/** What the card pages ask of the screen that shows them. */
interface NewsCardsListener {
    /**
     * Asks to save or unsave the card with this id; the page passes the opposite of the card's
     * isSaved as bound.
     */
    fun onNewsSaveChanged(noteId: String, saved: Boolean)
    fun onDateUnavailable(date: String)
    fun onBatchComplete(nextDate: String, currentIndex: Int)
    fun onDateRangeSelected(date: String, format: String)
    fun onDatePreview(date: String)
    fun retry()
    fun openArchive(date: String)
    fun openCustomTab(url: String, noteId: String)
    fun onNextDateReceived(hasArticle: Int, nextDate: String)
    fun onPresenterReload()
    fun toggleHeaderAndNav()
}

/**
 * The pages of the cards: a NewsCard or a QuestionCard each. A tap on a card shows or hides the
 * header; Save keeps the card; Read more opens its page.
 */
class NewsCardsAdapter(
    private val listener: NewsCardsListener,
    private val showSave: Boolean,
    private val context: Context,
    viewModel: NewsCardsViewModel
) : PagerAdapter() {

    /**
     * Holds NewsCard and QuestionCard entries. For an entry of any other type, instantiateItem
     * leaves the texts as the layout has them.
     */
    val items = ArrayList<Any>()
    var currentPosition = 0
    private var noInternet = false

    fun setNews(news: List<NewsCard>) {
        items.clear()
        items.addAll(news)
        // A new list clears the offline flag, so its bodies show the real descriptions again.
        noInternet = false
        // Reports the card count and the first card's date. Nothing is reported for an empty list.
        news.firstOrNull()?.let { listener.onNextDateReceived(news.size, it.servesOn) }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any = items[position]

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /** The card being read aloud; the pages show nothing of it. */
    fun setNoteIndex(index: Int) {
    }

    fun showNoInternet() {
        noInternet = true
        notifyDataSetChanged()
    }

    val isEmpty get() = items.isEmpty()

    /** The index of the first card of [date]. */
    fun indexOfDate(date: String) = items.indexOfFirst { it is NewsCard && it.servesOn == date }

    /** The 1-based position of the last card of [date]. */
    fun indexOfLastOfDate(date: String) = items.indexOfLast { it is NewsCard && it.servesOn == date } + 1

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so a new list or offline
     * flag reaches pages already on screen.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.item_news_card, container, false)
        val title = page.findViewById<TextView>(R.id.news_card_title)
        val body = page.findViewById<TextView>(R.id.news_card_body)
        val save = page.findViewById<TextView>(R.id.news_card_save)
        val readMore = page.findViewById<View>(R.id.news_card_read_more)
        when (val item = items[position]) {
            is NewsCard -> {
                title.text = item.title
                // While offline, every news card shows the message in place of its description;
                // titles stay.
                body.text = if (noInternet) context.getString(R.string.ca_no_internet) else item.description
                save.visibility = if (showSave) View.VISIBLE else View.GONE
                save.setText(if (item.isSaved) R.string.ca_saved else R.string.ca_save)
                // The page's Save text changes only when the adapter rebuilds this page.
                save.setOnClickListener { listener.onNewsSaveChanged(item._id, !item.isSaved) }
                // Read more is hidden when the card has no url, so the non-null assertion in its
                // click handler runs only for a card bound with a url.
                readMore.visibility = if (item.url.isNullOrEmpty()) View.GONE else View.VISIBLE
                readMore.setOnClickListener { listener.openCustomTab(item.url!!, item._id) }
            }
            is QuestionCard -> {
                title.setText(R.string.ca_quiz_card_title)
                body.setText(R.string.ca_quiz_card_body)
                save.visibility = View.GONE
                readMore.visibility = View.GONE
            }
        }
        // A tap on any part of the page that no child handles toggles the header and navigation.
        page.setOnClickListener { listener.toggleHeaderAndNav() }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The object is the page view that instantiateItem returned.
        container.removeView(obj as View)
    }
}
