package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Query

/** Fetches the promo banners of the home carousel. */
class AppBannerRepo : BaseRepository() {

    private val service = retrofit.create(AppBannerService::class.java)

    /** The user's banners and the server's time; an HTTP or network failure throws. */
    suspend fun getAppBanner(userId: String): AppBannerData? = withContext(ioDispatcher) {
        service.getAppBanners(userId)
    }

    interface AppBannerService {
        @GET("api/v2/app-banners")
        suspend fun getAppBanners(@Query("userId") userId: String): AppBannerData?
    }
}
