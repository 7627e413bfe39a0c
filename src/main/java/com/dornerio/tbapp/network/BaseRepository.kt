/*
 * The base class for repositories. Every instance builds its own Retrofit on the base URL, with
 * Gson and RxJava 2 adapters, over one OkHttpClient that all of them share. safeAsync runs a block
 * concurrently in the caller's scope and turns any Exception into a null result.
 */
package com.dornerio.tbapp.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Repositories fetch from the app's server through [retrofit] (suspend calls, or RxJava 2 types), on
 * [ioDispatcher].
 */
open class BaseRepository {

    /**
     * Built when each repository is created, and getBaseUrl is read at that point, so a later
     * change to the property does not reach an existing repository.
     */
    protected val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(NetworkUtils.getBaseUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    protected val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Starts [block] beside the others; its failure gives null instead of failing the scope. */
    protected fun <T> CoroutineScope.safeAsync(block: suspend CoroutineScope.() -> T): Deferred<T?> = async {
        try {
            block()
        } catch (e: Exception) {
            null
        }
    }

    private companion object {
        /**
         * Kept in the companion, so every repository shares this one client's connection pool and
         * threads.
         */
        val client = OkHttpClient()
    }
}

/**
 * Another name for the same class, not a separate type.
 */
typealias BaseNetworkRepo = BaseRepository
