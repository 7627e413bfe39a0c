package com.dornerio.tbapp.repo.repositories

import services.DoubtsService
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.doubts.DoubtImageResponse
import com.dornerio.tbapp.models.doubts.UploadImageResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import utils.ScreenUtils

class DoubtsRepository : BaseRepository() {
    private val service: DoubtsService = retrofit.create(DoubtsService::class.java)

    /**
     * Runs the upload on ioDispatcher. The caller suspends until the response arrives, and any
     * exception from the service is rethrown to the caller.
     */
    suspend fun uploadDoubtImage(part: MultipartBody.Part): DoubtImageResponse = withContext(ioDispatcher) {
        val data = async { service.uploadDoubtImage(part) }
        data.await()
    }

    suspend fun uploadImage(part: MultipartBody.Part): UploadImageResponse = withContext(ioDispatcher) {
        val data = async { service.uploadImage(part) }
        data.await()
    }

    suspend fun setDoubtGoalData(bundle: DoubtGoalBundle?) {
        withContext(ioDispatcher) {
            // Moved onto ioDispatcher. A null bundle is passed through unchanged.
            ScreenUtils.setDoubtGoalData(bundle)
        }
    }
}
