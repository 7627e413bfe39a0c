/*
 * Issues the test screen's requests through RequestManager for one test, fixed at construction
 * together with its parent id and type. The fetch methods share the Reply adapter, which ends
 * loading and posts either the parsed reply or a failure event of the same class carrying the
 * message, so one subscriber handles both. resumeTest posts EventSuccess types instead, and
 * markCourseTestStarted ignores its reply. path builds every test URL with encoded query
 * parameters.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.dornerio.tbapp.models.events.EventGsonTestResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponsesResponse;
import com.dornerio.tbapp.models.events.EventGsonTestStateResponse;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.misc.LoadingInterface;

import de.greenrobot.event.EventBus;

/**
 * One test's calls to the server. Each reply, or its failure, is posted on EventBus as the
 * event the test screen subscribes to.
 */
public class TestApi {

    private final String testId;
    private final String parentId;
    private final String parentType;

    /**
     * Values are not null-checked here, but path calls isEmpty on parentId and parentType, so both
     * must be non-null, with an empty string meaning leave it out.
     */
    public TestApi(String testId, String parentId, String parentType) {
        this.testId = testId;
        this.parentId = parentId;
        this.parentType = parentType;
    }

    /** The test with its sections and questions, in the language: EventGsonTestResponse. */
    public void fetchTest(Context context, String language, String lessonId, LoadingInterface loading) {
        // startLoading is called before sending; Reply calls endLoading on either outcome, keeping
        // the two paired.
        loading.startLoading("");
        // An empty part targets the test itself, e.g. testId T gives
        // api/v2/tests/T?language=English&lessonId=L.
        RequestManager.instance.send(Request.Method.GET, path("", language, lessonId), null, EventGsonTestResponse.class,
                new Reply<EventGsonTestResponse>(loading) {
                    @Override
                    EventGsonTestResponse failed(String message) {
                        EventGsonTestResponse event = new EventGsonTestResponse();
                        // A fresh event carries just the error message; its other fields keep
                        // their defaults.
                        event.message = message;
                        return event;
                    }
                });
    }

    /** The student's saved responses: EventGsonTestResponsesResponse. */
    public void fetchResponses(Context context, String lessonId, LoadingInterface loading) {
        loading.startLoading("");
        // Responses are fetched without a language parameter, since null leaves it out of the
        // query.
        RequestManager.instance.send(Request.Method.GET, path("/responses", null, lessonId), null,
                EventGsonTestResponsesResponse.class, new Reply<EventGsonTestResponsesResponse>(loading) {
                    @Override
                    EventGsonTestResponsesResponse failed(String message) {
                        EventGsonTestResponsesResponse event = new EventGsonTestResponsesResponse();
                        event.message = message;
                        return event;
                    }
                });
    }

    /** Whether the test is still open, its time left and position: EventGsonTestStateResponse. */
    public void fetchTestState(Context context, String language, String lessonId, LoadingInterface loading) {
        loading.startLoading("");
        RequestManager.instance.send(Request.Method.GET, path("/state", language, lessonId), null,
                EventGsonTestStateResponse.class, new Reply<EventGsonTestStateResponse>(loading) {
                    @Override
                    EventGsonTestStateResponse failed(String message) {
                        EventGsonTestStateResponse event = new EventGsonTestStateResponse();
                        event.message = message;
                        return event;
                    }
                });
    }

    /** Restarts the test's clock after a pause: EventSuccess TEST_RESUME_SUCCESS or TEST_RESUME_ERROR. */
    public void resumeTest(String lessonId, LoadingInterface loading) {
        loading.startLoading("");
        // An empty JSON object is sent because the POST carries no fields; the reply text is
        // ignored, and only success or failure matters.
        RequestManager.instance.send(Request.Method.POST, path("/resume", null, lessonId), "{}", String.class,
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        loading.endLoading();
                        EventBus.getDefault().post(new EventSuccess(EventSuccess.TYPE.TEST_RESUME_SUCCESS));
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        loading.endLoading();
                        EventBus.getDefault().post(new EventSuccess(EventSuccess.TYPE.TEST_RESUME_ERROR));
                    }
                });
    }

    /** Tells the course that the student started one of its tests; nothing waits for the reply. */
    public void markCourseTestStarted(Context context, String testId, String courseId) {
        // Both ids are encoded, e.g. a space becomes %20, and the testId argument is used, not the
        // instance's.
        RequestManager.instance.send(Request.Method.POST,
                "api/v2/courses/" + Uri.encode(courseId) + "/tests/" + Uri.encode(testId) + "/started", "{}",
                String.class, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                    }
                });
    }

    /** The server's code of a language: "en" for English, "hn" for Hindi, else its first two letters. */
    public String getLanguageCode(String language) {
        if (language == null || language.isEmpty() || language.equalsIgnoreCase("English")) return "en";
        if (language.equalsIgnoreCase("Hindi")) return "hn";
        // Other names take their first two letters in lower case, e.g. Marathi gives ma, and a
        // one-letter name gives itself in lower case.
        return language.substring(0, Math.min(2, language.length())).toLowerCase();
    }

    private String path(String part, String language, String lessonId) {
        Uri.Builder query = new Uri.Builder();
        // Null values are left out of the query, and parentId and parentType are left out when
        // empty.
        if (language != null) query.appendQueryParameter("language", language);
        if (lessonId != null) query.appendQueryParameter("lessonId", lessonId);
        if (!parentId.isEmpty()) query.appendQueryParameter("parentId", parentId);
        if (!parentType.isEmpty()) query.appendQueryParameter("parentType", parentType);
        // getEncodedQuery is null when no parameter was appended, so no trailing ? is added.
        String encodedQuery = query.build().getEncodedQuery();
        // For example, testId T, part /state and language Hindi with nothing else give
        // api/v2/tests/T/state?language=Hindi; parameter order follows the appends above.
        return "api/v2/tests/" + Uri.encode(testId) + part + (encodedQuery == null ? "" : "?" + encodedQuery);
    }

    /** Posts the parsed reply, or the event that failed() makes of an error, and ends loading. */
    private abstract static class Reply<T> implements ApiCallback<T> {
        private final LoadingInterface loading;

        Reply(LoadingInterface loading) {
            this.loading = loading;
        }

        /**
         * Builds the event posted on error, of the same type as a success so that the same
         * subscriber receives it.
         */
        abstract T failed(String message);

        @Override
        public void onSuccess(T result) {
            // endLoading runs before the post, so a subscriber that starts a new request sees the
            // previous loading already ended.
            loading.endLoading();
            EventBus.getDefault().post(result);
        }

        @Override
        public void onError(int statusCode, String errorMessage) {
            loading.endLoading();
            EventBus.getDefault().post(failed(errorMessage));
        }
    }
}
