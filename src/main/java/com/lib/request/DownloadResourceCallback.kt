package com.lib.request

import androidx.activity.g

import com.lib.request.util.ThreadPoolUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import z7.x0_2

//下载静态资源
class DownloadResourceCallback : Callback<x0_2> {
    override fun onFailure(call: Call<x0_2>, t: Throwable) {
        throw NullPointerException()
    }
    override fun onResponse(call: Call<x0_2>, response: Response<x0_2>) {
        val body = response.body()
        if (body != null) {
            // Only a non-null body is handed on, and the work runs on the shared executor rather
            // than the callback thread.
            ThreadPoolUtils.executor.execute(g(response, 13))
        }
    }
}
