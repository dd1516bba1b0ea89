package com.lib.request.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The node-list endpoint: url relative to the base url, with the version the client has cached
 * (0 for none) so the server can answer with an empty list when nothing changed.
 */
interface NodeService {
    @GET
    fun getData(@Url url: String, @Query("version") version: String): Call<ResponseBody>
}
