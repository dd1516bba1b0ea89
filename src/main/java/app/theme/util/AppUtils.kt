/*
 * Provides static helpers on a companion object. These cover catalogs of animation and effect
 * entries, storage-permission checks, analytics logging that swallows failures, HTTP GET helpers
 * that build a query string from a Bundle, and a downscale-and-blur routine for view backgrounds.
 * Each catalog getter builds its list on the first call, stores it in a companion field and
 * returns that same instance afterwards, so a caller that mutates a returned list changes it for
 * everyone. getAllItems joins the base, light and picture lists, and the name lookups search them,
 * falling back to the first entry. The text and byte readers open their stream through
 * openUrlStream or openParamStream and close it themselves.
 */
package app.theme.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import c4.FootprintItem
import app.suppressed.SuppressedAccess
import com.zenviren.launcher.R
import com.zenviren.launcher.locker.ErrorLogger
import com.umeng.analytics.MobclickAgent
import app.anim.FrameAnimationConfig
import app.pendulum.CradleConfig
import animation.ParticleItem
import animation.StarItem
import app.rgblight.listeners.BreathLightConfig
import app.rgblight.listeners.ThemeItem
import ripple.GalleryEffectItem
import app.math.AnimationConfig
import app.math.ColorItem
import app.math.IconEffectItem
import app.math.ImageItem
import app.math.PatternEffectItem
import app.math.PatternItem
import app.math.ShapeItem
import app.math.TextItem
import w3.ClockItem
import x3.BloobaItem
import rain.RainItem
import config.BuildFlags
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Collections
import java.util.Date
import kotlin.coroutines.Continuation

abstract class AppUtils {
    companion object {
        /**
         * Starts at -1; nothing in these helpers reads or writes it, so its meaning rests with its
         * callers.
         */
        @JvmField
        var currentIndex = -1

        /**
         * Lazily built cache for getBaseItems; null means not built yet, and setting it back to
         * null makes the next call rebuild the list.
         */
        @JvmField
        var baseItems: ArrayList<Any>? = null

        /**
         * Cache for getLightItems, following the same null-means-unbuilt rule as the other list
         * fields.
         */
        @JvmField
        var lightItems: ArrayList<Any>? = null

        //图片动画
        @JvmField
        var pictureItems: ArrayList<Any>? = null

        /**
         * Cache for getAllItems. It holds the base, light and picture entries in that order, so it
         * contains three "none" entries, one from each source list.
         */
        @JvmField
        var allItems: ArrayList<Any>? = null


        /**
         * Cache for getParticleItems. None of the other getters here merges it into the combined
         * list.
         */
        @JvmField
        var particleItems: ArrayList<Any>? = null

        //花朵
        @JvmField
        var flowerItems: ArrayList<Any>? = null

        //树叶
        @JvmField
        var leafItems: ArrayList<Any>? = null

        //虫动物
        @JvmField
        var bugItems: ArrayList<Any>? = null

        //呼吸
        @JvmField
        var lambItems: ArrayList<Any>? = null

        //足印
        @JvmField
        var footprintItems: ArrayList<Any>? = null

        /**
         * Returns true only when the app may read videos. On the media-permission path, all-files
         * access is enough on its own; otherwise READ_MEDIA_VIDEO must be granted. On older
         * setups, READ_EXTERNAL_STORAGE decides.
         */
        @JvmStatic
        fun hasVideoPermission(context: Context): Boolean {
            // Environment.isExternalStorageManager exists only from API 30, so this branch must
            // stay behind usesMediaPermissions, which already requires a newer SDK.
            if (usesMediaPermissions(context)) {
                if (Environment.isExternalStorageManager()) {
                    return true
                }
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is
                // granted, so any other value counts as denied.
                if (context.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") != 0) {
                    return false
                }
            } else if (context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                return false
            }
            return true
        }

        /**
         * Null and empty are treated alike, so callers need no separate null check.
         */
        @JvmStatic
        fun isEmpty(collection: Collection<*>?): Boolean {
            return collection == null || collection.isEmpty()
        }

        /**
         * Compares each axis separately against the tolerance, which makes the region a square,
         * not a circle. For example, (10,10) and (12,12) with tolerance 2 count as close even
         * though their straight-line distance is about 2.83.
         */
        @JvmStatic
        fun isClose(x1: Float, y1: Float, x2: Float, y2: Float, tolerance: Float): Boolean {
            return Math.abs(x1 - x2) <= tolerance && Math.abs(y1 - y2) <= tolerance
        }

        /**
         * Exact negation of isEmpty, so a null collection is never "not empty".
         */
        @JvmStatic
        fun isNotEmpty(collection: Collection<*>?): Boolean {
            return !isEmpty(collection)
        }

        /**
         * Collections.singletonList returns a fixed-size, unmodifiable list of one element; a null
         * argument gives a list holding one null.
         */
        @JvmStatic
        fun singletonList(obj: Any?): List<Any?> {
            return Collections.singletonList(obj)
        }

        /**
         * Sends a plain event through MobclickAgent. A null context returns early, and any
         * Exception or Error from the analytics call is swallowed, so logging never interrupts the
         * caller.
         */
        @JvmStatic
        fun logEvent(context: Context?, eventId: String?) {
            if (context == null) return
            // Error is caught as well as Exception, so problems such as a missing class or a
            // linkage failure in the analytics library are also ignored.
            try {
                MobclickAgent.onEvent(context, eventId)
            } catch (e: Exception) {
            } catch (e: Error) {
            }
        }

        /**
         * Sends an event with a single "type" attribute. Unlike logEvent it does not check the
         * context for null first; any failure from the analytics call is swallowed.
         */
        @JvmStatic
        fun logEventWithType(context: Context?, eventId: String?, type: String?) {
            // Builds the attribute map before the try block, so an exception thrown by createMap
            // is not caught here.
            val map = ErrorLogger.createMap("type", type)
            try {
                MobclickAgent.onEvent(context, eventId, map)
            } catch (e: Exception) {
            } catch (e: Error) {
            }
        }

        /**
         * Reads the stack frame at index 4 and formats its simple class name, method name and a
         * "Class.java:line" location. It returns nothing, and its only other visible effect is an
         * error log when the stack is too shallow.
         */
        @JvmStatic
        fun logCaller(obj: Any) {
            // Resolves the calling frame; the values are currently unused
            var callerInfo: Array<String>? = arrayOf("", "", "")
            val stackTrace = Thread.currentThread().stackTrace
            // Frame 4 needs at least five frames; with fewer, the info array is set to null and
            // the method logs "Stack is too shallow!!!".
            if (stackTrace.size < 5) {
                Log.e("Trace", "Stack is too shallow!!!")
                callerInfo = null
            } else {
                // Keeps the text after the last dot, so "a.b.Foo" becomes "Foo"; a name with no
                // dot stays whole, because lastIndexOf returns -1 and the substring starts at 0.
                callerInfo!![0] = stackTrace[4].className.substring(stackTrace[4].className.lastIndexOf(".") + 1)
                callerInfo[1] = stackTrace[4].methodName + "()"
                callerInfo[2] = " at (" + stackTrace[4].className + ".java:" + stackTrace[4].lineNumber + ")"
            }
            obj.toString()
            val className = callerInfo!![0]
            val methodName = callerInfo[1]
            val location = callerInfo[2]
        }

        /**
         * Creates a coroutine from the initializer via ToastUtils.createCoroutine, passes it
         * through ToastUtils.intercepted, and starts it by resuming with Unit.
         */
        @JvmStatic
        fun coroutine(
            initializer: Function2<Any?, Continuation<Any?>, Any?>,
            completion: Continuation<Any?>,
            callback: Continuation<Any?>
        ) {
            try {
                // Resuming with Unit is what starts the coroutine body; until resumeWith is
                // called, nothing from the initializer runs.
                ToastUtils.intercepted(ToastUtils.createCoroutine(initializer, completion, callback))
                    .resumeWith(Result.success(Unit))
                return
            } catch (e: Throwable) {
                // Any failure while starting is reported to the callback as Result.failure and is
                // then rethrown, so the caller sees it as well as the continuation.
                callback.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * True only when BuildFlags.isAtLeastT holds and the app targets SDK 33 or higher. Both
         * conditions are needed, because the granular READ_MEDIA_* permissions apply only in that
         * case, and the other checks here choose between those and READ_EXTERNAL_STORAGE on this
         * result.
         */
        @JvmStatic
        fun usesMediaPermissions(context: Context): Boolean {
            return BuildFlags.isAtLeastT && context.applicationInfo.targetSdkVersion >= 33
        }

        /**
         * Computes relative luminance in the form used by the WCAG contrast formula. Each channel
         * is linearised from sRGB and then weighted 0.2126 R, 0.7152 G, 0.0722 B. Alpha is
         * ignored. The result runs from 0.0 for black to 1.0 for white.
         */
        @JvmStatic
        fun calculateLuminance(color: Int): Double {
            val red = Color.red(color) / 255.0
            // Below the 0.03928 threshold the sRGB curve is linear, so the value is divided by
            // 12.92; above it, the gamma curve is undone. For example, full red gives 1.0, and
            // 0xFFFF0000 ends with a luminance of 0.2126.
            val redLinear = if (red < 0.03928) red / 12.92 else Math.pow((red + 0.055) / 1.055, 2.4)
            val green = Color.green(color) / 255.0
            val greenLinear = if (green < 0.03928) green / 12.92 else Math.pow((green + 0.055) / 1.055, 2.4)
            val blue = Color.blue(color) / 255.0
            val blueLinear = if (blue < 0.03928) blue / 12.92 else Math.pow((blue + 0.055) / 1.055, 2.4)
            // Mid grey 0x808080 gives about 0.502 per channel, which linearises to about 0.216, so
            // the result is about 0.216, since the three weights sum to 1.
            return blueLinear * 0.0722 + (greenLinear * 0.7152 + redLinear * 0.2126)
        }

        /**
         * Builds the footprint catalog once. Each entry carries an icon, a label resource, a key
         * string and an array of image resources. Entries keep insertion order, so index 0 is the
         * cat footprint.
         */
        @JvmStatic
        fun getFootprintItems(): ArrayList<Any>? {
            // Returns the cached list when present, so the entries below are created only on the
            // first call.
            if (footprintItems != null)
                return footprintItems

            // The field is assigned before it is filled, so a re-entrant call during construction
            // would see a partly filled list.
            footprintItems = ArrayList()

            // Most entries pass two images, while the cat entry passes one; the key strings such
            // as "footprint_cat" are what identify each entry.
            footprintItems?.add(
                FootprintItem(
                    R.drawable.i_kzbb,
                    R.string.footprint_cat,
                    "footprint_cat",
                    intArrayOf(R.drawable.f71)
                )
            )

            // This entry passes raw numeric resource ids rather than R.drawable names, so renaming
            // or removing resources will not flag it at compile time.
            footprintItems?.add(
                FootprintItem(
                    R.drawable.i_jc,
                    R.string.footprint_default,
                    "footprint_default",
                    intArrayOf(2131231258, 2131231259)
                )
            )

            footprintItems?.add(
                FootprintItem(
                    R.drawable.i_jmjbb,
                    R.string.footprint_chicken,
                    "footprint_chicken",
                    intArrayOf(
                        R.drawable.f22,
                        R.drawable.f23
                    )
                )
            )

            footprintItems?.add(
                FootprintItem(
                    R.drawable.i_nnbb,
                    R.string.footprint_cow,
                    "footprint_cow",
                    intArrayOf(R.drawable.f39, R.drawable.f40)
                )
            )

            footprintItems?.add(
                FootprintItem(
                    R.drawable.i_goubb,
                    R.string.footprint_dog,
                    "footprint_dog",
                    intArrayOf(R.drawable.f49, R.drawable.f50)
                )
            )

            footprintItems?.add(
                FootprintItem(
                    R.drawable.i_xzbb,
                    R.string.footprint_elephant,
                    "footprint_elephant",
                    intArrayOf(R.drawable.f69, R.drawable.f70)
                )
            )

            footprintItems?.add(
                FootprintItem(
                    R.drawable.i_elbb,
                    R.string.footprint_goose,
                    "footprint_goose",
                    intArrayOf(R.drawable.f18, R.drawable.f19)
                )
            )

            footprintItems?.add(
                FootprintItem(
                    R.drawable.i_qwpz,
                    R.string.footprint_frog,
                    "footprint_frog",
                    intArrayOf(R.drawable.f46, R.drawable.f47)
                )
            )

            footprintItems?.add(
                FootprintItem(
                    R.drawable.i_xxbl1,
                    R.string.footprint_shoe,
                    "footprint_shoe",
                    intArrayOf(R.drawable.g1, R.drawable.g2)
                )
            )

            // Returns nine FootprintItem entries, in the order they were added.
            return footprintItems
        }

        /**
         * Builds the breathing-light catalog once: four BreathLightConfig entries keyed "lamb1" to
         * "lamb4", each with an icon, a label and an int array passed through as given.
         */
        @JvmStatic
        fun getLambItems(): ArrayList<Any>? {
            if (lambItems != null)
                return lambItems

            lambItems = ArrayList()

            // The first entry's icon is the same raw numeric id used by the neon entry in
            // getLightItems, and it is the only one here with a multi-value array (six ints).
            lambItems?.add(
                BreathLightConfig(
                    2131231623,
                    R.string.theme_lamb1,
                    "lamb1",
                    intArrayOf(-39579, -255, -16646399, -16646145, -10133506, -65026)
                )
            )

            lambItems?.add(
                BreathLightConfig(
                    R.drawable.ic_statue,
                    R.string.theme_lamb2,
                    "lamb2",
                    intArrayOf(-8553996)
                )
            )

            lambItems?.add(
                BreathLightConfig(
                    R.drawable.ic_device,
                    R.string.theme_lamb3,
                    "lamb3",
                    intArrayOf(-39579)
                )
            )

            lambItems?.add(
                BreathLightConfig(
                    R.drawable.ic_feast,
                    R.string.theme_lamb4,
                    "lamb4",
                    intArrayOf(-2037280)
                )
            )

            return lambItems
        }

        /**
         * Returns the first element of items whose name equals the given name. TextUtils.equals
         * treats two nulls as equal, so a null name can match an element whose name is null.
         */
        @JvmStatic
        fun findItemInList(name: String?, items: ArrayList<Any>): AnimationConfig {
            // The list is cast without a check, so every element must be an AnimationConfig; any
            // other element type fails when the loop reaches it.
            for (item in items as ArrayList<AnimationConfig>) {
                if (TextUtils.equals(item.name, name)) {
                    return item
                }
            }
            // On no match the fallback comes from the combined catalog, not from the list passed
            // in. It is the base list's "none" entry, because getAllItems starts with
            // getBaseItems.
            return getAllItems()!![0] as AnimationConfig
        }

        /**
         * Searches the combined base, light and picture catalog by name. Since each of those lists
         * has a "none" entry, "none" always resolves to the first one, from the base list.
         */
        @JvmStatic
        fun findItemByName(name: String?): AnimationConfig {
            for (item in getAllItems()!! as ArrayList<AnimationConfig>) {
                if (TextUtils.equals(item.name, name)) {
                    return item
                }
            }
            // An unknown or renamed key falls back to the first "none" entry, so a stored name
            // that no longer exists quietly becomes no effect.
            return getAllItems()!![0] as AnimationConfig
        }

        /**
         * Concatenates the three catalogs once, in the order base, light, picture. The result
         * holds the same item objects as the source lists, so a change to an item through either
         * list is visible through both.
         */
        @JvmStatic
        fun getAllItems(): ArrayList<Any>? {
            if (allItems != null)
                return allItems

            allItems = ArrayList()
            // Calls getBaseItems first, so the base entries, and the lite-build choice they depend
            // on, are fixed the first time any combined lookup runs.
            allItems?.addAll(getBaseItems()!!)
            allItems?.addAll(getLightItems()!!)
            allItems?.addAll(getPictureItems()!!)
            return allItems
        }

        /**
         * Builds the main effect catalog. It starts with a "none" entry and the category entries,
         * optionally expands flower, leaf and bug entries, then adds bubbles, love particles, the
         * Blooba faces, the clock, music, footprint, rock music, the water frames and feathers.
         */
        @JvmStatic
        fun getBaseItems(): ArrayList<Any>? {
            if (baseItems != null)
                return baseItems

            baseItems = ArrayList()

            //空
            baseItems?.add(AnimationConfig(R.drawable.ic_none, R.string.none, "none"))

            //天气
            baseItems?.add(PatternItem(2131231763, R.string.weather, "weathers"))

            // Both builds add one entry per category: the live-effect settings store these names.
            // The full build also expands the flower, leaf and bug lists in place.
            //花朵
            baseItems?.add(ImageItem(2131231580, R.string.flower, "flower"))

            //树叶
            baseItems?.add(ShapeItem(2131231632, R.string.leaf, "leaves"))

            //动物
            baseItems?.add(ColorItem(2131231579, R.string.animal, "animals"))
            // Only when ToastUtils.isLite is false are the flower, leaf and bug lists appended
            // here. These are the same objects held by those lists' own caches, so the combined
            // catalog grows accordingly.
            if (!ToastUtils.isLite) {
                //花朵
                baseItems?.addAll(getFlowerItems()!!)
                //树叶
                baseItems?.addAll(getLeafItems()!!)
                //动物
                baseItems?.addAll(getBugItems()!!)
            }
            // Added after the optional expansions, so the index of this and every later entry
            // depends on whether the build is lite.
            baseItems?.add(
                GalleryEffectItem(
                    2131231800,
                    R.string.wave,
                    "wave"
                )
            )

            //泡泡
            baseItems?.add(
                ParticleItem(
                    R.drawable.ic_bubble,
                    R.string.bubbles,
                    intArrayOf(
                        R.drawable.bubble,
                        R.drawable.bubble,
                        R.drawable.blue_bubble,
                        R.drawable.heart_bubble,
                        R.drawable.purple_bubble,
                        R.drawable.sphere_bubble
                    ),
                    "blow bubbles",
                    10
                )
            )

            // The !! and ?. calls behave the same here, because the field was just assigned a new
            // list at the top of this method.
            baseItems!!.add(
                ParticleItem(
                    (R.drawable.t20),
                    (R.string.fly_love),
                    intArrayOf(R.drawable.f297),
                    ("fly_love"),
                    10
                )
            )
            // The last constructor argument differs between entries (10 for fly_love, 2 here); it
            // is passed unchanged to ParticleItem.
            baseItems!!.add(
                ParticleItem(
                    (R.drawable.t30),
                    (R.string.fly_in_love),
                    intArrayOf(R.drawable.f298),
                    ("fly_in_love"),
                    2
                )
            )
            //爱心路径
            baseItems!!.add(
                ParticleItem(
                    (R.drawable.ic_love_path),
                    (R.string.path_love),
                    intArrayOf(2131232291, 2131232292, 2131232293),
                    ("path_love"),
                    5
                )
            )

            // Takes only an icon, a label and the key "love_signal"; any visual data lives in
            // IconEffectItem itself.
            baseItems!!.add(
                IconEffectItem(
                    (R.drawable.ic_love_signal),
                    (R.string.love_signal),
                    ("love_signal")
                )
            )

            //水滴
            baseItems?.add(
                BloobaItem(
                    "waterdrop",
                    R.drawable.ic_blooba_water,
                    R.string.blooba_water,
                    R.drawable.blooba_2,
                    60
                )
            )

            //狂乱
            baseItems?.add(
                BloobaItem(
                    "blooba_laugh",
                    R.drawable.ic_funny,
                    R.string.blooba_laughter,
                    R.drawable.blooba_6,
                    10
                )
            )

            //可怜
            baseItems?.add(
                BloobaItem(
                    "blooba_pathetic",
                    R.drawable.ic_pathetic,
                    R.string.blooba_pathetic,
                    R.drawable.blooba_7,
                    10
                )
            )

            //彩色
            baseItems?.add(
                BloobaItem(
                    "blooba_color",
                    R.drawable.ic_colorful,
                    R.string.blooba_colorful,
                    R.drawable.blooba_3,
                    10
                )
            )

            //炫酷
            baseItems?.add(
                BloobaItem(
                    "blooba_cool",
                    R.drawable.t5,
                    R.string.blooba_cool,
                    R.drawable.blooba_4,
                    10
                )
            )

            //时钟
            baseItems?.add(ClockItem(R.drawable.ic_clock, R.string.clock, "Clock"))

            //音乐花
            baseItems?.add(
                ParticleItem(
                    R.drawable.notestreeicon,
                    R.string.music,
                    intArrayOf(
                        R.drawable.note1,
                        R.drawable.note2,
                        R.drawable.note3,
                        R.drawable.note4,
                        R.drawable.note5
                    ),
                    "music",
                    15
                )
            )

            //足迹
            baseItems?.add(TextItem(2131231591, R.string.footprint, "footprint"))

            //摇滚音乐
            baseItems?.add(
                ParticleItem(
                    R.drawable.rockmusicsicon,
                    R.string.rock_music,
                    intArrayOf(
                        R.drawable.rockmusics1,
                        R.drawable.rockmusics2,
                        R.drawable.rockmusics3,
                        R.drawable.rockmusics4,
                        R.drawable.rockmusics5,
                        R.drawable.rockmusics6,
                        R.drawable.rockmusics7,
                        R.drawable.rockmusics8
                    ),
                    "rock_music",
                    15
                )
            )

            //水
            val gifWaterConfig = FrameAnimationConfig(
                2131231764,
                R.string.gif_water,
                "gif_water"
            )
            // isGif is false, so this entry is driven by the explicit frameResIds and
            // frameDurations set below rather than by a gifResId.
            gifWaterConfig.isGif = false
            // Twelve frames, listed in a non-alphabetical order (w1, w5 to w12, then w2 to w4);
            // the playback order is this array's order.
            gifWaterConfig.frameResIds = intArrayOf(
                R.drawable.w1,
                R.drawable.w5,
                R.drawable.w6,
                R.drawable.w7,
                R.drawable.w8,
                R.drawable.w9,
                R.drawable.w10,
                R.drawable.w11,
                R.drawable.w12,
                R.drawable.w2,
                R.drawable.w3,
                R.drawable.w4
            )
            // One duration per frame, so this array must stay the same length as frameResIds. At
            // 66 each, one pass of the twelve frames totals 792.
            gifWaterConfig.frameDurations = intArrayOf(
                66,
                66,
                66,
                66,
                66,
                66,
                66,
                66,
                66,
                66,
                66,
                66
            )
            // The frame-related settings are assigned after construction, so they must all be set
            // before the entry is added and read.
            gifWaterConfig.pointCount = 2
            gifWaterConfig.loop = true
            gifWaterConfig.offsetY = 6
            // Added only after every property is set, so no reader of the list sees a
            // half-configured water entry.
            baseItems?.add(gifWaterConfig)


            //羽毛效果
            baseItems?.add(
                ParticleItem(
                    R.drawable.en_feather,
                    R.string.feather,
                    intArrayOf(R.drawable.f38),
                    "feather",
                    1
                )
            )


            return baseItems
        }

        /**
         * Builds the light-effect catalog: a "none" entry, the "Marquee" ThemeItem and the
         * "neon_light" PatternEffectItem, in that order.
         */
        @JvmStatic
        fun getLightItems(): ArrayList<Any>? {
            if (lightItems != null)
                return lightItems

            lightItems = ArrayList()

            //空
            lightItems?.add(AnimationConfig(R.drawable.ic_none, R.string.none, "none"))

            // Passes a seven-int array followed by 2500, 0 and 10 to ThemeItem unchanged. The
            // first and last values in the array are identical.
            lightItems?.add(
                ThemeItem(
                    R.drawable.ic_running_animal,
                    R.string.themes,
                    "Marquee",
                    intArrayOf(-196608, -255, -16646399, -16646145, -16711170, -65026, -196608),
                    2500,
                    0,
                    10
                )
            )
            lightItems?.add(
                PatternEffectItem(
                    2131231623,
                    R.string.neon,
                    "neon_light"
                )
            )
            return lightItems
        }

        /**
         * Builds the picture catalog: a "none" entry, three StarItem variants ("picture_paper",
         * "picture_disc", "picture_bubbles"), the "pendulums" CradleConfig and a RainItem. These
         * follow the light entries in getAllItems.
         */
        @JvmStatic
        fun getPictureItems(): ArrayList<Any>? {
            if (pictureItems != null)
                return pictureItems

            pictureItems = ArrayList()

            //空
            pictureItems?.add(AnimationConfig(R.drawable.ic_none, R.string.none, "none"))

            //画册
            pictureItems?.add(
                StarItem(
                    R.drawable.ic_album,
                    R.string.album,
                    3,
                    false,
                    "picture_paper"
                )
            )
            //转盘
            pictureItems?.add(
                StarItem(
                    R.drawable.ic_roulette,
                    R.string.roulette,
                    1,
                    false,
                    "picture_disc"
                )
            )
            //气泡
            pictureItems?.add(
                StarItem(
                    R.drawable.ic_bubbles,
                    R.string.cover,
                    3,
                    false,
                    "picture_bubbles"
                )
            )


            //钟摆
            pictureItems?.add(CradleConfig(
                false,
                "pendulums",
                R.drawable.ic_pendulum,
                R.string.pendulums))

            //雨自动壁纸盒
            pictureItems?.add(RainItem(R.drawable.ic_rain_box))

            return pictureItems
        }

        /**
         * Builds the weather-like particle catalog: meteor, rain, shower, snow, snow2, star and
         * raindrops. Each is a ParticleItem with an icon, a label, an image array, a key and a
         * final int passed through.
         */
        @JvmStatic
        fun getParticleItems(): ArrayList<Any>? {
            if (particleItems != null)
                return particleItems

            particleItems = ArrayList()

            particleItems?.add(
                ParticleItem(
                    R.drawable.ic_meteor_shower,
                    R.string.meteor_shower,
                    intArrayOf(
                        R.drawable.meteor1,
                        R.drawable.meteor2,
                        R.drawable.meteor3,
                        R.drawable.meteor4
                    ),
                    "meteor",
                    16
                )
            )
            particleItems?.add(
                ParticleItem(
                    R.drawable.ic_rain,
                    R.string.rain,
                    intArrayOf(R.drawable.log1),
                    "rain",
                    30
                )
            )

            particleItems?.add(
                ParticleItem(
                    R.drawable.ic_shower,
                    R.string.shower,
                    intArrayOf(R.drawable.shower1),
                    "shower",
                    30
                )
            )
            particleItems?.add(
                ParticleItem(
                    R.drawable.ic_snow,
                    R.string.snow,
                    intArrayOf(
                        R.drawable.snow1,
                        R.drawable.snow2,
                        R.drawable.snow3,
                        R.drawable.snow4
                    ),
                    "snow",
                    30
                )
            )

            // Uses the same raw numeric icon id as the "weathers" category entry in getBaseItems.
            particleItems?.add(
                ParticleItem(
                    2131231763,
                    R.string.snow_2,
                    intArrayOf(
                        R.drawable.flakes12,
                        R.drawable.flakes13,
                        R.drawable.flakes14,
                        R.drawable.flakes15,
                        R.drawable.flakes16,
                        R.drawable.flakes17
                    ),
                    "snow2",
                    20
                )
            )

            particleItems?.add(
                ParticleItem(
                    R.drawable.ic_star,
                    R.string.star,
                    intArrayOf(R.drawable.bgstar),
                    "star",
                    30
                )
            )

            //raindrops
            particleItems?.add(
                ParticleItem(
                    R.drawable.ic_rain_1,
                    R.string.raindrops,
                    intArrayOf(R.drawable.json001),
                    "raindrops",
                    30
                )
            )

            return particleItems
        }

        /**
         * Builds the flower particle catalog. Most entries pass a single int as the last argument,
         * while the flower3 entry uses the constructor overload that takes two int arrays.
         */
        @JvmStatic
        fun getFlowerItems(): ArrayList<Any>? {
            if (flowerItems != null)
                return flowerItems

            flowerItems = ArrayList()

            flowerItems?.add(
                ParticleItem(
                    R.drawable.ic_cherry,
                    R.string.cherry,
                    intArrayOf(
                        R.drawable.flower1,
                        R.drawable.flower2,
                        R.drawable.flower3,
                        R.drawable.flower4,
                        R.drawable.flower5,
                        R.drawable.flower6,
                        R.drawable.flower7,
                        R.drawable.flower8
                    ),
                    "cherry_tree",
                    16
                )
            )

            flowerItems?.add(
                ParticleItem(
                    R.drawable.ic_peach1,
                    R.string.peach1,
                    intArrayOf(
                        R.drawable.cherry1,
                        R.drawable.cherry2,
                        R.drawable.cherry3,
                        R.drawable.cherry4,
                        R.drawable.cherry5,
                        R.drawable.cherry6
                    ),
                    "peach_blossom1",
                    10
                )
            )

            flowerItems?.add(
                ParticleItem(
                    R.drawable.ic_peach2,
                    R.string.peach2,
                    intArrayOf(
                        R.drawable.peach21,
                        R.drawable.peach22,
                        R.drawable.peach23,
                        R.drawable.peach24
                    ),
                    "peach_blossom2",
                    6
                )
            )

            flowerItems?.add(
                ParticleItem(
                    R.drawable.ic_simple_flower_3,
                    R.string.simple_flower3,
                    intArrayOf(
                        R.drawable.rose21,
                        R.drawable.rose22,
                        R.drawable.rose23,
                        R.drawable.rose24,
                        R.drawable.rose25
                    ),
                    "rose2",
                    10
                )
            )

            flowerItems?.add(
                ParticleItem(
                    R.drawable.ic_lotus_lamp,
                    R.string.lotus_lamp,
                    intArrayOf(
                        R.drawable.lotus1,
                        R.drawable.lotus2,
                        R.drawable.lotus3,
                        R.drawable.lotus4,
                        R.drawable.lotus5,
                        R.drawable.lotus6
                    ),
                    "lotus_lamp",
                    5
                )
            )

            // This entry reuses the raw icon id of the "flower" category entry in getBaseItems,
            // and its key is "rose", which is distinct from "rose2" above.
            flowerItems?.add(
                ParticleItem(
                    2131231580,
                    R.string.frost,
                    intArrayOf(
                        R.drawable.snowflakeanim1,
                        R.drawable.snowflakeanim2,
                        R.drawable.snowflakeanim3
                    ),
                    "rose",
                    20
                )
            )

            flowerItems?.add(
                ParticleItem(
                    R.drawable.ic_visual_test,
                    R.string.visual_test,
                    intArrayOf(R.drawable.d1, R.drawable.d2),
                    "flower1",
                    20
                )
            )

            flowerItems?.add(
                ParticleItem(
                    R.drawable.ic_visual_test2,
                    R.string.visual_test2,
                    intArrayOf(R.drawable.d3, R.drawable.d4, R.drawable.d5),
                    "flower2",
                    20
                )
            )

            // In each two-array entry in this file, the two arrays have the same length and the
            // second holds values within the image array's index range; for example, here there is
            // one image, and the second array is [0, 0].
            flowerItems?.add(
                ParticleItem(
                    R.drawable.ic_visual_test3,
                    R.string.visual_test3,
                    intArrayOf(R.drawable.d6),
                    "flower3",
                    intArrayOf(8, 1),
                    intArrayOf(0, 0)
                )
            )

            flowerItems?.add(
                ParticleItem(
                    R.drawable.ic_visual_test4,
                    R.string.visual_test4,
                    intArrayOf(R.drawable.d7, R.drawable.d8, R.drawable.d9, R.drawable.d10, R.drawable.d11),
                    "flower4",
                    intArrayOf(1, 1, 1, 1, 1, 1, 1),
                    intArrayOf(0, 1, 2, 3, 4, 2, 3)
                )
            )

            flowerItems?.add(
                ParticleItem(
                    R.drawable.ic_visual_test5,
                    R.string.visual_test5,
                    intArrayOf(R.drawable.d12, R.drawable.d13, R.drawable.d14, R.drawable.d15, R.drawable.d16),
                    "flower5",
                    15
                )
            )

            return flowerItems
        }

        /**
         * Builds the leaf catalog. It mixes the single-count ParticleItem constructor with the
         * two-array overload; for example, leaves7 passes five images with two ten-element arrays.
         */
        @JvmStatic
        fun getLeafItems(): ArrayList<Any>? {
            if (leafItems != null)
                return leafItems

            leafItems = ArrayList()

            leafItems?.add(
                ParticleItem(
                    2131231633,
                    R.string.sun_light2,
                    intArrayOf(R.drawable.sunlight2),
                    "dandelion2",
                    2
                )
            )

            // Passes raw numeric image ids. The second array [1, 1, 0] only refers to indices 0
            // and 1, matching the two images given.
            leafItems?.add(
                ParticleItem(
                    2131231632,
                    R.string.sun_light,
                    intArrayOf(2131232346, 2131232347),
                    "leaves0",
                    intArrayOf(1, 1, 1),
                    intArrayOf(1, 1, 0)
                )
            )

            leafItems?.add(
                ParticleItem(
                    R.drawable.ic_grey_green_leaves,
                    R.string.grey_green_leaves,
                    intArrayOf(
                        R.drawable.greenleaves1,
                        R.drawable.greenleaves2,
                        R.drawable.greenleaves3,
                        R.drawable.greenleaves4,
                        R.drawable.greenleaves5
                    ),
                    "green_leaves",
                    11
                )
            )

            leafItems?.add(
                ParticleItem(
                    2131231633,
                    R.string.leaves_wind,
                    intArrayOf(R.drawable.sunlight1, R.drawable.sunlight2),
                    "leaves1",
                    intArrayOf(4, 1),
                    intArrayOf(1, 0)
                )
            )

            leafItems?.add(
                ParticleItem(
                    R.drawable.ic_leaves_wind2,
                    R.string.leaves_wind2,
                    intArrayOf(R.drawable.leaves11, R.drawable.leaves12, R.drawable.leaves13),
                    "leaves2",
                    20
                )
            )

            leafItems?.add(
                ParticleItem(
                    R.drawable.ic_leaves_wind3,
                    R.string.leaves_wind3,
                    intArrayOf(R.drawable.leaves21, R.drawable.leaves23, R.drawable.leaves25),
                    "leaves3",
                    20
                )
            )

            leafItems?.add(
                ParticleItem(
                    R.drawable.ic_four_season,
                    R.string.four_season,
                    intArrayOf(R.drawable.leaves31, R.drawable.leaves32),
                    "leaves4",
                    intArrayOf(1, 1, 1, 1),
                    intArrayOf(0, 1, 0, 1)
                )
            )

            leafItems?.add(
                ParticleItem(
                    R.drawable.ic_leaves_wind5,
                    R.string.leaves_wind5,
                    intArrayOf(R.drawable.autumnleave41),
                    "leaves5",
                    1
                )
            )

            leafItems?.add(
                ParticleItem(
                    R.drawable.ic_maple, R.string.maple,
                    intArrayOf(
                        R.drawable.autumnleaves1,
                        R.drawable.autumnleaves2,
                        R.drawable.autumnleaves3,
                        R.drawable.autumnleaves4,
                        R.drawable.autumnleaves5
                    ),
                    "leaves7",
                    intArrayOf(1, 1, 1, 0, 0, 1, 1, 0, 0, 1),
                    intArrayOf(1, 3, 2, 1, 4, 2, 0, 1, 1, 0)
                )
            )

            leafItems?.add(
                ParticleItem(
                    R.drawable.ic_leaves_yellow,
                    R.string.illusory_leaves,
                    intArrayOf(R.drawable.autumnleaves61, R.drawable.autumnleaves62),
                    "leaves8",
                    intArrayOf(1, 1, 1, 1),
                    intArrayOf(1, 1, 1, 1)
                )
            )

            return leafItems
        }

        /**
         * Builds the animal catalog: fireflies, the Blooba bird and a GIF kitten. It is appended
         * to the base catalog only when ToastUtils.isLite is false.
         */
        @JvmStatic
        fun getBugItems(): ArrayList<Any>? {
            if (bugItems != null)
                return bugItems

            bugItems = ArrayList()

            bugItems?.add(
                ParticleItem(
                    2131231579,
                    R.string.fireflies,
                    intArrayOf(R.drawable.firefly1, R.drawable.firefly2),
                    "firefly",
                    24
                )
            )

            bugItems?.add(
                BloobaItem(
                    "blooba_bird",
                    R.drawable.ic_bird,
                    R.string.blooba_bird,
                    R.drawable.blooba_1,
                    6
                )
            )

            // Unlike the water entry in getBaseItems, this entry is driven by a single gifResId
            // with isGif set to true, so no frame or duration arrays are set.
            val gifKittenConfig = FrameAnimationConfig(
                2131231622,
                R.string.gif_dog,
                "gif_kitten"
            )
            // gifResId goes with isGif = true; if one is changed without the other, the entry's
            // configuration no longer agrees with itself.
            gifKittenConfig.gifResId = R.drawable.gif_kitten
            gifKittenConfig.isGif = true
            gifKittenConfig.pointCount = 1
            gifKittenConfig.loop = true
            gifKittenConfig.offsetY = 0
            bugItems?.add(gifKittenConfig)

            return bugItems
        }

        /**
         * Builds url plus a query string from the Bundle's string values and issues a GET with
         * 30-second connect and read timeouts and no-cache headers. It returns the response body
         * stream, which the caller must close.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openUrlStream(param: Bundle, url: String?): InputStream? {
            val urlSB = StringBuffer()
            urlSB.append(url)
            // Parameters are appended in the key set's iteration order, which this code does not
            // control, so the order in the query can differ from the order the values were put
            // into the Bundle.
            val iterator = param.keySet().iterator()
            // "?" is added only when there is at least one key, so an empty Bundle leaves url
            // unchanged.
            if (iterator.hasNext()) {
                urlSB.append("?")
            }
            while (iterator.hasNext()) {
                val key = iterator.next()
                urlSB.append(key).append("=")
                // Bundle.getString returns null for a missing key or a non-String value; such a
                // key is still written, as "key=" with an empty value.
                val value = param.getString(key)
                if (value != null) {
                    var encoded: String? = null
                    try {
                        // The UTF-8 charset always exists, so the catch branch is not expected to
                        // run and encoded is set here.
                        encoded = URLEncoder.encode(value, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                    }
                    // URLEncoder output adjusted to RFC 3986: '*' and '+' escaped, "%7E" back to '~'
                    val escaped = StringBuffer(encoded!!.length)
                    var index = 0
                    while (index < encoded.length) {
                        val ch = encoded[index]
                        // URLEncoder leaves '*' as is, writes a space as '+' and writes '~' as
                        // "%7E". For example, "a b*~" encodes to "a+b*%7E" and is rewritten to
                        // "a%20b%2A~".
                        if (ch == '*') {
                            escaped.append("%2A")
                        } else if (ch == '+') {
                            escaped.append("%20")
                        } else if (ch == '%' && index + 1 < encoded.length && encoded[index + 1] == '7'
                            && encoded[index + 2] == 'E'
                        ) {
                            // Writes '~' for the three characters "%7E"; index is moved past the
                            // '7' and 'E' here, and the loop's own increment moves past the '%'.
                            escaped.append('~')
                            index += 2
                        } else {
                            escaped.append(ch)
                        }
                        index++
                    }
                    urlSB.append(escaped.toString())
                }
                // "&" is added only when another key follows, so there is never a trailing
                // separator.
                if (iterator.hasNext()) {
                    urlSB.append("&")
                }
            }
            // The cast assumes an http or https URL; another scheme returns a different connection
            // type and the cast throws.
            val connection = URL(urlSB.toString()).openConnection() as HttpURLConnection
            // Both timeouts are in milliseconds; 30 * 1000 is 30 seconds for connecting and for
            // each read.
            connection.connectTimeout = 30 * 1000
            connection.readTimeout = 30 * 1000
            connection.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            connection.addRequestProperty("Pragma", "no-cache")
            connection.requestMethod = "GET"
            connection.connect()
            // With HttpURLConnection, getInputStream throws an IOException for error status codes,
            // so the caller gets an exception instead of an error body.
            return connection.inputStream
        }

        /**
         * Builds the same query string and issues the same GET as openUrlStream; the only
         * difference is that url is non-null here. readUrlString depends on this variant.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openParamStream(param: Bundle, url: String): InputStream? {
            val urlSB = StringBuffer()
            urlSB.append(url)
            val iterator = param.keySet().iterator()
            if (iterator.hasNext()) {
                urlSB.append("?")
            }
            while (iterator.hasNext()) {
                val key = iterator.next()
                urlSB.append(key).append("=")
                val value = param.getString(key)
                if (value != null) {
                    var encoded: String? = null
                    try {
                        encoded = URLEncoder.encode(value, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                    }
                    // URLEncoder output adjusted to RFC 3986: '*' and '+' escaped, "%7E" back to '~'
                    val escaped = StringBuffer(encoded!!.length)
                    var index = 0
                    while (index < encoded.length) {
                        val ch = encoded[index]
                        if (ch == '*') {
                            escaped.append("%2A")
                        } else if (ch == '+') {
                            escaped.append("%20")
                        } else if (ch == '%' && index + 1 < encoded.length && encoded[index + 1] == '7'
                            && encoded[index + 2] == 'E'
                        ) {
                            escaped.append('~')
                            index += 2
                        } else {
                            escaped.append(ch)
                        }
                        index++
                    }
                    urlSB.append(escaped.toString())
                }
                if (iterator.hasNext()) {
                    urlSB.append("&")
                }
            }
            val connection = URL(urlSB.toString()).openConnection() as HttpURLConnection
            connection.connectTimeout = 30 * 1000
            connection.readTimeout = 30 * 1000
            connection.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            connection.addRequestProperty("Pragma", "no-cache")
            connection.requestMethod = "GET"
            connection.connect()
            return connection.inputStream
        }

        /**
         * Reads the whole body of the GET from openUrlStream as UTF-8 text. It returns "" when no
         * stream is returned, and an IOException from the connection or the read reaches the
         * caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readUrlAsText(param: Bundle, url: String): String {
            var response: String? = ""
            var inputStream: InputStream? = null
            var br: BufferedReader? = null
            try {
                inputStream = openUrlStream(param, url)
                if (inputStream == null) {
                    return ""
                }
                val buffer = StringBuffer()
                br = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                var line: String? = ""
                // readLine strips line terminators and the lines are appended as they are, so
                // "a\nb" comes back as "ab".
                while (br.readLine().also { line = it } != null) {
                    buffer.append(line)
                }
                response = buffer.toString()
            } finally {
                // The raw stream and the reader are both closed in finally, so they are released
                // on success, on the early "" return and on an exception.
                closeQuietly(inputStream)
                if (br != null) {
                    try {
                        br.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return response!!
        }

        /**
         * Performs the same query building and GET as openUrlStream inline, using StringBuilder,
         * and reads the body as UTF-8 text with line breaks removed. The stream and reader are
         * closed by use blocks.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun fetchUrlWithParams(param: Bundle, url: String): String {
            val urlSB = StringBuilder()
            urlSB.append(url)
            val iterator = param.keySet().iterator()
            if (iterator.hasNext()) {
                urlSB.append("?")
            }
            while (iterator.hasNext()) {
                val key = iterator.next()
                urlSB.append(key).append("=")
                val value = param.getString(key)
                if (value != null) {
                    var encoded: String? = null
                    try {
                        encoded = URLEncoder.encode(value, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                    }
                    // If encoding produced null, the value part stays empty instead of failing, so
                    // the parameter is sent as "key=".
                    var escapedValue = ""
                    if (encoded != null) {
                        // URLEncoder output adjusted to RFC 3986: '*' and '+' escaped, "%7E" back to '~'
                        val escaped = StringBuilder()
                        var index = 0
                        while (index < encoded.length) {
                            val ch = encoded[index]
                            if (ch == '*') {
                                escaped.append("%2A")
                            } else if (ch == '+') {
                                escaped.append("%20")
                            } else if (ch == '%' && index + 1 < encoded.length && encoded[index + 1] == '7'
                                && encoded[index + 2] == 'E'
                            ) {
                                escaped.append('~')
                                index += 2
                            } else {
                                escaped.append(ch)
                            }
                            index++
                        }
                        escapedValue = escaped.toString()
                    }
                    urlSB.append(escapedValue)
                }

                if (iterator.hasNext()) {
                    urlSB.append("&")
                }
            }
            val realUrl = URL(urlSB.toString())
            // 打开和URL之间的连接
            val connection: HttpURLConnection = realUrl.openConnection() as HttpURLConnection
            connection.connectTimeout = 30 * 1000
            connection.readTimeout = 30 * 1000
            connection.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            connection.addRequestProperty("Pragma", "no-cache")
            connection.requestMethod = "GET"
            // 建立实际的连接
            connection.connect()
            var result = ""
            // A null stream gives "" without reading anything.
            val inputStream: InputStream = connection.inputStream ?: return result
            // 定义 BufferedReader输入流来读取URL的响应
            inputStream.use {
                val sb = StringBuilder()
                // The inner use closes the reader, and through it the wrapped stream; the outer
                // use then calls close again, so the stream may be closed twice.
                BufferedReader(InputStreamReader(it, "UTF-8")).use { br ->
                    var line = br.readLine()
                    while (line != null) {
                        sb.append(line)
                        line = br.readLine()
                    }
                }
                result = sb.toString()
            }
            return result
        }

        /**
         * Reads the whole body of the GET built by openParamStream as UTF-8 text with line breaks
         * removed. The stream and reader are closed through ToastUtils helpers on both the success
         * and the failure path.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readUrlString(param: Bundle, url: String): String {
            var input: InputStream? = null
            var response = ""
            var br: BufferedReader? = null
            try {
                input = openParamStream(param, url)
                // A null stream gives "" before any reader is created.
                if (input == null) {
                    ToastUtils.closeInputStream(input)
                    return ""
                }
                br = BufferedReader(InputStreamReader(input!!, "UTF-8"))
                val sb = StringBuffer()
                var temp: String? = ""
                while (br!!.readLine().also { temp = it } != null) {
                    sb.append(temp)
                }
                response = sb.toString()
            } catch (e: Throwable) {
                ToastUtils.closeInputStream(input)
                ToastUtils.closeReader(br)
                throw e
            }
            // On success, closing happens after the loop here rather than in a finally, which is
            // why the catch block above repeats the same two calls.
            ToastUtils.closeInputStream(input)
            ToastUtils.closeReader(br)

            return response
        }

        /**
         * Downloads the body of a GET to a fixed endpoint, with the Bundle as query parameters,
         * into a byte array. It returns null when no stream is returned, and it closes the stream
         * in finally.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun fetchConfigBytes(param: Bundle): ByteArray? {
            var bytes: ByteArray? = null
            var inputStream: InputStream? = null
            try {
                inputStream = openUrlStream(param, "https://api.example/personal/config.php")
                inputStream?.apply {
                    val buffer: ByteArray = ByteArray(8192)
                    val output = ByteArrayOutputStream()
                    var len = 0
                    // read returns -1 at the end of the stream, so the loop stops. It also stops
                    // on a 0 return, which InputStream only gives for a zero-length request; the
                    // request here is always 8192 bytes.
                    while (read(buffer, 0, buffer.size).also { len = it } > 0) {
                        output.write(buffer, 0, len)
                    }
                    bytes = output.toByteArray()
                }
            } finally {
                // Runs even when reading throws, so the connection's stream is released before the
                // exception propagates.
                closeQuietly(inputStream)
            }
            return bytes
        }

        /**
         * Closes the stream if it is not null and ignores any IOException from close. Other
         * exception types still propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: InputStream?) {
            try {
                closeable?.apply {
                    closeable.close()
                }
            } catch (ignored: IOException) { }
        }

        /**
         * Looks through the InputMethodManager's view fields by reflection and clears any that
         * hold a View whose context is the given one, so that context is no longer reachable
         * through the manager. Each field is handled on its own, and a failure only prints a stack
         * trace.
         */
        @JvmStatic
        fun clearInputMethodLeaks(context: Context?) {
            if (null == context) return
            // If the service is not an InputMethodManager or is null, the method returns without
            // doing anything.
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager? ?: return
            inputMethodManager.apply {
                // These are internal field names looked up with getDeclaredField on the manager's
                // runtime class; a name missing on a given platform version throws
                // NoSuchFieldException, which is caught per field.
                val viewArray = arrayOf("mLastSrvView", "mCurRootView", "mServedView", "mNextServedView")

                for (param in viewArray) {
                    try {
                        // getDeclaredField sees only fields declared by javaClass itself, not
                        // inherited ones, so the lookup depends on the exact runtime class.
                        val f = javaClass.getDeclaredField(param)
                        if (!f.isAccessible) {
                            f.isAccessible = true
                        }
                        val obj_v = f.get(this)
                        if (obj_v != null && obj_v is View) {
                            // The reference comparison (===) is deliberate: only views attached to
                            // exactly this context are cleared, and views from other contexts are
                            // left alone.
                            if (obj_v.context === context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                                f.set(this, null) // 置空，破坏掉path to gc节点
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }

        /**
         * Records suppressed on t. It uses Throwable.addSuppressed on SDK 19 and above, and
         * otherwise the reflective method from SuppressedAccess if one is available.
         */
        @JvmStatic
        fun suppressed(t: Throwable, suppressed: Throwable) {
            // addSuppressed throws IllegalArgumentException when a throwable suppresses itself, so
            // the same object is skipped.
            if (t !== suppressed) {
                val sdkVersion: Int? = android.os.Build.VERSION.SDK_INT
                if (sdkVersion == null || sdkVersion >= 19) {
                    t.addSuppressed(suppressed)
                } else {
                    // When SuppressedAccess.addSuppressedMethod is null, nothing is recorded and
                    // no error is raised.
                    val method: Method? = SuppressedAccess.addSuppressedMethod
                    method?.apply { method.invoke(t, suppressed) }
                }
            }
        }

        /**
         * Returns the same value as System.currentTimeMillis, milliseconds since the epoch, by
         * creating a Date and reading its time.
         */
        @JvmStatic
        fun currentTimeMillis(): Long{
            val ageDate = Date()
            return ageDate.time
        }

        /**
         * Draws the part of src under containView into a bitmap 1/16 its size, blurs that with a
         * stack blur of radius 2, and sets the result as the view's background. The background
         * drawable stretches the small bitmap back up, which adds further softening.
         */
        @JvmStatic
        fun blurBackground(src: Bitmap, containView: ViewGroup) {
            // With a factor of 16, a 1080x1920 source becomes 67x120; the int conversion truncates
            // 67.5 to 67. That is 256 times fewer pixels to blur.
            val downScale = 16f
            // Bitmap.createBitmap throws for a width or height of 0, so src must be at least 16
            // pixels in each dimension.
            var bmp = Bitmap.createBitmap(
                (src.width / downScale).toInt(),
                (src.height / downScale).toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            // Translating by the view's left and top, divided by 16, before scaling puts the
            // source pixels at the view's position at the bitmap's origin. This assumes src uses
            // the same coordinates as the view's parent.
            canvas.translate(-containView.left / downScale, -containView.top / downScale)
            val scale = 1 / downScale
            canvas.scale(scale, scale)
            val paint = Paint()
            // Bitmap filtering smooths the 16-fold reduction during drawing rather than just
            // picking single pixels.
            paint.flags = Paint.FILTER_BITMAP_FLAG
            canvas.drawBitmap(src, 0f, 0f, paint)
            // start blur
            val radius = 2
            // The blur works in place on this bitmap's pixels: channels go into r, g and b after
            // the horizontal pass, and pix is rewritten by the vertical pass.
            val bitmap = bmp
            val w = bitmap.width
            val h = bitmap.height
            // One packed ARGB int per pixel, in row-major order, so the pixel at (x, y) is at
            // index y * w + x.
            val pix = IntArray(w * h)
            bitmap.getPixels(pix, 0, w, 0, 0, w, h)
            // wm and hm are the last valid column and row; reads past the edge are clamped to
            // them, which repeats edge pixels.
            val wm = w - 1
            val hm = h - 1
            val wh = w * h
            // The kernel spans 5 pixels for radius 2, and the stack array holds exactly that many
            // entries.
            val div = radius + radius + 1
            val r = IntArray(wh)
            val g = IntArray(wh)
            val b = IntArray(wh)
            var rsum: Int
            var gsum: Int
            var bsum: Int
            var x: Int
            var y: Int
            var i: Int
            var p: Int
            var yp: Int
            var yi: Int
            var yw: Int
            // Sized to max(w, h) because it is reused: the horizontal pass fills it with column
            // indices and the vertical pass later overwrites it with row offsets.
            val vmin = IntArray(Math.max(w, h))
            // Because infix shr binds more loosely than +, this is (5 + 1) shr 1 = 3; squared, it
            // gives 9, the sum of the triangular weights 1, 2, 3, 2, 1.
            var divsum = div + 1 shr 1
            divsum *= divsum
            // The table needs an entry for every possible weighted sum; the largest is 255 * 9 =
            // 2295, which is below the size of 9 * 256 = 2304.
            val seq_a = divsum * 256
            // dv[i] = i / 9, so looking up a weighted sum gives the weighted average without a
            // division per pixel.
            val dv = IntArray(seq_a)
            i = 0
            while (i < seq_a) {
                dv[i] = i / divsum
                i++
            }
            yw = 0
            yi = 0;
            // A ring buffer of div entries, each holding the R, G and B of one pixel in the
            // current window.
            val stack = Array(div) {
                IntArray(3){
                    0
                }
            }
            var stackpointer: Int
            var stackstart: Int
            var rbs: Int
            // r1 is radius + 1; the weight of offset i is r1 - |i|, which gives 1, 2, 3, 2, 1 for
            // i = -2..2.
            val r1 = radius + 1
            var routsum: Int
            var goutsum: Int
            var boutsum: Int
            var rinsum: Int
            var ginsum: Int
            var binsum: Int
            y = 0
            // The horizontal pass keeps a weighted sum for each channel, plus an "out" sum for the
            // centre and left entries and an "in" sum for the right entries, so moving one pixel
            // costs a few additions instead of re-summing 5 pixels.
            while (y < h) {
                bsum = 0
                gsum = bsum
                rsum = gsum
                boutsum = rsum
                goutsum = boutsum
                routsum = goutsum
                binsum = routsum
                ginsum = binsum
                rinsum = ginsum
                // Fills the window for x = 0. Offsets below 0 clamp to column 0, so the first
                // pixel is counted with weight 1 + 2 + 3 = 6, the second with 2 and the third with
                // 1.
                i = -radius
                while (i <= radius) {
                    // yi is the index of the row's first pixel, and the column is clamped to
                    // 0..wm, so narrow bitmaps still read valid indices.
                    p = pix[yi + Math.min(wm, Math.max(i, 0))]
                    val sir = stack[i + radius]
                    sir[0] = p shr 16 and 0xFF
                    sir[1] = p shr 8 and 0xFF
                    sir[2] = p and 0xFF
                    // Offsets i <= 0 go into the out sums and i > 0 into the in sums, matching how
                    // they leave or enter the centre as the window slides right.
                    rbs = r1 - Math.abs(i)
                    rsum += sir[0] * rbs
                    gsum += sir[1] * rbs
                    bsum += sir[2] * rbs
                    if (i > 0) {
                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]
                    }
                    else {
                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]
                    }
                    i++
                }
                // The stack pointer starts at the centre entry, which is index radius, to match
                // the order in which the stack was filled.
                stackpointer = radius
                x = 0
                while (x < w) {
                    // Stores the averaged channel for this pixel in r, g and b rather than in pix,
                    // so the vertical pass reads horizontally blurred values while pix keeps the
                    // original alpha.
                    r[yi] = dv[rsum]
                    g[yi] = dv[gsum]
                    b[yi] = dv[bsum]
                    // Subtracting the out sum lowers the weight of every left-side entry by one,
                    // which is the first half of the slide.
                    rsum -= routsum
                    gsum -= goutsum
                    bsum -= boutsum
                    // Adding div before the modulo keeps the index non-negative; this entry is the
                    // oldest pixel, which leaves the window and is reused for the incoming pixel.
                    stackstart = stackpointer - radius + div
                    val sir = stack[stackstart % div]
                    routsum -= sir[0]
                    goutsum -= sir[1]
                    boutsum -= sir[2]
                    // The column of the incoming pixel depends only on x, so it is computed on the
                    // first row and cached. For example, with w = 67, x = 65 gives min(68, 66) =
                    // 66.
                    if (y == 0) {
                        vmin[x] = Math.min(x + radius + 1, wm)
                    }
                    // yw is the start of the current row, so this reads the pixel entering from
                    // the right, clamped to the last column.
                    p = pix[yw + vmin[x]]
                    sir[0] = p shr 16 and 0xFF
                    sir[1] = p shr 8 and 0xFF
                    sir[2] = p and 0xFF
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                    // Adding the in sum, which now includes the new pixel, raises the weight of
                    // every right-side entry by one; together with the earlier subtraction this
                    // moves the whole triangle one step.
                    rsum += rinsum
                    gsum += ginsum
                    bsum += binsum
                    // The entry that becomes the new centre moves from the in sums to the out
                    // sums, keeping the split between left and right correct for the next step.
                    stackpointer = (stackpointer + 1) % div
                    // stackpointer is already below div after the line above, so the extra % div
                    // has no effect here.
                    val sir1 = stack[stackpointer % div]
                    routsum += sir1[0]
                    goutsum += sir1[1]
                    boutsum += sir1[2]
                    rinsum -= sir1[0]
                    ginsum -= sir1[1]
                    binsum -= sir1[2]
                    yi++
                    x++
                }
                yw += w
                y++
            }
            // The vertical pass repeats the same sliding window down each column on the
            // horizontally blurred r, g and b, and writes the final colour into pix.
            x = 0
            while (x < w) {
                bsum = 0
                gsum = bsum
                rsum = gsum
                boutsum = rsum
                goutsum = boutsum
                routsum = goutsum
                ginsum = routsum
                rinsum = ginsum
                binsum = rinsum
                // yp starts 2 rows above the top. max(0, yp) clamps those offsets to row 0, so the
                // top pixel gets weight 6, as in the horizontal case.
                yp = -radius * w
                i = -radius
                while (i <= radius) {
                    // yi is reused here as an index into r, g and b for row max(0, yp) and column
                    // x.
                    yi = Math.max(0, yp) + x
                    val sir = stack[i + radius]
                    sir[0] = r[yi]
                    sir[1] = g[yi]
                    sir[2] = b[yi]
                    rbs = r1 - Math.abs(i)
                    rsum += r[yi] * rbs
                    gsum += g[yi] * rbs
                    bsum += b[yi] * rbs
                    if (i > 0) {
                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]
                    }
                    else {
                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]
                    }
                    // Stops advancing yp once i reaches hm, so a bitmap shorter than the kernel
                    // never reads below its last row.
                    if (i < hm) {
                        yp += w
                    }
                    i++
                }
                yi = x
                stackpointer = radius
                y = 0
                while (y < h) {
                    // Kotlin's infix and/or apply left to right, so the original alpha byte of pix
                    // is kept and the three blurred channels are put back into their byte
                    // positions.
                    pix[yi] = -0x1000000 and pix[yi] or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
                    rsum -= routsum
                    gsum -= goutsum
                    bsum -= boutsum
                    stackstart = stackpointer - radius + div
                    val sir = stack[stackstart % div]
                    routsum -= sir[0]
                    goutsum -= sir[1]
                    boutsum -= sir[2]
                    if (x == 0) {
                        // Stores a row offset (row * w) rather than a row number, so p below is
                        // just x plus this value. For example, y = 0 gives min(3, hm) * w.
                        vmin[y] = Math.min(y + r1, hm) * w
                    }
                    p = x + vmin[y]
                    sir[0] = r[p]
                    sir[1] = g[p]
                    sir[2] = b[p]
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                    rsum += rinsum
                    gsum += ginsum
                    bsum += binsum
                    stackpointer = (stackpointer + 1) % div
                    val sir1 = stack[stackpointer]
                    routsum += sir1[0]
                    goutsum += sir1[1]
                    boutsum += sir1[2]
                    rinsum -= sir1[0]
                    ginsum -= sir1[1]
                    binsum -= sir1[2]
                    yi += w
                    y++
                }
                x++
            }
            // Writes the blurred pixels back into bmp, which is the same object as bitmap, so the
            // drawable below shows the blurred result.
            bitmap.setPixels(pix, 0, w, 0, 0, w, h)
            // Replaces any existing background of containView; the BitmapDrawable is made without
            // Resources, so it uses the bitmap's own density when scaling.
            containView.background = (BitmapDrawable(bmp))
        }

        /**
         * Checks only the single read permission for the current mode: READ_MEDIA_IMAGES on the
         * media path, otherwise READ_EXTERNAL_STORAGE. Unlike hasImagePermission, all-files access
         * does not count here.
         */
        @JvmStatic
        fun canReadImages(context: Context): Boolean {
            return if (usesMediaPermissions(context)) context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0
            else context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0
        }

        /**
         * Same structure as hasVideoPermission but for images: on the media path, all-files access
         * or READ_MEDIA_IMAGES is enough; otherwise READ_EXTERNAL_STORAGE must be granted.
         */
        @JvmStatic
        fun hasImagePermission(context: Context): Boolean {
            if (usesMediaPermissions(context)) {
                if (Environment.isExternalStorageManager()) {
                    return true
                }
                if (context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0) {
                    return false
                }
            } else if (context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                return false
            }
            return true
        }
    }
}
