/*
 * Static helpers for the network layer: the server base URL, a connectivity check and turning a
 * failure into text to show. getErrorMessage first tries the "message" field that serverMessage
 * pulls from a Retrofit HTTP error body. Failing that, it falls back to string resources: one for
 * other HTTP errors, one for IOException and one for anything else. handleServerError shows that
 * text as a short toast.
 */
package com.dornerio.tbapp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dornerio.tbapp.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import retrofit2.HttpException;

public final class NetworkUtils {

    /** The setting that points the app at its server: the system property, else this machine. */
    public static final String BASE_URL_PROPERTY = "tbapp.api.url";
    /**
     * Used only when the system property is unset.
     */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private NetworkUtils() {
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline, the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as isNetworkAvailable.
     */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The server's own "message" for an HTTP error, else a text for the kind of failure. */
    public static String getErrorMessage(Context context, Throwable throwable) {
        if (throwable instanceof HttpException) {
            retrofit2.Response<?> response = ((HttpException) throwable).response();
            try {
                // string() reads the error body to its end, so it can be read only once. A body
                // {"message":"Test expired"} gives "Test expired", while {} or a body that is not
                // JSON gives the server error text.
                String message = serverMessage(response == null || response.errorBody() == null
                        ? null : response.errorBody().string());
                if (message != null) return message;
            } catch (IOException ignored) {
                // an unreadable body falls back to the generic text
            }
            return context.getString(R.string.server_error_occurred);
        }
        if (throwable instanceof IOException) {
            return context.getString(R.string.network_not_found);
        }
        return context.getString(R.string.something_went_wrong);
    }

    public static void handleServerError(Context context, Throwable throwable) {
        Toast.makeText(context, getErrorMessage(context, throwable), Toast.LENGTH_SHORT).show();
    }

    /** The "message" field of a JSON error body, or null. */
    public static String serverMessage(String body) {
        if (body == null) return null;
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // A missing or JSON-null message gives null. A body that is an array or plain text, or
            // a message that is itself an object, throws inside and also gives null.
            return json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : null;
        } catch (RuntimeException notJson) {
            return null;
        }
    }
}
