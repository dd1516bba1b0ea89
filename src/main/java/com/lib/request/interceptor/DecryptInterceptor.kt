package com.lib.request.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Last step of the response chain before parsing. The server answers in plain JSON (or zipped
 * JSON, unpacked by UnzipInterceptor), so responses pass on as they are.
 */
class DecryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
