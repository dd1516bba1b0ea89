/*
 * Gathers small helpers and a few process-wide fields in the companion object of an abstract
 * LauncherCallbacks base, and exposes them to Java through @JvmStatic and @JvmField. The helpers
 * cover reading text, writing preferences, icon shapes, time formatting, color math, GL textures,
 * Android 7 toast patching, system property probes, a paired string encryptor and decryptor,
 * workspace item partitioning and shortcut parsing from another package's manifest. The file-level
 * suppression lets the code reach Kotlin internal members such as EnumEntriesList and
 * AbortFlowException.owner. Shared state lives only in the companion fields, and getIconShape
 * caches appContext there. Text from encryptString must be Base64-decoded before decryptString can
 * read it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.android.wallpaper.module

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherApps
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.widget.Toast

import com.zenviren.launcher.ItemInfo
import com.zenviren.launcher.LauncherCallbacks
import com.zenviren.launcher.R
import com.zenviren.launcher.Utilities
import com.zenviren.launcher.gesture.RotateGestureDetector
import com.zenviren.launcher.shortcuts.ShortcutInfoCompatBackport
import com.zenviren.launcher.util.IntSet

import app.callbacks.MessageHandler
import app.core.PrefsManager
import toast.ToastHandlerProxy

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Locale
import java.util.NoSuchElementException

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList
import kotlin.experimental.inv
import kotlin.math.pow
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

import org.xmlpull.v1.XmlPullParser

import shape.picker.ShapeType

/**
 * Gives fixed answers to three LauncherCallbacks queries: no custom content to the left, nothing
 * to populate, and no move to the default screen on a home intent. Subclasses must supply both
 * rotate-gesture callbacks.
 */
abstract class FileCloser : LauncherCallbacks {
    abstract fun onRotateBegin(detector: RotateGestureDetector)

    abstract fun onRotateEnd(detector: RotateGestureDetector)

    override fun hasCustomContentToLeft(): Boolean {
        return false
    }

    override fun populateCustomContentContainer() {
    }

    override fun shouldMoveToDefaultScreenOnHomeIntent(): Boolean {
        return false
    }

    companion object {
        @JvmField
        var injector: Injector? = null

        @JvmField
        var mode: Int = 0

        @JvmField
        var startTime: Long = -1

        @JvmField
        var endTime: Long = -1

        @JvmField
        var isEnabled: Boolean = false

        @JvmField
        var isInitialized: Boolean = false

        @JvmField
        var appContext: Context? = null

        /** True once the OpenID SDK has been initialised; LauncherUtils.getOpenId refuses to run before. */
        @JvmField
        var isSupported: Boolean = false

        /** When the user left for the rating page from the free-prime offer, in ms; -1 when not pending. */
        @JvmField
        var freePrimeClickTime: Long = -1

        /** When the user left for the rating page from the no-ad offer, in ms; -1 when not pending. */
        @JvmField
        var noAdUserClickTime: Long = -1

        /** Rating-prompt click count of this process; 0 means not yet read from prefs. */
        @JvmField
        var primeRateClickCount: Int = 0

        @JvmStatic
        @Synchronized
        fun getInjector(): Injector? {
            // Only the read is synchronized, so this returns whatever the field holds at that
            // moment, which may be null.
            return injector
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readAllLines(reader: BufferedReader): ArrayList<String> {
            // The use block closes the reader even if reading throws. lineSequence strips line
            // terminators, and an empty reader yields an empty list.
            val results = ArrayList<String>()
            reader.use {
                it.lineSequence().forEach { line ->
                    results.add(line)
                }
            }
            return results
        }

        @JvmStatic
        fun readRawResource(resId: Int, context: Context): String {
            val result = StringBuilder()
            // openRawResource is inside the try, so a missing id surfaces as a RuntimeException
            // that names the id, not as a bare NotFoundException.
            try {
                val stream = context.resources.openRawResource(resId)
                val streamReader = InputStreamReader(stream)
                BufferedReader(streamReader).use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        // A newline follows every line, including the last one, so any non-empty
                        // resource comes back ending in '\n'.
                        result.append(line).append('\n')
                    }
                }
            } catch (e: IOException) {
                throw RuntimeException("Could not open resource: $resId", e)
            } catch (nf: Resources.NotFoundException) {
                throw RuntimeException("Resource not found: $resId", nf)
            }
            return result.toString()
        }

        @JvmStatic
        fun saveIconShape(context: Context, str: String) {
            val prefs = PrefsManager.getInstance(context)
            // Stores the shape name under the same key that getIconShape reads back through
            // getStringRes.
            prefs.putString(PrefsManager.getPrefsName(context), "internal_icon_shape", str)
        }

        @JvmStatic
        fun saveVideoName(context: Context, str: String) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("video_name", str).apply()
        }

        @JvmStatic
        fun saveVideoPath(context: Context, str: String) {
            // Mode 4 is Context.MODE_MULTI_PROCESS. The value goes to its own named file, not to
            // the default preferences that saveVideoName uses.
            context.getSharedPreferences("video_path_name", 4)
                    .edit().putString("video_path", str).apply()
        }

        @JvmStatic
        fun getShapeByName(name: String?): ShapeType? {
            // Matching is exact and case-sensitive, so "Circle", any unknown name and null all
            // fall to ShapeType.DEFAULT. Only "customize" returns null, and callers must handle
            // that null.
            return when (name) {
                "square" -> ShapeType.SQUARE
                "hexagon" -> ShapeType.HEXAGON
                "flower_1" -> ShapeType.FLOWER_1
                "flower_2" -> ShapeType.FLOWER_2
                "flower_3" -> ShapeType.FLOWER_3
                "flower_4" -> ShapeType.FLOWER_4
                "flower_5" -> ShapeType.FLOWER_5
                "flower_6" -> ShapeType.FLOWER_6
                "flower_7" -> ShapeType.FLOWER_7
                "flower_8" -> ShapeType.FLOWER_8
                "flower_9" -> ShapeType.FLOWER_9
                "flower_10" -> ShapeType.FLOWER_10
                "flower_11" -> ShapeType.FLOWER_11
                "flower_12" -> ShapeType.FLOWER_12
                "circle" -> ShapeType.CIRCLE
                "squircle" -> ShapeType.SQUIRCLE
                "ios_roundsq" -> ShapeType.IOS_ROUNDSQ

                "teardrop" -> ShapeType.TEARDROP
                "octagon" -> ShapeType.OCTAGON
                "fried_egg" -> ShapeType.FRIED_EGG

                "shape1" -> ShapeType.SHAPE_1
                "shape2" -> ShapeType.SHAPE_2
                "shape3" -> ShapeType.SHAPE_3
                "shape4" -> ShapeType.SHAPE_4
                "shape5" -> ShapeType.SHAPE_5
                "shape6" -> ShapeType.SHAPE_6
                "shape7" -> ShapeType.SHAPE_7
                "shape8" -> ShapeType.SHAPE_8
                "shape9" -> ShapeType.SHAPE_9

                "shape10" -> ShapeType.SHAPE_10
                "shape11" -> ShapeType.SHAPE_11
                "shape12" -> ShapeType.SHAPE_12
                "shape13" -> ShapeType.SHAPE_13
                "shape14" -> ShapeType.SHAPE_14
                "shape15" -> ShapeType.SHAPE_15

                "butterfly" -> ShapeType.BUTTERFLY
                "fire" -> ShapeType.FIRE
                "hive" -> ShapeType.HIVE
                "milk" -> ShapeType.MILK
                "star" -> ShapeType.STAR
                "round_pentagon" -> ShapeType.ROUND_PENTAGON
                "amber" -> ShapeType.AMBER
                "cloud" -> ShapeType.CLOUD
                "heart" -> ShapeType.HEART
                "lemon" -> ShapeType.LEMON
                "mango" -> ShapeType.MANGO
                "stamp" -> ShapeType.STAMP
                "sugar" -> ShapeType.SUGAR
                "toast" -> ShapeType.TOAST
                "square_small_corner" -> ShapeType.SQUARE_SMALL_CORNER
                "round_rectangle" -> ShapeType.ROUND_RECTANGLE
                "round_square" -> ShapeType.ROUND_SQUARE
                "customize" -> null
                else -> ShapeType.DEFAULT
            }
        }

        @JvmStatic
        fun formatDuration(durationMs: Int): String {
            val str = StringBuilder()
            // Hours appear only from one hour upward. For example, 3,725,000 ms gives "01:02:05",
            // while 65,000 ms gives "01:05". More than 99 hours prints three hour digits.
            if (durationMs >= 3600000) {
                str.append(twoDigits(durationMs / 3600000)).append(":")
            }
            // The remainders drop whole hours and minutes before dividing. A negative duration
            // gives negative parts, which twoDigits turns into "00", so -5000 prints "00:00".
            str.append(twoDigits(durationMs % 3600000 / 60000)).append(":")
                    .append(twoDigits(durationMs % 60000 / 1000))
            return str.toString()
        }

        @JvmStatic
        fun twoDigits(num: Int): String {
            return when {
                // Zero and every negative number become "00". Values from 10 up print as they are,
                // so 123 stays "123".
                num <= 0 -> "00"
                num < 10 -> "0$num"
                else -> num.toString() + ""
            }
        }

        @JvmStatic
        fun toMillis(hours: Int, minutes: Int): Int {
            // The math stays in Int, so the result is correct only while it fits. For example,
            // toMillis(1, 30) is 5,400,000, and more than about 596 hours overflows.
            return hours * 3600000 + minutes * 60000
        }

        /**
         * A private sentinel that first() uses to tell "no element arrived" from an emitted null.
         */
        private val NO_VALUE = Any()

        @JvmStatic
        fun <T : Any> KClass<T>.castTo(value: Any?) {
            // isInstance is false for null, so a null value always throws. Nothing is returned, so
            // this acts only as a check.
            if (!isInstance(value)) {
                throw ClassCastException("Value cannot be cast to $qualifiedName")
            }
        }

        // Maps primitive classes to their boxed counterparts
        @JvmStatic
        fun KClass<*>.objectType(): Class<*> {
            return this.javaObjectType
        }

        @JvmStatic
        fun <E : Enum<E>> entriesOf(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)

        @JvmStatic
        fun Context.getNavigationBarHeight():Int{
            val resources = resources
            //获取NavigationBar的高度
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val height = resources.getDimensionPixelSize(resourceId)
            Log.v("dbw","Navi height:$height");
            return height;
        }

        @JvmStatic
        fun interpolateHue(hue: Float, hueAndRotations: List<Pair<Number, Number>>): Double {
            // Hues outside 0 until 360 are treated as 0
            val h = if (hue < 0f || hue >= 360f) 0f else hue

            // Treats the list as ascending boundaries, where each pair's first is a hue stop and
            // its second is the rotation for the span up to the next stop. A list with fewer than
            // two pairs, or a hue outside every span, returns the input hue unchanged.
            hueAndRotations.forEachIndexed { index, pair ->
                if (index + 1 >= hueAndRotations.count()) {
                    return hue.toDouble()
                } else {
                    // Stops are truncated to whole degrees before comparison, so a stop of 59.9
                    // acts as 59.
                    val left = pair.first.toInt().toFloat()
                    val right = hueAndRotations[index + 1].first.toInt().toFloat()
                    // Spans are half-open [left, right). For example, with stops (0,10), (60,-20),
                    // (360,0), hue 50 becomes 60 and hue 70 becomes 50.
                    if (left <= h && h < right) {
                        var sum = pair.second.toDouble() + h
                        // Wraps the rotated hue back into range. For example, -10 becomes 350 and
                        // 400 becomes 40.
                        if (sum < 0) {
                            sum %= 360.0
                            sum += 360.0
                        } else if (sum >= 360.0) {
                            sum %= 360.0
                        }
                        return sum
                    }
                }
            }
            return hue.toDouble()
        }

        @JvmStatic
        fun hookToastHandler(toast: Toast) {
            try {
                // Reaches the Toast's private TN object and its Handler by reflection, then puts a
                // ToastHandlerProxy in place that holds the original handler. If a field is
                // missing or blocked, the stack trace is printed and the toast keeps its own
                // handler.
                val tnField = Toast::class.java.getDeclaredField("mTN")
                tnField.isAccessible = true
                val tn = tnField.get(toast)
                val handlerField = tn.javaClass.getDeclaredField("mHandler")
                handlerField.isAccessible = true
                val tnHandler = handlerField[tn] as Handler
                val handlerProxy = ToastHandlerProxy(1)
                handlerProxy.handler = tnHandler
                handlerField[tn] = handlerProxy
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun Context.makeToastFixed(text: String, duration: Int): Toast {
            val toast = Toast.makeText(this, text, duration)
            // Patches the handler only on API 24 and 25 and leaves other releases untouched. The
            // caller still has to call show().
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N
                    || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) {
                try {
                    val tnField = Toast::class.java.getDeclaredField("mTN")
                    tnField.isAccessible = true
                    val tn = tnField.get(toast)
                    val handlerField = tn.javaClass.getDeclaredField("mHandler")
                    handlerField.isAccessible = true
                    val tnHandler = handlerField[tn] as Handler
                    // Works the same way as hookToastHandler but installs a MessageHandler whose
                    // target is the original handler.
                    val handlerProxy = MessageHandler()
                    handlerProxy.target = tnHandler
                    handlerField[tn] = handlerProxy
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
            return toast
        }

        @JvmStatic
        fun Context.makeToast(duration: Int, text: CharSequence): Toast {
            val toast = Toast.makeText(this, text, duration)
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N
                    || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) {
                hookToastHandler(toast)
            }
            return toast
        }


        @JvmStatic
        fun Activity.isCurrentWallpaperService(serviceName: String): Boolean {
            val manager = WallpaperManager.getInstance(this)
            // wallpaperInfo is null when the wallpaper is not a live wallpaper, so this returns
            // false then.
            val wallpaperInfo: WallpaperInfo? = manager.wallpaperInfo
            if (wallpaperInfo != null) {
                val wallpaperPackage = wallpaperInfo.packageName
                val wallpaperService = wallpaperInfo.serviceName
                // Both the package and the service class must match, so serviceName has to be the
                // fully qualified class name that WallpaperInfo reports.
                if (wallpaperPackage == packageName && wallpaperService == serviceName) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun getRelativeLuminance(colorValue: Int): Double {
            // Linearizes each sRGB channel and weights the results into relative luminance,
            // ignoring alpha. For example, white gives 1.0, black gives 0.0 and 0x808080 gives
            // about 0.216.
            var _R = Color.red(colorValue) / 255.0
            _R = if (_R < 0.03928) {
                _R / 12.92
            } else ((_R + 0.055) / 1.055).pow(2.4)

            var _G = Color.green(colorValue) / 255.0
            _G = if (_G < 0.03928) {
                _G / 12.92
            } else ((_G + 0.055) / 1.055).pow(2.4)

            var _B = Color.blue(colorValue) / 255.0
            _B = if (_B < 0.03928) {
                _B / 12.92
            } else ((_B + 0.055) / 1.055).pow(2.4)

            return 0.2126 * _R + 0.7152 * _G + 0.0722 * _B
        }

        @JvmStatic
        fun loadTexture(resId: Int, context: Context): Int {
            val textureHandle = IntArray(1)
            // Must run on a thread with a current GL context. Returns 0 when no name can be
            // generated or the bitmap cannot be decoded, and in the decode case it frees the
            // generated name first.
            GLES20.glGenTextures(1, textureHandle, 0)
            if (textureHandle[0] == 0) {
                return 0
            }
            val options = BitmapFactory.Options().apply {
                // Turning off density scaling keeps the texture at the resource's pixel size.
                inScaled = false
            }
            val bitmap = BitmapFactory.decodeResource(context.resources, resId, options)
            if (bitmap == null) {
                GLES20.glDeleteTextures(1, textureHandle, 0)
                return 0
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0])
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            // Mipmaps are required here because the min filter set above samples mipmap levels.
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)
            bitmap.recycle()
            // Leaves no texture bound. The returned name belongs to the caller, who must delete it
            // with glDeleteTextures.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            return textureHandle[0]
        }

        @JvmStatic
        fun Context.isAppOpsAllowed(): Boolean {
            var result = false
            val appOpsManager = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            try {
                // Calls the hidden checkOp(int, int, String) by reflection with op code 24, the
                // uid from Binder.getCallingUid() and this package name. The result is true only
                // when the mode equals MODE_ALLOWED.
                val checkOpMethod = AppOpsManager::class.java.getDeclaredMethod("checkOp", *arrayOf(
                        Integer.TYPE,
                        Integer.TYPE,
                        String::class.java
                ))
                result = (checkOpMethod.invoke(appOpsManager, 24, Binder.getCallingUid(), packageName) as Int == AppOpsManager.MODE_ALLOWED)
            } catch (e: Exception) {
                Log.e("MiuiUtil", Log.getStackTraceString(e))
            }
            return result
        }

        @JvmStatic
        fun getMiuiVersion(): Int {
            var ver: String? = null
            try {
                @SuppressLint("PrivateApi")
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getDeclaredMethod("get", String::class.java)
                // Reads a system property through the hidden SystemProperties.get, and any failure
                // leaves ver null.
                val name = get.invoke(null, "ro.miui.ui.version.name") as String?
                if (!TextUtils.isEmpty(name)) {
                    ver = name
                }
            } catch (ignore: Exception) {
            }
            if (ver != null) {
                try {
                    // Drops the first character and parses the rest, so "V12" gives 12. Text that
                    // does not parse, such as "V12.5", is logged and gives -1, as does a missing
                    // property.
                    return ver.substring(1).toInt()
                } catch (e: Exception) {
                    Log.e("MiuiUtil", "get miui version code error, version : $ver")
                    Log.e("MiuiUtil", Log.getStackTraceString(e))
                }

            }
            return -1
        }

        @JvmStatic
        @Throws(IOException::class)
        fun file_size(file: File): Long {
            var size: Long = 0

            // A missing file gives 0. Otherwise the size is whatever available() reports on a
            // freshly opened stream.
            if (file.exists()) {
                var fis: FileInputStream
                fis = FileInputStream(file)
                size = fis.available().toLong()
                fis.close()
            }

            return size
        }

        @JvmStatic
        fun closeReaderQuietly(reader: BufferedReader) {
            // Swallows the IOException so that cleanup code can call it without its own try.
            try {
                reader.close()
            } catch (e: IOException) {
            }
        }

        @JvmStatic
        fun closeStreamQuietly(stream: FileInputStream) {
            try {
                stream.close()
            } catch (e: IOException) {
            }
        }

        @JvmStatic
        fun decryptString(encryptedData: ByteArray): String? {
            // Expects raw bytes, with the first 24 bytes being the bitwise-inverted key text and
            // the rest the inverted Base64 ciphertext. Input shorter than 24 bytes throws here,
            // outside the try.
            val mk = ByteArray(24)
            for (i in 0..23)
                mk[i] = encryptedData[i].inv()
            val aes = ByteArray(encryptedData.size - 24)
            for (i in aes.indices) {
                if ((i + 24) >= encryptedData.size)
                    break
                aes[i] = encryptedData[i + 24].inv()
            }
            val data = String(aes)
            val sha256 = String(mk)
            val sBuf = StringBuffer(sha256)
            // Undoes encryptString's steps in reverse order: it reverses the key text and
            // Base64-decodes it back into the 18 random seed bytes.
            val sBukey = Base64.decode(sBuf.reverse().toString(), 0)
            return try {
                // Hashes the seed with SHA-256 to get the 32-byte AES key, then decrypts in CBC
                // mode with the same 16 zero bytes of IV that encryptString uses. Any failure
                // prints a stack trace and returns null.
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(sBukey)
                val bys = digest.digest()
                val aret = ByteArray(32)
                System.arraycopy(bys, 0, aret, 0, 32)

                val SKey = SecretKeySpec(aret, "AES")
                val iv = ByteArray(16)
                val ivspec = IvParameterSpec(iv)
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.DECRYPT_MODE, SKey, ivspec)
                val encryptBuf = Base64.decode(data, Base64.DEFAULT)
                val decBuf = cipher.doFinal(encryptBuf)
                String(decBuf, Charsets.UTF_8)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }

        }

        @JvmStatic
        fun encryptString(rawData: String): String? {
            // Eighteen bytes Base64-encode to exactly 24 characters with no padding, which matches
            // the fixed 24-byte key prefix that decryptString slices off.
            val sBuf = ByteArray(18)
            SecureRandom().nextBytes(sBuf)
            val encryptData: String
            try {
                // The SHA-256 hash of the random seed is the AES key. The ciphertext is
                // Base64-encoded, and its line breaks are kept, which Base64.decode tolerates on
                // the way back.
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(sBuf)
                val bys = digest.digest()
                val aret = ByteArray(32)
                System.arraycopy(bys, 0, aret, 0, 32)

                val SKey = SecretKeySpec(aret, "AES")
                val iv = ByteArray(16)
                val ivspec = IvParameterSpec(iv)
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.ENCRYPT_MODE, SKey, ivspec)
                val encryptBuf = cipher.doFinal(rawData.toByteArray())
                encryptData = String(Base64.encode(encryptBuf, Base64.DEFAULT))
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }

            // Base64.DEFAULT adds a trailing newline, and the regex removes it so that the seed
            // text stays exactly 24 characters long.
            val str = String(Base64.encode(sBuf, Base64.DEFAULT)).replace("[\\s*\t\n\r]".toRegex(), "")
            val strbf1 = StringBuffer(str)
            val mk = strbf1.reverse().toString().toByteArray()
            val aes = encryptData.toByteArray()
            val encryptedData = ByteArray(mk.size + aes.size)

            // Writes the reversed seed text and then the Base64 ciphertext, with every byte
            // inverted. The whole buffer is then Base64-encoded once more, so callers must decode
            // it before calling decryptString.
            for (i in 0 until mk.size + aes.size) {
                if (i < mk.size) {
                    encryptedData[i] = mk[i].inv()
                } else {
                    encryptedData[i] = aes[i - mk.size].inv()
                }
            }
            return String(Base64.encode(encryptedData, Base64.DEFAULT))
        }

        @JvmStatic
        fun getIconShape(context: Context?): ShapeType? {
            if (context != null) {
                appContext = context.applicationContext
            }
            // SQUIRCLE is returned when the shape-mask preference is off. The preference defaults
            // to the config_use_icon_shape_mask resource.
            var shape: ShapeType? = ShapeType.SQUIRCLE

            val prefs = PrefsManager.getInstance(appContext!!)
            val key = "use_icon_shape"
            val default = (prefs.context as Context).resources.getBoolean(R.bool.config_use_icon_shape_mask)
            val prefs_name = PrefsManager.getPrefsName(appContext!!)
            // When the mask is on, the stored name, or default_icon_shape if none is stored, goes
            // through getShapeByName, so the result can be null for "customize".
            if (prefs.getBoolean(prefs_name, key, default)) {
                val shapeStr = prefs.getStringRes(R.string.default_icon_shape, prefs_name, "internal_icon_shape")
                shape = getShapeByName(shapeStr)
            }
            // Reads the outline path of the chosen shape
            shape?.outline?.path
            return shape
        }

        @JvmStatic
        fun filterCurrentWorkspaceItems(
                currentScreenIds: IntSet,
                allWorkspaceItems: ArrayList<ItemInfo>, currentWorkspaceItems: java.util.ArrayList<ItemInfo>,
                otherWorkspaceItems: java.util.ArrayList<ItemInfo>
        ) {
            // Mutates the caller's list: nulls are removed and the remaining items are reordered
            // by container.
            allWorkspaceItems.removeIf { it == null }
            val itemsIdMap = IntSet()
            // Sorting ascending by container places items in negative containers before items
            // whose container is another item's id. This lets a parent's id enter itemsIdMap
            // before its children are checked.
            allWorkspaceItems.sortWith(Comparator { o1, o2 ->
                o1.container.compareTo(o2.container)
            })

            for (item in allWorkspaceItems) {
                val itemId = item.id
                var addToCurrentWorkspace: Boolean
                // Container -101 always counts as current. Containers -100 and -300 count as
                // current only when the item's screen is in currentScreenIds. Any other container
                // counts only if that container's own item was already accepted. For example, an
                // item with id 7 in container -100 on screen 2, with current screens {2}, is
                // accepted, and so is its child in container 7.
                when (item.container) {
                    -100L, -300L -> addToCurrentWorkspace = currentScreenIds.contains(item.screenId.toInt())
                    -101L -> {
                        addToCurrentWorkspace = true
                    }
                    else -> addToCurrentWorkspace = itemsIdMap.contains(item.container.toInt())
                }
                if (addToCurrentWorkspace) {
                    // Both output lists are appended to, never cleared, so callers pass fresh or
                    // empty lists.
                    currentWorkspaceItems.add(item)
                    itemsIdMap.add(itemId.toInt())
                } else {
                    otherWorkspaceItems.add(item)
                }
            }
        }

        @JvmStatic
        fun getForPackage(
                context: Context, launcherApps: LauncherApps,
                componentName: ComponentName?,
                packageName: String?
        ): ArrayList<ShortcutInfoCompatBackport> {
            val shortcuts = ArrayList<ShortcutInfoCompatBackport>()
            // Returns an empty list below Marshmallow. Otherwise it scans each launchable activity
            // of the package for the current user, or only the activity equal to componentName
            // when one is given.
            if (Utilities.ATLEAST_MARSHMALLOW) {
                val infos = launcherApps.getActivityList(packageName, android.os.Process.myUserHandle())
                for (info in infos) {
                    if (componentName != null && componentName != info.componentName) {
                        continue
                    }
                    val application = info.componentName.packageName
                    val activity = info.componentName.className

                    val packageManager = context.packageManager

                    // Get shortcut ids from manifest
                    var configFile: String? = null
                    var activityTag: String? = ""
                    val attrs = HashMap<String, String?>()
                    try {
                        val packageResources = packageManager.getResourcesForApplication(application)

                        // Walks the target app's compiled manifest. activityTag tracks the most
                        // recent activity or alias name, so a meta-data tag is matched to the
                        // activity that encloses it.
                        val xml = packageResources.assets.openXmlResourceParser("AndroidManifest.xml")
                        try {

                        while (true) {
                            val etype = xml.nextToken()
                            if (etype == XmlPullParser.END_DOCUMENT) break
                            when (etype) {
                                XmlPullParser.START_TAG -> {
                                    val tag = xml.getName()

                                    if (tag == "activity" || tag == "activity-alias") {
                                        attrs.clear()
                                        for (idx in 0 until xml.getAttributeCount())
                                            attrs.put(xml.getAttributeName(idx), xml.getAttributeValue(idx))
                                        if (attrs.containsKey("name"))
                                            activityTag = attrs["name"]
                                    } else if (tag == "meta-data" && activityTag == activity) {
                                        attrs.clear()
                                        for (idx in 0 until xml.getAttributeCount())
                                            attrs.put(xml.getAttributeName(idx), xml.getAttributeValue(idx))

                                        // Only meta-data named android.app.shortcuts that carries
                                        // a resource attribute supplies the shortcuts XML
                                        // reference.
                                        if (attrs.containsKey("name") && attrs["name"] == "android.app.shortcuts" && attrs.containsKey("resource"))
                                            configFile = attrs["resource"]
                                    }
                                }
                            }
                        }

                        } finally {
                            xml.close()
                        }

                        if (configFile != null) {
                            // Get shortcut resources
                            var id = packageResources.getIdentifier(configFile, null, application)
                            // When the name lookup fails, the reference is read as a numeric id
                            // after its first character, so "@42" becomes 42.
                            if (id == 0)
                                id = Integer.parseInt(configFile.substring(1))

                            // Get shortcut ids
                            val xml2 = packageResources.getXml(id)
                            try {

                            while (true) {
                                val etype = xml2.nextToken()
                                if (etype == XmlPullParser.END_DOCUMENT) break
                                when (etype) {
                                    XmlPullParser.START_TAG -> {
                                        val tag = xml2.getName()

                                        // Each shortcut tag becomes a ShortcutInfoCompatBackport.
                                        // Parse failures are printed and skipped, and so are
                                        // shortcuts without an id.
                                        if (tag == "shortcut") {
                                            var shortcut: ShortcutInfoCompatBackport? = null
                                            try {
                                                shortcut = ShortcutInfoCompatBackport(
                                                        context, packageResources,
                                                        application, info.componentName, xml2)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            // Add shortcut
                                            if (shortcut != null && shortcut.id != null) {
                                                var hasActivityExported = false
                                                for (resolveInfo in packageManager.queryIntentActivities(
                                                        ShortcutInfoCompatBackport.stripPackage(shortcut.makeIntent()), 0)) {
                                                    // Keeps a shortcut only if its package-stripped
                                                    // intent resolves to at least one activity that is a
                                                    // default match or exported.
                                                    if (resolveInfo.isDefault || resolveInfo.activityInfo.exported) {
                                                        hasActivityExported = true
                                                        break
                                                    }
                                                }
                                                if (hasActivityExported)
                                                    shortcuts.add(shortcut)
                                            }
                                        }
                                    }
                                }
                            }

                            } finally {
                                xml2.close()
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while reading one activity's resources is printed, and the
                        // loop moves on to the next activity.
                        e.printStackTrace()
                    }

                }
            }
            return shortcuts
        }

        @JvmStatic
        fun String.isNonSafeMethod(): Boolean {
            // Case-sensitive, and any verb other than GET or HEAD counts, including OPTIONS and
            // lowercase "get".
            return this != "GET" && this != "HEAD"
        }

        @JvmStatic
        fun String.isWriteMethod(): Boolean {
            // Case-sensitive match against exactly five verbs.
            return this == "POST" || this == "PATCH" || this == "PUT" || this == "DELETE" || this == "MOVE"
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun <T> Flow<T>.first(): T {
            // Starts at the NO_VALUE sentinel so that an emitted null can still be returned as the
            // first element.
            var result: Any? = NO_VALUE
            val collector = object : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    result = value
                    // Throws an abort tied to this collector so that the upstream flow stops after
                    // the first value.
                    throw AbortFlowException(this)
                }
            }
            try {
                collect(collector)
            } catch (e: AbortFlowException) {
                // Only the abort raised by this collector ends collection quietly
                if (e.owner !== collector) throw e
            }
            // An empty flow completes normally, leaves the sentinel in place and ends in
            // NoSuchElementException.
            if (result === NO_VALUE) throw NoSuchElementException("Expected at least one element")
            return result as T
        }

        @JvmStatic
        fun Context.getSimCountry():String{
            val defaultCountry = Locale.getDefault().country
            var simCountry:String? = null
            try {
                // Any failure while reading the SIM country is printed, and the method then falls
                // back to the locale's country.
                val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                simCountry = telephonyManager.simCountryIso
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // A null or empty SIM country gives the default locale's country in lowercase, which
            // is itself empty when the locale has no country.
            if (TextUtils.isEmpty(simCountry)) {
                return defaultCountry.lowercase(Locale.getDefault())
            }
            return simCountry ?: "error"
        }
    }
}
