package download

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lib.request.PrefUtils
import com.lib.request.Request
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads a zip of preview images (urlZip) and unpacks it into extractDir; then the views
 * waiting for that zip are shown their previews. A failed download leaves them empty.
 */
class DownloadThreadPreviewImg(
    private val context: Context,
    private val urlZip: String,
    private val extractDir: File
) : Runnable {

    override fun run() {
        val zip = File(extractDir.parentFile, extractDir.name + ".zip.part")
        var ok = false
        try {
            zip.parentFile?.mkdirs()
            val connection = URL(urlZip).openConnection() as HttpURLConnection
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            try {
                PrefUtils.copyStream(connection.inputStream, FileOutputStream(zip))
            } finally {
                connection.disconnect()
            }
            PrefUtils.unzip(zip, extractDir)
            ok = true
        } catch (e: Exception) {
            e.printStackTrace()
            PrefUtils.deleteFile(extractDir)
        } finally {
            zip.delete()
        }
        val loaded = ok
        Handler(Looper.getMainLooper()).post { Request.onPreviewDownloaded(context, urlZip, loaded) }
    }
}
