/*
 * Fetches one day's current-affairs cards. getNews moves to ioDispatcher, calls the Retrofit
 * NewsApi created from the inherited retrofit, and unwraps the data/notes envelope.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The current-affairs cards of a day, from the server. */
class NewsRepository : BaseRepository() {

    class NewsResponse(val data: NewsData?)
    class NewsData(val notes: List<NewsCard>?)

    interface NewsApi {
        /**
         * The date fills the {date} path segment, and the language is sent as a query parameter.
         */
        @GET("api/v2/current-affairs/{date}/notes")
        suspend fun getNotes(@Path("date") date: String, @Query("language") language: String): NewsResponse
    }

    private val api = retrofit.create(NewsApi::class.java)

    /** The cards of [date] (yyyy-MM-dd) in [language]. */
    suspend fun getNews(date: String, language: String): List<NewsCard> = withContext(ioDispatcher) {
        // A null data or a null notes list gives an empty list, so callers never get null.
        api.getNotes(date, language).data?.notes.orEmpty()
    }
}
