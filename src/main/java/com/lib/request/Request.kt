/*
 * Static helpers that load JSON node lists and preview images. newRetrofitReqData builds an OkHttp
 * client with a disk cache and interceptors, gives any cached copy to the callback first, then
 * requests fresh data with the stored version and hands the response to
 * NewRetrofitReqDataCallback. setPreview maps a zip URL to an extraction folder and shows the
 * matching image through Glide; if the image is missing, it blanks the view, records it in
 * pendingViews and starts a download. onPreviewDownloaded later drains that entry and fills the
 * views whose tags still name the URL. loadBitmapFromZip reads the same folder layout
 * synchronously.
 */
package com.lib.request

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import com.lib.request.util.ThreadPoolUtils

import download.DownloadThreadPreviewImg

import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlin.math.min

class Request {

    //接口回调
    interface Callback<T> {
        // data为JsonResult的nodes内容
        fun onNetLoaded(data: ArrayList<T>) {}
        /**
         * Called synchronously by newRetrofitReqData with nodes parsed from the stored file,
         * before the network request is queued; both methods default to doing nothing.
         */
        fun onCacheLoaded(data: ArrayList<T>) {}
    }

    interface DownloadCallback

    companion object {

        /** Size of the disk cache of requests. */
        private const val CACHE_SIZE = 10L * 1024 * 1024

        //保存等待预览图下载完成的view
        //K：预览图的url   V：使用此预览图的view
        private val pendingViews = HashMap<String, ArrayList<WeakReference<View>>>()

        private val bitmapMap = HashMap<String, Bitmap>()

        /**
         * Serves data cache-first: the stored file is parsed and delivered through onCacheLoaded,
         * then an asynchronous request carries the saved version, and its result arrives through
         * onNetLoaded. A new client and Retrofit instance are built on each call.
         */
        fun <T> newRetrofitReqData(
            context: Context,
            baseUrl: String,
            cacheKey: String,
            url: String,
            callback: Callback<T>,
            beanType: Type
        ) {
            // 持久化缓存
            val cacheDirectory = File(context.cacheDir, "request_cache")
            // This is OkHttp's HTTP response cache of 10 MiB, separate from the res/cacheKey file
            // read below.
            val cache = Cache(cacheDirectory, CACHE_SIZE)

            val builder1 = OkHttpClient.Builder()
            builder1.cache(cache) // 修改缓存为持久化缓存
            // The connect and read timeouts are 30 seconds; the write timeout is 300 seconds.
            builder1.connectTimeout(30000L, TimeUnit.MILLISECONDS)
            builder1.writeTimeout(300000L, TimeUnit.MILLISECONDS)
            builder1.readTimeout(30000L, TimeUnit.MILLISECONDS)

            //网络拦截器
            val interceptor = NetInterceptor()
            interceptor.context = context
            // A network interceptor runs only when a request actually reaches the network, not
            // when the response is served from the OkHttp cache.
            builder1.addNetworkInterceptor(interceptor)

            val interceptor1 = NoNetInterceptor()
            interceptor1.context = context
            // Application interceptors run in the order they are added (NoNet, Unzip, Decrypt) on
            // the way out, and in reverse order on the response.
            builder1.addInterceptor(interceptor1)

            val unzipInterceptor = UnzipInterceptor()
            unzipInterceptor.context = context.applicationContext
            builder1.addInterceptor(unzipInterceptor)

            val decryptInterceptor = DecryptInterceptor()
            builder1.addInterceptor(decryptInterceptor)

            val okHttpClient = builder1.build()
            val builder2 = Retrofit.Builder()

            // toHttpUrl throws IllegalArgumentException if the string is not a valid http or https
            // URL.
            val baseUrl1 = baseUrl.toHttpUrl()

            builder2.client(okHttpClient)
            val asLast = baseUrl1.pathSegments
            val name = asLast[asLast.size-1]
            // require throws IllegalArgumentException when the last path segment is not empty;
            // per the message, baseUrl must end in "/".
            require(""==name, { "baseUrl must end in /: $baseUrl1" })
            builder2.baseUrl(baseUrl1)

            val gson = Gson()
            builder2.addConverterFactory(GsonConverterFactory.create(gson))
            val build = builder2.build()

            val service = build.create(NodeService::class.java)

            var data = ""
            // The file named cacheKey under the external files "res" folder holds the raw JSON
            // text of an earlier response; when it is absent, data stays "".
            val resdir = File(context.getExternalFilesDir(null), "res")
            val cacheFile =  File(resdir, cacheKey)
            if (cacheFile.exists()) {
                data = PrefUtils.readFile(cacheFile)
            }

            //开始请求数据
            val type = TypeToken.getParameterized(JsonResult::class.java, beanType).type

            // 加入版本请求区分
            val sharedPref = context.getSharedPreferences(PrefUtils.PREF_NAME, Context.MODE_PRIVATE)
            // The version is stored under cacheKey plus VERSION_SUFFIX and defaults to 0 if
            // nothing has been stored.
            val savedVersion = sharedPref.getInt(cacheKey + PrefUtils.VERSION_SUFFIX, 0)

            var cacheVersion = 0

            // A saved version is sent only when cached text exists; without it the request always
            // carries version 0.
            if (data.isNotEmpty()) {
                try {
                    val data1 = Gson().fromJson<JsonResult<T>>(data, type)
                    val data = data1.nodes
                    if (data != null) {
                        // Runs on the calling thread before the request is enqueued, so cached
                        // nodes reach the caller first.
                        callback.onCacheLoaded(data)
                    }
                }catch (t: Throwable){
                    //缓存数据解析失败时忽略
                }
                // This is set even if parsing above failed, as long as the cached text was
                // non-empty.
                cacheVersion = savedVersion
            }

            val service1 = service as NodeService

            // The version goes out as a string, for example "0" when there is no cache.
            val call = service1.getData(url,cacheVersion.toString())

            // The call runs asynchronously; parsing, onNetLoaded and saving the cache and version
            // all happen in NewRetrofitReqDataCallback.
            call.enqueue(NewRetrofitReqDataCallback(type, context, cacheKey, callback))
        }

        /**
         * Shows the image called name from the zip at urlZip. If it has already been extracted, it
         * loads at once; otherwise the view is cleared, queued in pendingViews, and a download is
         * started unless one for the same URL is already pending.
         */
        fun setPreview(context: Context, view: View, name: String, urlZip: String) {
            // The literal text "null" is treated like an empty URL, and the view is cleared.
            if (urlZip.isEmpty() || urlZip == "null") {
                if (view is ImageView) {
                    view.setImageDrawable(null)
                } else {
                    view.setBackgroundDrawable(null)
                }
                return
            }

            val resDir = File(context.getExternalFilesDir(null), "res")
            var lastIndex = urlZip.lastIndexOf("?")
            if(lastIndex == -1)
                lastIndex = urlZip.length
            val zipDir = urlZip.subSequence(urlZip.lastIndexOf("/")+1, lastIndex)
            // The pattern's "." matches any character, so any character followed by "zip" is
            // removed: "pack.zip" becomes "pack".
            val zipDir1 = Pattern.compile(".zip").matcher(zipDir).replaceAll("")

            val zipDir2 = if(lastIndex < urlZip.length){
                // Up to 7 characters after "?" are appended: "v=12345678" adds "v=12345", giving
                // the folder "packv=12345".
                zipDir1 + urlZip.subSequence(lastIndex+1, min(lastIndex + 8, urlZip.length))
            }else{
                zipDir1
            }

            val zipResDir = File(resDir, PrefUtils.ZIP_RES_DIR)
            val zipExtractDir = File(zipResDir, zipDir2)

            // The extensions are tried in the order .png, .9.png, .jpg, .jpeg, .svg; if none
            // exists, previewFile is left at the .svg path, which is the path stored in the tag
            // below.
            var previewFile = File(zipExtractDir, name + ".png")
            if (!previewFile.exists()) {
                previewFile = File(zipExtractDir, name + ".9.png")
                if (!previewFile.exists()) {
                    previewFile = File(zipExtractDir, name + ".jpg")
                    if (!previewFile.exists()) {
                        previewFile = File(zipExtractDir, name + ".jpeg")
                        if (!previewFile.exists()) {
                            previewFile = File(zipExtractDir, name + ".svg")
                        }
                    }
                }
            }

            if (previewFile.exists()) { //判断是否有本地素材文件
                // Clearing both tags makes onPreviewDownloaded skip this view if it is still
                // queued under an earlier URL.
                view.setTag(R.id.nsp_material_pending_view_key, null)
                view.setTag(R.id.nsp_material_pending_view_value, null)
                setLocalPreview(context, view, previewFile, 0, null)

            } else {
                // This deletes every folder or file named zipDir1 plus "v…" (older versions of the
                // same zip, and the current folder if it exists without the image). listFiles
                // returns null when the folder is missing.
                val pendingFileFilter = zipResDir.listFiles(PreviewFileFilter(zipDir1))

                pendingFileFilter?.let {
                    for (pendingFile in it) {
                        PrefUtils.deleteFile(pendingFile)
                    }
                }

                if (view is ImageView) {
                    view.setImageDrawable(null)
                } else {
                    ViewCompat.setBackground(view, null)
                }
                //预览图未下载，则在pendingViews的value里保存view
                synchronized(pendingViews){
                // A download for this URL is already pending, so the view only joins the list, and
                // no second download starts.
                if (pendingViews.containsKey(urlZip)) {
                    val weakReferences = pendingViews[urlZip]
                    view.setTag(R.id.nsp_material_pending_view_key, urlZip)
                    view.setTag(R.id.nsp_material_pending_view_value, previewFile.path)
                    // The key was checked inside the same lock, so the list is present here.
                    weakReferences!!.add(WeakReference(view))
                    return
                }
                        val weakReferences = ArrayList<WeakReference<View>>()
                        view.setTag(R.id.nsp_material_pending_view_key, urlZip)
                        view.setTag(R.id.nsp_material_pending_view_value, previewFile.path)
                        weakReferences.add(WeakReference(view))
                        // Only the first view for a URL reaches this point, so at most one
                        // download per pending URL is started below.
                        pendingViews[urlZip] = weakReferences
                }

                val downloadThreadPreviewImg = DownloadThreadPreviewImg(context, urlZip, zipExtractDir)
                // The download runs on the shared executor, outside the lock.
                ThreadPoolUtils.executor.execute(downloadThreadPreviewImg)
            }
        }

        //加载本地缩略图，下载完成，加载到界面
        @SuppressLint("CheckResult")
        private fun setLocalPreview(context: Context, view: View, file: File, loadFailedDrawableId: Int, placeHolder: Drawable?) {
            // Glide.with(context) ties the load to the lifecycle of that context.
            val glide = Glide.with(context)
            val requestBuilder = glide.load(file).placeholder(placeHolder)
            // A positive value is used as the RoundedCorners radius in pixels after CenterCrop;
            // every caller in this class passes 0, so no transform is applied.
            if (loadFailedDrawableId > 0) {
                // apply changes this builder in place and its return value is ignored, which is
                // what the CheckResult suppression covers.
                requestBuilder.apply(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(loadFailedDrawableId))))
            }

            val target = LocalPreviewTarget(view)
            requestBuilder.into(target)
        }

        /**
         * Decodes the same extracted image that setPreview would show, synchronously on the
         * calling thread. It returns null for an empty or "null" URL or when no file with any of
         * the five extensions exists, and it never starts a download.
         */
        fun loadBitmapFromZip(context: Context,name: String, urlZip: String): Bitmap?{
            var previewFile:File? = null
            if (urlZip.isNotEmpty() && urlZip!="null") {
                val resDir = File(context.getExternalFilesDir(null), "res")
                var lastIndex = urlZip.lastIndexOf("?")
                if(lastIndex == -1)
                    lastIndex = urlZip.length
                val zipDir = urlZip.subSequence(urlZip.lastIndexOf("/")+1, lastIndex)
                val zipDir1 = Pattern.compile(".zip").matcher(zipDir).replaceAll("")

                val zipDir2 = if(lastIndex < urlZip.length){
                    zipDir1 + urlZip.subSequence(lastIndex+1, min(lastIndex + 8, urlZip.length))
                }else{
                    zipDir1
                }

                val zipResDir = File(resDir, PrefUtils.ZIP_RES_DIR)
                val zipExtractDir = File(zipResDir, zipDir2)

                var file = File(zipExtractDir, name + ".png")
                if (!file.exists()) {
                    file = File(zipExtractDir, name + ".9.png")
                    if (!file.exists()) {
                        file = File(zipExtractDir, name + ".jpg")
                        if (!file.exists()) {
                            file = File(zipExtractDir, name + ".jpeg")
                            if (!file.exists()) {
                                file = File(zipExtractDir, name + ".svg")
                                if (!file.exists()) {
                                    previewFile = null
                                }else{previewFile=file}
                            }else{previewFile = file}
                        }else{previewFile = file}
                    }else{previewFile = file}
                }else{previewFile = file}
            }
            if(previewFile==null) return null
            val inputStream = FileInputStream(previewFile)
            // Files ending in "svg" are rendered with AndroidSVG; all others go through
            // BitmapFactory, which returns null for data it cannot decode.
            val bitmap = try { if(previewFile.name.endsWith("svg")){
                val svg = SVG.getFromInputStream(inputStream)
                // A document without a positive width or height falls back to 400; a 400×400
                // ARGB_8888 bitmap takes 640,000 bytes.
                val width = if(svg.documentWidth > 0f) svg.documentWidth  else 400f
                val height = if(svg.documentHeight > 0f) svg.documentHeight  else 400f

                val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The viewport equals the bitmap size, so the drawing is scaled to fill the
                // bitmap.
                val options = RenderOptions().viewPort(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
                svg.renderToCanvas(canvas, options)
                 bitmap
            }else{
                BitmapFactory.decodeStream(inputStream)
            } } finally { inputStream.close() }
            return bitmap
        }
    
        /**
         * Called on the main thread when the preview zip urlZip finished downloading (loaded) or
         * failed: each view still waiting for it is shown its preview file, then the wait ends.
         */
        @JvmStatic
        fun onPreviewDownloaded(context: Context, urlZip: String, loaded: Boolean) {
            // The entry is removed under the lock, so each waiting list is handled once, and a
            // later setPreview for this URL starts a new list and download.
            val views = synchronized(pendingViews) { pendingViews.remove(urlZip) } ?: return
            for (ref in views) {
                // Views that have been garbage collected are skipped.
                val view = ref.get() ?: continue
                // A view that was reused for another preview in the meantime is left alone.
                if (view.getTag(R.id.nsp_material_pending_view_key) != urlZip) {
                    continue
                }
                // The tags are read and cleared before the loaded check, so after a failed
                // download the view stays blank and is no longer linked to this URL.
                val path = view.getTag(R.id.nsp_material_pending_view_value) as String?
                view.setTag(R.id.nsp_material_pending_view_key, null)
                view.setTag(R.id.nsp_material_pending_view_value, null)
                if (!loaded || path == null) {
                    continue
                }
                // The stored path is the last one tried (".svg"); the zip may hold another type.
                val pending = File(path)
                // For example, "icon.svg" becomes "icon", and then icon.png, icon.9.png, icon.jpg,
                // icon.jpeg and icon.svg are tried in the same order as in setPreview.
                val name = pending.name.removeSuffix(".svg")
                val found = listOf(".png", ".9.png", ".jpg", ".jpeg", ".svg")
                    .map { File(pending.parentFile, name + it) }
                    .firstOrNull { it.exists() }
                if (found != null) {
                    // If none of these files exists, the view stays cleared.
                    setLocalPreview(context, view, found, 0, null)
                }
            }
        }
    }


}
