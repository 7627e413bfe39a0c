/*
 * Sends the student's profile requests through RequestManager and hands results out three ways.
 * Transactions, receipts and the pass are posted on the default EventBus, the profile is stored in
 * UserPrefs, and the POST updates only report to a LoadingInterface. An optional loading dialog is
 * shown before a request and dismissed in both outcomes. The three POST methods share the private
 * post helper, which pairs startLoading with one endLoading and logs failures under the ProfileApi
 * tag.
 */
package com.dornerio.tbapp.volley;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventTransactionReceiptDetails;
import com.dornerio.tbapp.models.events.EventTransactionsResponse;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import com.dornerio.tbapp.models.events.EventGsonTBPass;
import com.dornerio.tbapp.models.students.StudentProfile;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.google.gson.Gson;

import java.util.Map;

/** The user's profile calls; their results are posted on EventBus. */
public class ProfileApi {

    public static final String TB_LANG_KEY = "language";

    /**
     * Fetches the user's transactions and posts them (an empty response after an error, whose
     * message is shown), with the loading dialog, when given, up meanwhile.
     */
    public void fetchTransactions(Context context, Dialog loadingDialog) {
        // Every show here is matched by a dismiss in both callbacks, so the dialog does not stay
        // up after an answer.
        if (loadingDialog != null) loadingDialog.show();
        RequestManager.instance.send(Request.Method.GET, "api/v1/payments/transactions", null,
                EventTransactionsResponse.class, new ApiCallback<EventTransactionsResponse>() {
                    @Override
                    public void onSuccess(EventTransactionsResponse response) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        // Subscribers always receive a TransactionResponse, even when the response
                        // carries no data; in that case they get an empty one, so they can stop
                        // waiting.
                        EventBus.getDefault().post(response.data != null ? response.data
                                : new EventTransactionsResponse.TransactionResponse());
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        Common.showToast(context, errorMessage);
                        // The same empty object as for missing data is posted, so subscribers end
                        // their wait on failure too; the message goes to a toast.
                        EventBus.getDefault().post(new EventTransactionsResponse.TransactionResponse());
                    }
                });
    }

    /** Fetches one transaction's receipt and posts its payment log; an error's message is shown. */
    public void fetchReceiptDetails(Context context, String transactionId, Dialog loadingDialog) {
        if (loadingDialog != null) loadingDialog.show();
        RequestManager.instance.send(Request.Method.GET, "api/v1/payments/" + transactionId + "/receipt", null,
                EventTransactionReceiptDetails.class, new ApiCallback<EventTransactionReceiptDetails>() {
                    @Override
                    public void onSuccess(EventTransactionReceiptDetails response) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        // No event is posted when data is null or on error, so receipt subscribers
                        // get nothing in those cases.
                        if (response.data != null) EventBus.getDefault().post(response.data);
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        Common.showToast(context, errorMessage);
                    }
                });
    }

    /** Fetches the profile and keeps it in UserPrefs; a failure leaves the kept one. */
    public void fetchProfile(Activity activity) {
        RequestManager.instance.send(Request.Method.GET, "api/v1/students/me", null, StudentProfile.class,
                new ApiCallback<StudentProfile>() {
                    @Override
                    public void onSuccess(StudentProfile result) {
                        // Only a parsed profile reaches here; a parse failure goes to onError and
                        // leaves the stored one in place.
                        UserPrefs.saveProfile(result);
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                    }
                });
    }

    /** Fetches the user's pass; the answer goes to the callback and on the event bus. */
    public void fetchTbPass(Activity activity, ApiCallback<EventGsonTBPass> callback) {
        RequestManager.instance.send(Request.Method.GET, "api/v1/students/me/pass", null, EventGsonTBPass.class,
                new ApiCallback<EventGsonTBPass>() {
                    @Override
                    public void onSuccess(EventGsonTBPass result) {
                        // The caller's callback runs before the bus post, so it sees the pass
                        // first; errors go only to the callback, with no bus event.
                        callback.onSuccess(result);
                        EventBus.getDefault().post(result);
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        callback.onError(statusCode, errorMessage);
                    }
                });
    }

    /** Sends the changed profile fields; loading is told when the call starts and ends. */
    public void updateProfile(Context context, Map<String, String> fields, LoadingInterface loading) {
        // Gson serializes the fields map as one flat JSON object, so each key becomes a top-level
        // string field of the body.
        post("api/v1/students/me", new Gson().toJson(fields), loading, "profile not updated");
    }

    /** Saves the course the student switched to as the profile's current course. */
    public void setCurrentCourse(Context context, String courseId) {
        JsonObject body = new JsonObject();
        body.addProperty("courseId", courseId);
        // This call takes no loading argument, so LoadingInterface.DUMMY receives post's start and
        // end calls.
        post("api/v1/students/me/current-course", body.toString(), LoadingInterface.DUMMY, "current course not saved");
    }

    /** Sends the device's push token, so that the server can reach this device. */
    public void updateGcmId(Context context, String gcmId, LoadingInterface loading) {
        JsonObject body = new JsonObject();
        body.addProperty("gcmId", gcmId);
        post("api/v1/students/me/gcm-id", body.toString(), loading, "push token not sent");
    }

    /** Posts the body; loading is told when the call starts and ends, and a failure is logged. */
    private static void post(String path, String body, LoadingInterface loading, String failure) {
        // startLoading comes before sending, and each callback calls endLoading once, so the
        // loading calls stay paired whatever the outcome.
        loading.startLoading("");
        RequestManager.instance.send(Request.Method.POST, path, body, String.class, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loading.endLoading();
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                loading.endLoading();
                // Failures are only logged, with the caller's failure text first, e.g. push token
                // not sent: 0 followed by the message when no HTTP answer came.
                android.util.Log.w("ProfileApi", failure + ": " + statusCode + " " + errorMessage);
            }
        });
    }
}
