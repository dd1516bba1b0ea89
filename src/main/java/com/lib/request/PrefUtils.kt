package com.lib.request

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipFile

/**
 * Files and preferences behind Request: node lists are cached as text in <external files>/res/<key>
 * with their version in the "request_pref" preferences (key + VERSION_SUFFIX); preview zips are
 * unpacked under res/ZIP_RES_DIR.
 */
object PrefUtils {
    const val PREF_NAME = "request_pref"
    const val VERSION_SUFFIX = "_version"
    const val ZIP_RES_DIR = "zip_res"

    /** The whole file as UTF-8 text, or "" when it cannot be read. */
    @JvmStatic
    fun readFile(file: File): String {
        return try {
            file.readText(Charsets.UTF_8)
        } catch (e: IOException) {
            ""
        }
    }

    /** Deletes file, or a folder with everything in it. */
    @JvmStatic
    fun deleteFile(file: File) {
        file.deleteRecursively()
    }

    @JvmStatic
    fun saveCache(context: Context, cacheKey: String, text: String) {
        val dir = File(context.getExternalFilesDir(null), "res")
        dir.mkdirs()
        File(dir, cacheKey).writeText(text, Charsets.UTF_8)
    }

    @JvmStatic
    fun saveVersion(context: Context, cacheKey: String, version: Int) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putInt(cacheKey + VERSION_SUFFIX, version).apply()
    }

    /** Copies input to output in 8 KB chunks and closes both. */
    @JvmStatic
    fun copyStream(input: InputStream, output: OutputStream) {
        input.use { source ->
            output.use { target ->
                source.copyTo(target, 8192)
            }
        }
    }

    /**
     * Unpacks zip into the folder beside it named like it without ".zip" ("res/x.zip" into
     * "res/x/"). An entry that would land outside that folder stops the unpacking with an
     * IOException.
     */
    @JvmStatic
    fun unzip(zip: File) {
        unzip(zip, File(zip.parentFile, zip.name.removeSuffix(".zip")))
    }

    /** Unpacks zip into targetDir; entries that would land outside it stop with an IOException. */
    @JvmStatic
    fun unzip(zip: File, targetDir: File) {
        val base = targetDir.canonicalFile
        base.mkdirs()
        ZipFile(zip).use { archive ->
            val entries = archive.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                val target = File(base, entry.name).canonicalFile
                if (!target.path.startsWith(base.path + File.separator)) {
                    throw IOException("Zip entry outside the target folder: " + entry.name)
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                    continue
                }
                target.parentFile?.mkdirs()
                copyStream(archive.getInputStream(entry), FileOutputStream(target))
            }
        }
    }
}
