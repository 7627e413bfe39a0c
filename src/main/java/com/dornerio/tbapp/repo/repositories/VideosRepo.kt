/*
 * Forwards video listing and search requests to the video web service and returns each reply as an
 * RxJava Single without subscribing. Callers choose threads and handle errors. The search methods
 * put page and limit ahead of the search term when calling the service.
 */
package com.dornerio.tbapp.repo.repositories

import services.VideosService
import com.dornerio.tbapp.models.misc.SearchVideos
import com.dornerio.tbapp.models.misc.Videos
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single

class VideosRepo : BaseRepository() {

    private val videosService = retrofit.create(VideosService::class.java)

    fun searchVideosInCategory(searchTerm: String, page: Int, limit: Int, categoryId: String): Single<SearchVideos> {
        return videosService.searchVideosInCategory(page, limit,searchTerm,categoryId)
    }

    fun searchVideos(searchTerm: String, page: Int, limit: Int): Single<SearchVideos> {
        return videosService.searchVideos(page, limit, searchTerm)
    }

    fun getVideos(): Single<Videos> {
        return videosService.getVideos()
    }

    fun getVideosByCategory(categoryId: String): Single<Videos> {
        return videosService.getVideosByCategory(categoryId)
    }

    fun getVideosByCategoryAndExam(categoryId: String, examId: String): Single<Videos> {
        return videosService.getVideosByCategoryAndExam(categoryId, examId)
    }
}
