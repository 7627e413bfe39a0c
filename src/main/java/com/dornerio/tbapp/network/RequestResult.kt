/*
 * Sealed, so a when over Loading, Success and Error needs no else branch, and out T lets a result
 * of a subtype stand for its supertype.
 */
package com.dornerio.tbapp.network

/** The state of one request, as view models hand it to their screens. */
sealed class RequestResult<out T> {
    data class Loading<out T>(val message: String) : RequestResult<T>()
    data class Success<out T>(val data: T) : RequestResult<T>()
    data class Error<out T>(val error: Throwable) : RequestResult<T>()
}
