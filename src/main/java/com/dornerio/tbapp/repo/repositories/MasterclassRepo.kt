/*
 * A thin layer over MasterclassService. The suspend methods each forward one call and return the
 * service's model unchanged, while getPagedClasses wraps the same service in a Paging 3 Pager that
 * is exposed as LiveData.
 */
package com.dornerio.tbapp.repo.repositories

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledModel
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledReqModel
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.SeriesDetailsModel
import com.dornerio.tbapp.models.masterclassmodule.remind.RemindMeModel
import com.dornerio.tbapp.network.BaseRepository
import data.MasterclassPagingSource
import okhttp3.RequestBody
import services.MasterclassService

class MasterclassRepo : BaseRepository() {
    /**
     * The service instance is built from the retrofit inherited from BaseRepository, and every
     * method here shares it.
     */
    private val service = retrofit.create(MasterclassService::class.java)

    suspend fun getSeriesDetails(id: String?): SeriesDetailsModel {
        return service.getSeriesDetails(id)
    }

    suspend fun remindMe(requestBody: RequestBody?): RemindMeModel {
        return service.remindMe(requestBody)
    }

    suspend fun enrollMasterclass(
        classId: String?,
        reqModel: EnrolledReqModel?
    ): EnrolledModel {
        return service.enrollMasterclass(classId, reqModel)
    }

    fun getPagedClasses(
        masterclassId: String,
        type: String,
        isPreview: Boolean
    ): LiveData<PagingData<Any>> {
        // Pages hold three items and placeholders are off. The Pager runs the factory lambda again
        // whenever it needs a fresh paging source, for example after invalidation, so each new
        // source gets the same masterclass id, type and preview flag.
        val pager = Pager(
            PagingConfig(
                pageSize = 3,
                enablePlaceholders = false
            )
        ) {
            MasterclassPagingSource(
                service,
                masterclassId,
                type,
                0,
                isPreview
            )
        }
        return pager.liveData
    }
}
