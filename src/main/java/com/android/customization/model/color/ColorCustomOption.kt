/*
 * Models a user-built color option made of foreground and background ColorCustomInfo lists, each
 * describing a solid or gradient fill. getJsonPackages stores both lists as Gson JSON strings
 * under "fg" and "bg". isActive compares the applied settings against strings serialized the same
 * way to decide whether this option is in use. bindThumbnailTile tints the tile's preview images
 * from the first color of each entry, and equals compares options by their lists alone.
 */
package com.android.customization.model.color

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import app.core.PaletteStyle
import app.decorator.DecoratorSaver
import app.theme.util.AppUtils
import com.android.wallpaper.module.WallpaperApplyCallback
import com.google.gson.Gson
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

@Keep
class ColorCustomOption(
    fgColors: ArrayList<ColorCustomInfo>,
    bgColors: ArrayList<ColorCustomInfo>,
    title: String,
) : ColorOptionBase(title, HashMap(), false, PaletteStyle.SPRITZ, 0) {

    /**
     * Filled as copies in init, so adding to or removing from the caller's lists later leaves this
     * option unchanged. The ColorCustomInfo objects themselves are shared.
     */
    val foregroundColors: ArrayList<ColorCustomInfo> = ArrayList()
    val backgroundColors: ArrayList<ColorCustomInfo> = ArrayList()
    var mPreviewInfo : ColorPreviewInfo = ColorPreviewInfo()
    init {
        foregroundColors.clear()
        foregroundColors.addAll(fgColors)
        backgroundColors.clear()
        backgroundColors.addAll(bgColors)
    }

    override fun getPreviewInfo(): ColorPreviewInfo {
        return mPreviewInfo
    }

    /**
     * Returns false at once when themed icons are disabled. Settings are parsed only when
     * appliedSettings is empty, and a null list afterwards throws. An entry matches when its style
     * (blank counts as TONAL_SPOT) equals getStyle(), its source is blank or "custom", and its
     * "bg" and "fg" strings equal Gson's current serialization of this option's lists. A match
     * therefore needs Gson to produce the same text as when the entry was saved. The first
     * matching entry returns true.
     */
    override fun isActive(manager: DecoratorSaver): Boolean {
        val colorManager = manager as ColorOptionsLoader
        WallpaperApplyCallback.getInstance(null).isThemedIconEnabled()

        if (!WallpaperApplyCallback.getInstance(null).isThemedIconEnabled()) {
            return false
        }
        if (AppUtils.isEmpty(colorManager.appliedSettings)) {
            colorManager.parseSettings(colorManager.getSettingsJson())
        }
        val assets = colorManager.appliedSettings
        val listCount = assets!!.size
        for (i in 0 until listCount) {
            val task = assets[i] as AssetLoadTask
            var style = task.style
            if (TextUtils.isEmpty(style)) {
                style = PaletteStyle.TONAL_SPOT.toString()
            }
            val styleMatch = TextUtils.equals(getStyle().toString(), style)
            val colors = task.colors
            val source = task.source
            val sourceMatch = if (TextUtils.isEmpty(source)) true else getSource() == source
            val bgColors = colors["bg"]
            val fgColors = colors["fg"]
            if (sourceMatch && styleMatch && bgColors == Gson().toJson(backgroundColors)
                && fgColors == Gson().toJson(foregroundColors)
            ) {
                return true
            }
        }
        return false
    }

    override fun getSource(): String {
        return "custom"
    }

    override fun getLayoutResId(): Int {
        return 2131624106
    }

    /**
     * Padding comes from one of two dimension resources, picked by view.isActivated. A first
     * foreground entry of type COLOR_TYPE_SOURCE tints every preview with color 0 and shows image
     * 2131427666 with a fixed drawable. It then returns before padding or content description are
     * set.
     */
    override fun bindThumbnailTile(view: View) {

        val res = view.context.resources
        val useBiggerBorder =
            if (view.isActivated) 2131165423 else 2131165422
        val padding = res.getDimensionPixelSize(useBiggerBorder)
        val bgColor: Int
        val fgColor1: Int
        val fgColor2: Int
        if(foregroundColors[0].type == ColorCustomInfo.COLOR_TYPE_SOURCE) {
            val previewSize = mPreviewColorIds.size
            for (i in 0 until previewSize) {
                val imageView = view.findViewById<ImageView>(mPreviewColorIds[i])!!
                imageView.drawable.setColorFilter(0, PorterDuff.Mode.SRC_IN)
            }
            val bg = view.findViewById<ImageView>(2131427666)
            if (bg != null) {
                bg.visibility = View.VISIBLE
                bg.setImageResource(2131231552)
            }
            return
        } else {
            // Needs at least two foreground entries and one background entry, each with a
            // non-empty colors array, or indexing throws.
            bgColor = (backgroundColors[0]).colors[0]
            fgColor1 = (foregroundColors[0]).colors[0]
            fgColor2 = (foregroundColors[1]).colors[0]
        }

        val previewSize = mPreviewColorIds.size
        for (i in 0 until previewSize) {
            val imageView = view.findViewById<ImageView>(mPreviewColorIds[i])!!
            // Slot 0 takes the first foreground's first color, slot 1 the second foreground's, and
            // every later slot the background's. Three slots give fg1, fg2, bg.
            val color = when (i) {
                0 -> fgColor1
                1 -> fgColor2
                else -> bgColor
            }
            imageView.drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            imageView.setPadding(padding, padding, padding, padding)
        }

        view.contentDescription = getContentDescription(view.context)

        // Hidden here because the source branch above makes this image visible.
        val bg = view.findViewById<ImageView>(2131427666)
        if (bg != null) {
            bg.visibility = View.GONE
        }
    }

    /**
     * Options are equal when both lists have matching sizes and pairwise equal entries in order.
     * Title, style and other base fields are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ColorCustomOption) {
            val otherFgColors = other.foregroundColors
            val otherBgColors = other.backgroundColors
            if (otherFgColors.size == foregroundColors.size && otherBgColors.size == backgroundColors.size) {
                var listCount = otherFgColors.size
                for (i in 0 until listCount) {
                    if (otherFgColors[i] != foregroundColors[i]) {
                        return false
                    }
                }
                listCount = otherBgColors.size
                for (i in 0 until listCount) {
                    if (otherBgColors[i] != backgroundColors[i]) {
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * The lists are stored as JSON strings, not nested arrays, which is the same string form
     * isActive compares against.
     */
    override fun getJsonPackages(withPackages: Boolean): JSONObject {
        val json = super.getJsonPackages(withPackages)
        val strFg = Gson().toJson(foregroundColors)
        val strBg = Gson().toJson(backgroundColors)
        json.put("fg", strFg)
        json.put("bg", strBg)
        return json
    }

    val TAG = "ColorCustomOption"

    @Keep
    class ColorCustomInfo {
        var type: String = NONE_GRADIENT
        var colors: IntArray = IntArray(0)
        var colorTypes: ArrayList<String>
        var positions: FloatArray = FloatArray(0)
        var angle = 0
        var xOffset: Float = 0.5f
        var yOffset: Float = 0.5f
        var radial: Float = 1f
        lateinit var previewInfo: ColorPreviewInfo

        /**
         * Compares type, angle, offsets and radial, plus colors and positions by content.
         * colorTypes and previewInfo are ignored, so entries differing only there count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other is ColorCustomInfo) {
                val anotherType = other.type
                val anotherColor = other.colors
                val anotherPositions = other.positions
                val anotherAngle = other.angle
                val anotherXOffset = other.xOffset
                val anotherYOffset = other.yOffset
                val anotherRadial = other.radial

                if (anotherType == type && anotherColor.contentEquals(colors) && anotherPositions.contentEquals(
                        positions
                    )
                    && anotherAngle == angle && anotherXOffset== xOffset && anotherYOffset== yOffset
                    && anotherRadial == radial
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * The zero-, one- and two-argument constructors all delegate to the positions constructor
         * with empty arrays, so colorTypes is always initialized.
         */
        constructor() : this(NONE_GRADIENT)

        constructor(type: String) : this(type, IntArray(0), FloatArray(0))

        constructor(type: String, colors: IntArray) : this(type, colors, FloatArray(0))

        /**
         * center needs at least two values: index 0 becomes xOffset and index 1 becomes yOffset.
         * positions stays empty.
         */
        constructor(type: String, colors: IntArray, radial: Float, center: FloatArray) {
            this.type = type
            this.colors = colors
            this.radial = radial
            xOffset = center[0]
            yOffset = center[1]
            colorTypes = ArrayList()
        }

        constructor(type: String, colors: IntArray, positions: FloatArray) {
            this.type = type
            this.colors = colors
            this.positions = positions
            colorTypes = ArrayList()
        }

        companion object {
            const val COLOR_TYPE_SOURCE = "color_source"
            const val COLOR_TYPE_WALLPAPER = "color_wallpaper"
            const val COLOR_TYPE_NORMAL = "color_normal"
            const val COLOR_TYPE_GENERAL_COLOR = "color_general"
            const val COLOR_TYPE_CONTRASTING_COLOR = "color_contrasting"

            const val NONE_GRADIENT = "none"
            const val LINE_GRADIENT = "line_gradient"
            const val RADIAL_GRADIENT = "radial_gradient"
            const val SWEEP_GRADIENT = "sweep_gradient"
        }
    }
}
