/*
 * Sends a test screen's requests through RequestManager and turns each reply into a RequestResult
 * on its own LiveData: Loading first, then Success or Error. Fetch and load calls take the test id
 * directly, while sync and submit use the id from setTestId, so that must be set first.
 * Instructions are chained with an ASM status request, and the last known ASM flag is kept for
 * reuse. Sync and submit outcomes are also posted on the default EventBus, tagged with the
 * caller's activityAddress where the event takes one.
 */
package com.dornerio.tbapp.test

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.Request
import com.dornerio.tbapp.base.language.LanguagePrefs
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.models.events.EventGsonTestStateResponse
import com.dornerio.tbapp.models.tests.SectionSubmit
import com.dornerio.tbapp.models.tests.TestFinish
import com.dornerio.tbapp.models.tests.TestPause
import com.dornerio.tbapp.models.tests.TestSubmitted
import com.dornerio.tbapp.models.tests.asm.QuestionResponseDetails
import com.dornerio.tbapp.models.tests.asm.asmStatus.GetASMStatusResponse
import com.dornerio.tbapp.models.tests.instructions.TestInstructionsResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.volley.ApiCallback
import com.dornerio.tbapp.volley.RequestManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import de.greenrobot.event.EventBus

/**
 * The test screen's calls to the server: ASM status, instructions, state, response sync, submit
 * and lesson status. Results reach the screen as LiveData; sync and submit outcomes that belong
 * to one screen are posted on EventBus with its address.
 */
class TestQuestionsViewModel : ViewModel() {

    /** The instructions the instructions screen loaded, and whether the test is adaptive. */
    data class InstructionsData(val instructionsResponse: TestInstructionsResponse, val isAsm: Boolean)

    private val gson = Gson()
    private var testId = ""
    /**
     * Raised when a submit starts and lowered only if it fails; syncResponse does not read it, so
     * callers check isSyncDisabled before syncing.
     */
    private var syncDisabled = false
    /**
     * Falls back to "English" when the saved app language is empty; loadTest replaces it.
     */
    private var selectedLanguage: String = LanguagePrefs.getAppLanguage().ifEmpty { "English" }
    /**
     * Last ASM flag seen, false at first; fetchInstructions falls back to it when its own status
     * request fails.
     */
    private var isAsm = false
    /**
     * An empty response until instructions load; getInstructionsData returns this placeholder
     * before then.
     */
    private var instructionsData = InstructionsData(TestInstructionsResponse(), false)

    /**
     * Each stream is writable only here and handed out read-only through the getters below;
     * LiveData's value setter requires the main thread, so these methods and their callbacks must
     * run there.
     */
    private val testDataResult = MutableLiveData<RequestResult<Any>>()
    private val startTestEvent = MutableLiveData<Boolean>()
    private val asmStatusResult = MutableLiveData<RequestResult<Any>>()
    private val syncResult = MutableLiveData<RequestResult<Any>>()
    private val timeOverEvent = MutableLiveData<Boolean>()
    private val submitResult = MutableLiveData<RequestResult<Any>>()
    private val instructionsResult = MutableLiveData<RequestResult<Any>>()

    fun getTestDataResult(): LiveData<RequestResult<Any>> = testDataResult
    fun getStartTestEvent(): LiveData<Boolean> = startTestEvent
    fun getAsmStatusResult(): LiveData<RequestResult<Any>> = asmStatusResult
    fun getSyncResult(): LiveData<RequestResult<Any>> = syncResult
    fun getTimeOverEvent(): LiveData<Boolean> = timeOverEvent
    fun getSubmitResult(): LiveData<RequestResult<Any>> = submitResult
    fun getInstructionsResult(): LiveData<RequestResult<Any>> = instructionsResult

    fun setTestId(testId: String) {
        this.testId = testId
    }

    fun getSelectedLanguage(): String = selectedLanguage

    fun getInstructionsData(): InstructionsData = instructionsData

    /** No more syncs once the test is being submitted. */
    fun isSyncDisabled(): Boolean = syncDisabled

    /** The student asked to start: the screen checks the pass, then starts. */
    fun requestStartTest() {
        // Emits true on every call, even when the value is already true, so each tap reaches the
        // observer.
        startTestEvent.value = true
    }

    /** Whether the test is adaptive, which its own screen runs. */
    fun fetchAsmStatus(testId: String) {
        asmStatusResult.value = RequestResult.Loading("")
        requestAsmStatus(testId,
            { isAsm = it.data.isAsm; asmStatusResult.value = RequestResult.Success(it) },
            { asmStatusResult.value = RequestResult.Error(it) })
    }

    /**
     * Shared by fetchAsmStatus and fetchInstructions; GETs the test path plus /asm-status and
     * hands the parsed reply to the given callbacks.
     */
    private fun requestAsmStatus(testId: String, onSuccess: (GetASMStatusResponse) -> Unit, onError: (Throwable) -> Unit) =
        send(Request.Method.GET, "${testPath(testId)}/asm-status", null, GetASMStatusResponse::class.java, onSuccess, onError)

    /** The test's instructions and, with them, its ASM status. */
    fun fetchInstructions(testId: String) {
        instructionsResult.value = RequestResult.Loading("")
        // The status request starts only after instructions arrive, and Success waits for it to
        // return; a status failure still shows the instructions with the previous isAsm, so Error
        // means the instructions request itself failed.
        send(Request.Method.GET, "${testPath(testId)}/instructions", null, TestInstructionsResponse::class.java, { response ->
            requestAsmStatus(testId, { instructionsLoaded(response, it.data.isAsm) }, { instructionsLoaded(response, isAsm) })
        }, { instructionsResult.value = RequestResult.Error(it) })
    }

    private fun instructionsLoaded(response: TestInstructionsResponse, asm: Boolean) {
        // Both fields are set before Success goes out, so an observer calling getInstructionsData
        // gets this response rather than the placeholder.
        isAsm = asm
        instructionsData = InstructionsData(response, asm)
        instructionsResult.value = RequestResult.Success(response)
    }

    /** The test's state in the language; a test still open with no time left is over. */
    fun loadTest(language: String, testId: String) {
        // Stored before the request, so getSelectedLanguage reports the new language even if
        // loading fails.
        selectedLanguage = language
        testDataResult.value = RequestResult.Loading("")
        // Both id and language are URL-encoded; e.g. test id "a b" in English gives
        // api/v2/tests/a%20b/state?language=English.
        send(Request.Method.GET, "${testPath(testId)}/state?language=${Uri.encode(language)}", null,
            EventGsonTestStateResponse::class.java, {
                testDataResult.value = RequestResult.Success(it)
                val state = it.data
                // Success is published first; then an active test with 0 seconds left also fires
                // timeOverEvent, while an inactive one with 0 seconds does not.
                if (state != null && state.isActive && state.remainingTimeInSec <= 0) timeOverEvent.value = true
            }, { testDataResult.value = RequestResult.Error(it) })
    }

    /**
     * Saves one question's response and the position. A sectional submit then posts
     * SectionSubmit (or CANNOT_SUBMIT_TEST), a pause posts TestPause, and a server that says the
     * time is over makes TestFinish.
     */
    fun syncResponse(
        details: QuestionResponseDetails, isPause: Boolean, sectionPosition: Int, questionPosition: Int,
        questionId: String, type: String, activityAddress: Int, lessonId: String, parentId: String, parentType: String
    ) {
        // Sync body: question id, the response as a nested JSON tree, the pause flag, both
        // positions, the sync type and the lesson and parent ids.
        val body = JsonObject().apply {
            addProperty("qid", questionId)
            add("response", gson.toJsonTree(details))
            addProperty("isPause", isPause)
            addProperty("sectionPosition", sectionPosition)
            addProperty("questionPosition", questionPosition)
            addProperty("type", type)
            addProperty("lessonId", lessonId)
            addProperty("parentId", parentId)
            addProperty("parentType", parentType)
        }
        // Loading carries the sync type so observers can tell which kind of sync is in flight.
        syncResult.value = RequestResult.Loading(type)
        send(Request.Method.POST, "${testPath(testId)}/sync", body.toString(), JsonObject::class.java, { reply ->
            syncResult.value = RequestResult.Success(reply)
            // Null when the reply has no data member; the time-over branch checks for that.
            val data = reply.getAsJsonObject("data")
            // Only the first matching branch runs: a sectional submit wins over a pause, and
            // time-over is checked only for other syncs, so a pause reply with isTimeOver true
            // posts TestPause alone.
            when {
                type == "sectionalSubmit" -> EventBus.getDefault().post(SectionSubmit(activityAddress))
                isPause -> EventBus.getDefault().post(TestPause(activityAddress))
                data != null && data.has("isTimeOver") && data.get("isTimeOver").asBoolean ->
                    EventBus.getDefault().post(TestFinish(activityAddress))
            }
        }, {
            syncResult.value = RequestResult.Error(it)
            // Only a failed sectional submit reports CANNOT_SUBMIT_TEST; other failed syncs show
            // up only through syncResult.
            if (type == "sectionalSubmit") EventBus.getDefault().post(EventSuccess(EventSuccess.TYPE.CANNOT_SUBMIT_TEST))
        })
    }

    /** Submits the test with the last question's response; TestSubmitted, or CANNOT_SUBMIT_TEST. */
    fun submitTest(
        details: QuestionResponseDetails, questionId: String, remainingTime: Int, serverRemainingTime: Int,
        isActive: Boolean, language: String, parentType: String, parentId: String, lessonId: String,
        answeredCount: Int, sectionPosition: Int, questionPosition: Int, forceSubmitReason: String, activityAddress: Int
    ) {
        // Raised before the request so callers stop syncing while the submit is in flight; after a
        // success it stays raised.
        syncDisabled = true
        val body = JsonObject().apply {
            addProperty("qid", questionId)
            add("response", gson.toJsonTree(details))
            addProperty("remainingTime", remainingTime)
            addProperty("serverRemainingTime", serverRemainingTime)
            addProperty("isActive", isActive)
            addProperty("language", language)
            addProperty("parentType", parentType)
            addProperty("parentId", parentId)
            addProperty("lessonId", lessonId)
            addProperty("answeredCount", answeredCount)
            addProperty("sectionPosition", sectionPosition)
            addProperty("questionPosition", questionPosition)
            addProperty("forceSubmitReason", forceSubmitReason)
        }
        submitResult.value = RequestResult.Loading("")
        send(Request.Method.POST, "${testPath(testId)}/submit", body.toString(), JsonObject::class.java, {
            submitResult.value = RequestResult.Success(it)
            EventBus.getDefault().post(TestSubmitted(activityAddress))
        }, {
            // Lowered on failure so callers may sync again; the failure event below carries no
            // activity address.
            syncDisabled = false
            submitResult.value = RequestResult.Error(it)
            EventBus.getDefault().post(EventSuccess(EventSuccess.TYPE.CANNOT_SUBMIT_TEST))
        })
    }

    /** Marks the lesson's test module started or complete; nothing waits for the reply. */
    fun updateLessonModuleStatus(lessonId: String?, parentId: String, status: String, moduleId: String, parentType: String) {
        val body = JsonObject().apply {
            addProperty("parentId", parentId)
            addProperty("parentType", parentType)
            addProperty("status", status)
        }
        // A null lessonId becomes an empty path segment; both callbacks do nothing and no LiveData
        // changes, so the outcome is never reported.
        send(Request.Method.POST, "api/v2/lessons/${Uri.encode(lessonId ?: "")}/modules/${Uri.encode(moduleId)}/status",
            body.toString(), JsonObject::class.java, {}, {})
    }

    private fun testPath(testId: String) = "api/v2/tests/${Uri.encode(testId)}"

    /**
     * Adapts lambdas to RequestManager's ApiCallback; an error reaches onError as an Exception
     * holding only the message, without the status code.
     */
    private fun <T> send(method: Int, path: String, body: String?, type: Class<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        RequestManager.instance.send(method, path, body, type, object : ApiCallback<T> {
            override fun onSuccess(result: T) = onSuccess(result)
            override fun onError(statusCode: Int, errorMessage: String?) = onError(Exception(errorMessage))
        })
    }
}
