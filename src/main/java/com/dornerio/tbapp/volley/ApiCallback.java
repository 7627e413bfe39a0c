/*
 * Each request sent through RequestManager reports its outcome to either onSuccess or onError.
 */
package com.dornerio.tbapp.volley;

/** The answer to one volley API call, on the main thread. */
public interface ApiCallback<T> {

    void onSuccess(T result);

    /** statusCode is 0 when no HTTP answer came (unreachable host, time-out, unreadable body). */
    void onError(int statusCode, String errorMessage);
}
