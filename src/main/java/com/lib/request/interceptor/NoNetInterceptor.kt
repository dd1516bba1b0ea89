/*
 * Each request is switched to cache-only when the device reports no connected network. With a
 * connection it goes through unchanged.
 */
package com.lib.request.interceptor

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Without a network connection, requests are answered from the disk cache only.
 */
class NoNetInterceptor : Interceptor {

    /**
     * Must be set before the first request, because isConnected reads the connectivity service
     * from it. An unset lateinit throws.
     */
    lateinit var context: Context

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!isConnected()) {
            // With FORCE_CACHE, OkHttp answers from its disk cache, or with a 504 on a cache miss,
            // and never reaches the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean {
        // A null manager and a missing active network both count as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected
    }
}
