/*
 * Loads a day's news cards through the repositories in viewModelScope and publishes status and
 * list on LiveData. Every successful load is kept in a map by date and language. Saved flags come
 * from the note repository at load time. When a note is saved or unsaved, the flag is updated both
 * in the repository and in the kept cards, so a cached list shown later reflects the change.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.ca_module.model.Status
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.repo.repositories.LanguageRepository
import com.dornerio.tbapp.repo.repositories.NewsRepository
import com.dornerio.tbapp.repo.repositories.NoteRepository
import kotlinx.coroutines.launch

/** A load's status with its data (the cached cards while loading). */
class Resource<T>(val status: Status, val data: T?)

/** Loads the cards of a day, keeps each loaded day, and the saved state of the cards. */
class NewsCardsViewModel(
    private val newsRepository: NewsRepository,
    private val languageRepository: LanguageRepository,
    private val noteRepository: NoteRepository
) : ViewModel() {

    private val newsList = MutableLiveData<Resource<List<NewsCard>>>()
    private val translationAvailability = MutableLiveData<Boolean>()
    /**
     * Keyed by date and language joined with "/", so the same day in two languages makes two
     * entries.
     */
    private val loaded = HashMap<String, List<NewsCard>>()

    fun getNewsList(): MutableLiveData<Resource<List<NewsCard>>> = newsList

    fun getTranslationAvailability(): LiveData<Boolean> = translationAvailability

    /** Loads [date]'s cards; with [useCache], a day loaded before shows at once while it reloads. */
    fun fetchNews(date: String, language: String, useCache: Boolean) {
        // Without useCache, or for a key not loaded yet, the loading state carries null data.
        newsList.value = Resource(Status.LOADING, if (useCache) loaded["$date/$language"] else null)
        viewModelScope.launch {
            try {
                val cards = newsRepository.getNews(date, language)
                // Flags are set before the list is kept or emitted, so observers never get cards
                // without their saved state.
                cards.forEach { it.isSaved = noteRepository.isSaved(it._id) }
                loaded["$date/$language"] = cards
                newsList.value = Resource(Status.SUCCESS, cards)
                // True only when every card has a translation; an empty list gives true.
                translationAvailability.value = cards.all { it.translationAvailable }
            } catch (e: Exception) {
                // On failure, the list kept earlier stays in the map and the availability value is
                // left as it was.
                newsList.value = Resource(Status.ERROR, null)
            }
        }
    }

    fun saveLanguage(language: String) = languageRepository.saveLanguage(language)

    fun updateNoteSaved(noteId: String, saved: Boolean) {
        noteRepository.setSaved(noteId, saved)
        // Changes the kept card objects in place. These are the same objects already emitted, so a
        // list already handed to observers holds the new flag even though no new value is emitted.
        loaded.values.forEach { cards -> cards.filter { it._id == noteId }.forEach { it.isSaved = saved } }
    }
}
