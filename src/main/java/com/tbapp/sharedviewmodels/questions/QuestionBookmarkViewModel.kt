/*
 * Holds two LiveData streams for bookmark requests sent through RequestManager. A save publishes
 * the raw reply only on success, while a removal publishes a RequestResult for both success and
 * failure. Views observe through the read-only getters.
 */
package com.tbapp.sharedviewmodels.questions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.Request
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.volley.ApiCallback
import com.dornerio.tbapp.volley.RequestManager
import com.google.gson.JsonObject

/** Saves a question to, or removes it from, the student's bookmarks on the server. */
class QuestionBookmarkViewModel : ViewModel() {

    /**
     * Failed saves are dropped, so observers of this stream never learn of them.
     */
    private val questionSavedData = MutableLiveData<String>()
    private val questionRemovedData = MutableLiveData<RequestResult<String>>()

    fun getQuestionSavedData(): LiveData<String> = questionSavedData

    fun getQuestionRemovedData(): LiveData<RequestResult<String>> = questionRemovedData

    fun bookmarkQuestion(questionId: String?, isSolution: Boolean, language: String?, type: String?, subjectName: String?, entityId: String?) {
        // Null arguments are added as JSON nulls rather than left out, since addProperty accepts
        // null values.
        val body = JsonObject().apply {
            addProperty("qid", questionId)
            addProperty("isSolution", isSolution)
            addProperty("language", language)
            addProperty("type", type)
            addProperty("subjectName", subjectName)
            addProperty("entityId", entityId)
        }
        RequestManager.instance.send(Request.Method.POST, "api/v1/questions/bookmarks", body.toString(), String::class.java,
            object : ApiCallback<String> {
                // setValue must run on the main thread, and ApiCallback answers arrive there, as
                // its contract states.
                override fun onSuccess(result: String) = questionSavedData.setValue(result)
                override fun onError(statusCode: Int, errorMessage: String?) {}
            })
    }

    fun removeBookmark(questionId: String?) {
        RequestManager.instance.send(Request.Method.DELETE, "api/v1/questions/bookmarks/$questionId", null, String::class.java,
            object : ApiCallback<String> {
                override fun onSuccess(result: String) = questionRemovedData.setValue(RequestResult.Success(result))
                // The message is wrapped in an Exception so that observers handle a removal
                // failure through RequestResult.Error.
                override fun onError(statusCode: Int, errorMessage: String?) =
                    questionRemovedData.setValue(RequestResult.Error(Exception(errorMessage)))
            })
    }
}
