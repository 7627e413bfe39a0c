/*
 * Checks two network paths against the local backend rule. The first is volley calls through
 * RequestManager, whose answers arrive on an ApiCallback. The second is
 * NetworkUtils.getErrorMessage, which turns a failure into text for the user. The volley tests
 * send real requests and wait on an Answer, while the error-message test builds HttpExceptions
 * from Retrofit error responses without any request.
 */
package com.dornerio.tbapp.network;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dornerio.tbapp.BackendRule;
import com.android.volley.Request;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.RequestManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void serveExams() throws IOException {
        backend.write("GET/api/v1/exams.json", "{\"success\":true,\"data\":{\"count\":3}}");
    }

    /** Records the one answer a volley call gives, waiting on the main looper for it. */
    private static final class Answer<T> implements ApiCallback<T> {
        /**
         * Holds whichever of onSuccess or onError ran; statusCode stays -1 unless onError ran, so
         * a 0 from onError is told apart from no error.
         */
        T result;
        int statusCode = -1;
        String errorMessage;
        boolean done;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(int statusCode, String errorMessage) {
            this.statusCode = statusCode;
            this.errorMessage = errorMessage;
            done = true;
        }

        /**
         * Returns this for chaining once either callback has set done.
         */
        Answer<T> await() {
            waitFor(() -> done);
            return this;
        }
    }

    @Test
    public void volleyCallParsesTheServersAnswer() throws Exception {
        Answer<JsonObject> answer = new Answer<>();
        // The relative path with a query is answered from the GET exams content, whose count of 3
        // the parsed JsonObject must expose.
        RequestManager.instance.send(Request.Method.GET, "api/v1/exams?lang=en", null, JsonObject.class, answer);
        assertEquals(3, answer.await().result.getAsJsonObject("data").get("count").getAsInt());
    }

    @Test
    public void volleyErrorsReachOnError() throws Exception {
        Answer<String> missing = new Answer<>();
        // Only a GET answer was written for exams, so this POST finds no content and the backend
        // answers 404 with a message naming the path.
        RequestManager.instance.send(Request.Method.POST, "api/v1/exams", "{}", String.class, missing);
        missing.await();
        assertEquals(404, missing.statusCode);
        assertEquals("No content for /api/v1/exams", missing.errorMessage);

        Answer<JsonObject> unparsable = new Answer<>();
        // The truncated array cannot be parsed into a JsonObject; that failure reaches onError
        // with status 0, not an HTTP code.
        backend.write("GET/api/v1/broken.json", "[1, 2");
        RequestManager.instance.send(Request.Method.GET, "api/v1/broken", null, JsonObject.class, unparsable);
        assertEquals(0, unparsable.await().statusCode);

        Answer<String> unreachable = new Answer<>();
        // The base address is redirected to a local port with nothing listening, so the request
        // cannot connect: status 0 and no result.
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, "http://127.0.0.1:" + freePort() + "/");
        RequestManager.instance.send(Request.Method.GET, "api/v1/exams", null, String.class, unreachable);
        unreachable.await();
        assertEquals(0, unreachable.statusCode);
        assertNull(unreachable.result);
    }

    @Test
    public void errorMessagesTellServerFromNetworkFailures() {
        Context context = RuntimeEnvironment.getApplication();
        MediaType json = MediaType.get("application/json");
        // A 422 whose JSON body has a message yields that message; a 500 whose body is not JSON
        // falls back to the server-error string.
        HttpException withMessage = new HttpException(Response.error(422,
                ResponseBody.create("{\"success\":false,\"message\":\"Invalid exam\"}", json)));
        HttpException withoutMessage = new HttpException(Response.error(500, ResponseBody.create("<html>", json)));
        assertEquals("Invalid exam", NetworkUtils.getErrorMessage(context, withMessage));
        assertEquals(context.getString(R.string.server_error_occurred), NetworkUtils.getErrorMessage(context, withoutMessage));
        // A plain IOException reads as no network; any other exception reads as something went
        // wrong.
        assertEquals(context.getString(R.string.network_not_found),
                NetworkUtils.getErrorMessage(context, new IOException("unreachable")));
        assertEquals(context.getString(R.string.something_went_wrong),
                NetworkUtils.getErrorMessage(context, new IllegalStateException()));
    }

    private static int freePort() throws IOException {
        // Binding port 0 lets the system choose a free port; try-with-resources closes the socket,
        // so nothing listens on the returned port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
