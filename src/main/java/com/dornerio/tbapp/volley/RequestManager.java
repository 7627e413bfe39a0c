/*
 * Single shared client that wraps every API call in a Volley StringRequest against NetworkUtils'
 * base URL. It sends a UTF-8 JSON body and converts the reply into the caller's type with Gson.
 * Success and failure both reach one ApiCallback, with status 0 standing for parse failures and
 * missing HTTP answers. Requests are queued on TBApplication's queue, tagged with their path.
 */
package com.dornerio.tbapp.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.dornerio.caapp.TBApplication;
import com.dornerio.tbapp.network.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

/** The volley APIs' way to the app's server, through TBApplication's request queue. */
public class RequestManager {

    public static final RequestManager instance = new RequestManager();

    private final Gson gson = new Gson();

    public ImageLoader getImageLoader() {
        return TBApplication.getInstance().getImageLoader();
    }

    /**
     * Sends method + path (relative to the base URL setting) with an optional JSON body. The
     * answer, parsed into type (String gives it raw), reaches callback.onSuccess; an HTTP error,
     * no answer or an unparsable one reaches callback.onError.
     */
    public <T> void send(int method, String path, String jsonBody, Class<T> type, ApiCallback<T> callback) {
        StringRequest request = new StringRequest(method, NetworkUtils.getBaseUrl() + path,
                response -> {
                    T result;
                    try {
                        // A String type bypasses Gson so the body arrives unchanged; any other
                        // class is parsed, e.g. a JSON object into the model's fields.
                        result = type == String.class ? type.cast(response) : gson.fromJson(response, type);
                    } catch (JsonParseException e) {
                        // A parse failure reports status 0 even though the HTTP call succeeded, so
                        // callers see it like a dropped connection.
                        callback.onError(0, e.getMessage());
                        return;
                    }
                    callback.onSuccess(result);
                },
                error -> {
                    NetworkResponse answer = error.networkResponse;
                    String body = answer == null ? null : new String(answer.data, StandardCharsets.UTF_8);
                    // The server's own message is preferred; without one, the Volley error's
                    // toString becomes the message.
                    String message = NetworkUtils.serverMessage(body);
                    callback.onError(answer == null ? 0 : answer.statusCode,
                            message != null ? message : String.valueOf(error));
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return jsonBody == null ? null : jsonBody.getBytes(StandardCharsets.UTF_8);
            }
        };
        TBApplication.getInstance().addToRequestQueue(request, path);
    }
}
