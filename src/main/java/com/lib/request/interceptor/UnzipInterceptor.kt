/*
 * Turns zip-packed HTTP responses into plain text bodies for OkHttp. When the response carries the
 * zip marker header, intercept buffers the whole body and writes it to a unique temp zip under the
 * app's external files. It rejects archives with entries that would land outside their extraction
 * folder, extracts the rest and reads the first entry as text. It then deletes the extracted
 * folder and the zip. Any failure leaves the replacement body empty. Responses without the header
 * pass through unchanged. The context must be assigned before the first request passes through.
 */
package com.lib.request.interceptor

import android.content.Context
import android.support.v4.media.FloatAndStringSteps
import com.lib.request.PrefUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.DateFormat
import java.util.UUID
import java.util.zip.ZipFile

/**
 * 将 zip 格式的响应体解压为文本的拦截器
 */
class UnzipInterceptor : Interceptor {

    /**
     * This must be set before the interceptor handles any request. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun intercept(chain: Interceptor.Chain): Response {

        var response = chain.proceed(chain.request())
        val contentType = "Za-Res-Type"
        val resourceType = "zip"
        // A response with no body is returned unchanged.
        val body = response.body ?: return response

        //解压
        if (response.headers[contentType] == resourceType) {
            val source = body.source()
            // Requesting Long.MAX_VALUE buffers the entire body, so the read below gets every
            // byte.
            source.request(Long.MAX_VALUE)
            val bytes = source.readByteArray()
            var result = ""
            val inputStream: InputStream = ByteArrayInputStream(bytes)
            val externalFilesDir = context.getExternalFilesDir(null)
            // The formatted time names both the temporary zip and the extraction directory. A random
            // suffix keeps responses formatted to the same time apart; an existing zip is still
            // deleted first.
            val currentTimeStr = DateFormat.getTimeInstance().format(System.currentTimeMillis()) + "_" + UUID.randomUUID()
            val file = File(externalFilesDir, "res")
            val zipFile = File(file, FloatAndStringSteps.i(currentTimeStr, ".zip"))
            if (zipFile.exists()) {
                zipFile.delete()
            }
            val parentFile = zipFile.parentFile
            parentFile?.mkdirs()
            zipFile.createNewFile()
            try {
                val outputStream: OutputStream = FileOutputStream(zipFile)
                PrefUtils.copyStream(inputStream, outputStream)

                // This is the folder the entries are expected to land in, the same path that is
                // read from after extraction.
                val targetDir = File(externalFilesDir!!.path + "/res/" + currentTimeStr)
                ZipFile(zipFile).use { archive ->
                    val entries = archive.entries()
                    while (entries.hasMoreElements()) {
                        // check throws when any entry would resolve outside the folder. The catch
                        // below takes it, so such a response gets an empty body and nothing is
                        // extracted.
                        check(isInsideDir(targetDir, entries.nextElement().name))
                    }
                }

                PrefUtils.unzip(zipFile)

                ZipFile(zipFile).use { zipFile ->
                if (zipFile.entries().hasMoreElements()) {
                    // Only the first entry is read, and it is looked up under the per-request
                    // folder.
                    val fileName = zipFile.entries().nextElement().name
                    val unzipFileDirPath =
                        externalFilesDir!!.path + "/res/" + currentTimeStr
                    val unzipFileDir = File(unzipFileDirPath)
                    val unzipFile = File(unzipFileDir, fileName)
                    result = PrefUtils.readFile(unzipFile).toByteArray(Charsets.UTF_8).toString(Charsets.UTF_8)
                    PrefUtils.deleteFile(unzipFileDir)
                }
                }
            } catch (ignore: Exception) {
            } finally {
                //删除带来的文件
                runCatching {
                    zipFile.delete()
                }
            }
            var builder = response.newBuilder()
            // The new body keeps the original content type but holds the extracted text, or an
            // empty string when any step failed.
            val newResponse = builder.body(result.toResponseBody(body.contentType())).build()
            response = newResponse
        }

        return response
    }

    /**
     * Both paths are made canonical, so ".." parts are resolved before the prefix test. For
     * example, with base /x/res/t, "a.txt" gives /x/res/t/a.txt, which passes, while "../b" gives
     * /x/res/b, which fails. The trailing separator stops a sibling folder such as /x/res/t2 from
     * passing.
     */
    private fun isInsideDir(dir: File, name: String): Boolean {
        val base = dir.canonicalFile
        val target = File(base, name).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    companion object

}
