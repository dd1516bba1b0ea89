/*
 * Handles the network response started by Request.newRetrofitReqData. It reads the body as text,
 * parses it into a JsonResult with the given type, and passes the nodes to onNetLoaded. It then
 * stores the text and version through PrefUtils under cacheKey. Failures and empty bodies are
 * dropped without notifying the callback.
 */
package com.lib.request

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

import java.lang.reflect.Type

class NewRetrofitReqDataCallback<T>( private val callbackType: Type, private val context: Context, private val cacheKey: String, private val callback: Request.Callback<T>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t:Throwable) {
        //请求失败时不做处理
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val data = response.body()
        data?.let {
            val dataString = it.string()
            // A body of "" or "[]" ends here, so the callback is not called and the stored cache
            // and version stay unchanged.
            if (dataString.isEmpty() || TextUtils.equals("[]", dataString)) {
                return
            }

            try {
                JSONObject(dataString).toString(2)
            }catch (t:Throwable){
                //不是合法JSON时忽略
            }

            try {
                val data1 = Gson().fromJson<JsonResult<T>>(dataString,callbackType)

                val data = data1.nodes
                if (data != null) {
                    callback.onNetLoaded(data)
                }

                PrefUtils.saveCache(context, cacheKey, dataString)
                val version = data1.version
                // If version is null, the !! throws and the catch swallows it; the cache text has
                // already been saved by then, but the version has not.
                PrefUtils.saveVersion(context, cacheKey, version!!.toInt())
            }catch (t: Throwable ){
                //解析或保存失败时忽略
            }
        }
    }
}
