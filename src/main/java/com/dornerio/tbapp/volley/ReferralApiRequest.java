/*
 * Posts a referral code through RequestManager while a TextView button is disabled. The button is
 * re-enabled on either outcome before the caller's callback runs.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.Request;
import com.dornerio.caapp.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.general.Common;
import com.google.gson.JsonObject;

/** Sends a referral code to the server; the button stays disabled while the request runs. */
public class ReferralApiRequest {

    public static final String PATH = "api/v1/referrals/code";

    /** The server's refusal is shown as a toast and handed on to callback.onError. */
    public void submitCode(String code, Context context, TextView button, ApiCallback<EventSuccessSimpleGson> callback) {
        // Disabling first stops a second tap from sending the code again while this request is in
        // flight.
        button.setEnabled(false);
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        RequestManager.instance.send(Request.Method.POST, PATH, body.toString(), EventSuccessSimpleGson.class,
                new ApiCallback<EventSuccessSimpleGson>() {
                    @Override
                    public void onSuccess(EventSuccessSimpleGson result) {
                        // Re-enabling before the callback lets the callback disable or hide the
                        // button again without being overridden.
                        button.setEnabled(true);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        button.setEnabled(true);
                        // The toast shows the server's message, or the Volley error text when no
                        // message could be read, as RequestManager supplies it.
                        Common.showShortToast(context, errorMessage);
                        callback.onError(statusCode, errorMessage);
                    }
                });
    }
}
