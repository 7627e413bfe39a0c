/*
 * Wraps the doubts web service and one screen-settings store for callers. Suspend methods run
 * their call on the base class's ioDispatcher and return the parsed response, while the vote,
 * my-doubts and best-answer methods return an RxJava Single. Each of the Single methods, and
 * deleteDoubt, passes the reply through checked, so a reply with success false reaches callers as
 * an error.
 */
package com.dornerio.tbapp.repo.repositories

import services.DoubtsService
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.doubts.DoubtImageResponse
import com.dornerio.tbapp.models.doubts.UploadImageResponse
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.reportDoubt.BlockDoubtUserBody
import com.dornerio.tbapp.models.reportDoubt.ReportDoubtResponse
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.reportDoubt.data.models.request.ReportDoubtBody
import io.reactivex.Single
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import prefs.ScreenUtils

class DoubtsRepository : BaseRepository() {
    private val service: DoubtsService = retrofit.create(DoubtsService::class.java)

    /**
     * The call is started with async and awaited straight away, so the upload runs as one call on
     * the io dispatcher and any failure is rethrown from here.
     */
    suspend fun uploadDoubtImage(part: MultipartBody.Part): DoubtImageResponse = withContext(ioDispatcher) {
        val data = async { service.uploadDoubtImage(part) }
        data.await()
    }

    suspend fun uploadImage(part: MultipartBody.Part): UploadImageResponse = withContext(ioDispatcher) {
        val data = async { service.uploadImage(part) }
        data.await()
    }

    /**
     * A null bundle is handed on to ScreenUtils unchanged.
     */
    suspend fun setDoubtGoalData(bundle: DoubtGoalBundle?) {
        withContext(ioDispatcher) {
            ScreenUtils.setDoubtGoalData(bundle)
        }
    }

    suspend fun blockDoubtUser(body: BlockDoubtUserBody): ReportDoubtResponse =
        withContext(ioDispatcher) { service.blockDoubtUser(body) }

    suspend fun reportDoubt(body: ReportDoubtBody): ReportDoubtResponse =
        withContext(ioDispatcher) { service.reportDoubt(body) }

    /** Deletes the doubt, answer or comment of [bundle]; a response without success fails. */
    suspend fun deleteDoubt(bundle: DeleteDoubtBundle): AppPostNetworkResponse = withContext(ioDispatcher) {
        // The answer id is sent for every type except "doubt", and the comment id only for
        // "comment". For example, type "answer" sends doubtId and answerId, with null for
        // commentId.
        val answerId = bundle.answerId.takeIf { bundle.type != "doubt" }
        val commentId = bundle.commentId.takeIf { bundle.type == "comment" }
        checked(service.deleteDoubt(bundle.doubtId, answerId, commentId))
    }

    /**
     * The first argument names the target kind. Answers and comments add their parent ids, so a
     * comment vote carries the doubt, answer and comment ids.
     */
    fun upVoteDoubt(item: DoubtItemViewType) = checked(service.vote("doubts", "upvote", item.id))

    fun downVoteDoubt(item: DoubtItemViewType) = checked(service.vote("doubts", "downvote", item.id))

    fun upVoteAnswer(item: DoubtItemViewType) = checked(service.vote("answers", "upvote", item.id, item.answerId))

    fun downVoteAnswer(item: DoubtItemViewType) = checked(service.vote("answers", "downvote", item.id, item.answerId))

    fun upVoteComment(item: DoubtItemViewType) =
        checked(service.vote("comments", "upvote", item.id, item.answerId, item.commentId))

    fun downVoteComment(item: DoubtItemViewType) =
        checked(service.vote("comments", "downvote", item.id, item.answerId, item.commentId))

    fun addToMyDoubts(item: DoubtItemViewType) = checked(service.addToMyDoubts(item.id))

    fun removeFromMyDoubts(item: DoubtItemViewType) = checked(service.removeFromMyDoubts(item.id))

    fun markBestAnswer(item: DoubtItemViewType) = checked(service.markBestAnswer(item.id, item.answerId))

    fun unmarkBestAnswer(item: DoubtItemViewType) = checked(service.unmarkBestAnswer(item.id, item.answerId))

    /** An answer whose success is false fails like a failed request, with the server's message. */
    private fun checked(call: Single<AppPostNetworkResponse>): Single<AppPostNetworkResponse> =
        call.map { checked(it) }

    /**
     * A null message falls back to "not done".
     */
    private fun checked(response: AppPostNetworkResponse): AppPostNetworkResponse =
        if (response.success) response else throw IllegalStateException(response.message ?: "not done")
}
