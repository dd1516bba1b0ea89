package com.lib.request

import com.lib.request.util.ThreadPoolUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

import java.io.File

//下载静态资源
/**
 * Saves a downloaded resource zip under res/ZIP_RES_DIR and unpacks it into the folder named like
 * the zip; resDir is the app's "res" folder. Failures leave nothing behind.
 */
class DownloadResourceCallback(private val resDir: File) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        t.printStackTrace()
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val body = response.body()
        if (body != null) {
            // Only a non-null body is handed on, and the work runs on the shared executor rather
            // than the callback thread.
            val name = call.request().url.pathSegments.last()
            ThreadPoolUtils.executor.execute {
                val zipResDir = File(resDir, PrefUtils.ZIP_RES_DIR)
                zipResDir.mkdirs()
                val zip = File(zipResDir, name)
                try {
                    PrefUtils.copyStream(body.byteStream(), zip.outputStream())
                    PrefUtils.unzip(zip)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    zip.delete()
                }
            }
        }
    }
}
