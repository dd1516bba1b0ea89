package com.lib.request.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor: lets the disk cache keep each answer for a minute, whatever the server's
 * cache headers say, so repeated requests do not reach the network.
 */
class NetInterceptor : Interceptor {

    lateinit var context: Context

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=60")
            .build()
    }
}
