/*
 * Declares the doubts endpoints for Retrofit. Votes, my-doubts changes and best-answer changes
 * return RxJava Singles that emit one response or an error. Blocking, reporting, deleting and
 * image uploads are suspend functions that return the body or throw. Adding and removing use one
 * path each, told apart by POST and DELETE.
 */
package services

import com.dornerio.tbapp.models.doubts.DoubtImageResponse
import com.dornerio.tbapp.models.doubts.UploadImageResponse
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.reportDoubt.BlockDoubtUserBody
import com.dornerio.tbapp.models.reportDoubt.ReportDoubtResponse
import com.dornerio.tbapp.reportDoubt.data.models.request.ReportDoubtBody
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The doubts API. A vote names its post by [Query]s: doubtId, then answerId for an answer, then
 * commentId for a comment.
 */
interface DoubtsService {

    /** [post] "doubts", "answers" or "comments"; [vote] "upvote" or "downvote". */
    @POST("api/v2/{post}/{vote}")
    fun vote(
        @Path("post") post: String,
        @Path("vote") vote: String,
        @Query("doubtId") doubtId: String?,
        @Query("answerId") answerId: String? = null,
        @Query("commentId") commentId: String? = null,
    ): Single<AppPostNetworkResponse>

    @POST("api/v2/doubts/my-doubts")
    fun addToMyDoubts(@Query("doubtId") doubtId: String?): Single<AppPostNetworkResponse>

    @DELETE("api/v2/doubts/my-doubts")
    fun removeFromMyDoubts(@Query("doubtId") doubtId: String?): Single<AppPostNetworkResponse>

    /**
     * Marking and unmarking use the same path and the same two query ids, and only the HTTP method
     * differs.
     */
    @POST("api/v2/answers/best")
    fun markBestAnswer(@Query("doubtId") doubtId: String?, @Query("answerId") answerId: String?): Single<AppPostNetworkResponse>

    @DELETE("api/v2/answers/best")
    fun unmarkBestAnswer(@Query("doubtId") doubtId: String?, @Query("answerId") answerId: String?): Single<AppPostNetworkResponse>

    @POST("api/v2/doubts/block-user")
    suspend fun blockDoubtUser(@Body body: BlockDoubtUserBody): ReportDoubtResponse

    @POST("api/v2/doubts/report")
    suspend fun reportDoubt(@Body body: ReportDoubtBody): ReportDoubtResponse

    /** Deletes a doubt, or the answer or comment that the further ids name. */
    @DELETE("api/v2/doubts")
    suspend fun deleteDoubt(
        @Query("doubtId") doubtId: String?,
        @Query("answerId") answerId: String?,
        @Query("commentId") commentId: String?,
    ): AppPostNetworkResponse

    @Multipart
    @POST("api/v2/doubts/images")
    suspend fun uploadDoubtImage(@Part part: MultipartBody.Part): DoubtImageResponse

    @Multipart
    @POST("api/v2/images")
    suspend fun uploadImage(@Part part: MultipartBody.Part): UploadImageResponse
}
