/*
 * Dispatches a one-argument callback by kind: kind 0 writes a picked colour into the second
 * gradient stop of a ColorGradientPickerLayout and redraws it, while any other kind expects a
 * Throwable and resumes the owner continuation with Result.success(Unit).
 */
package app.colorgradient.listeners

import app.colorpicker.ColorSelectedCallback
import palette.ColorSwatchDrawable
import com.lib.liveeffect.views.ColorGradientPickerLayout
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda

class ColorGradientCallback(private val owner: Any, private val kind: Int) :
    Lambda<Any?>(1), ColorSelectedCallback {
    override fun invoke(value: Any?): Any? {

        return when (kind) {
            0 -> {
                val clr = (value as Number).toInt()
                (owner as ColorGradientPickerLayout).apply {
                    // Only index 1 is written, so colors needs at least two entries, and the
                    // preview swatch below reads that same slot back.
                    gradient.colors[1] = clr
                    this.binding!!.colorPreview.let {
                        it.setImageDrawable(
                            ColorSwatchDrawable(resources, gradient.colors[1], 0)
                        )
                    }
                    refresh()
                }
                Unit
            }
            else -> {
                value as Throwable
                Unit.also {
                    Result.success(it).let {
                        (owner as Continuation<Unit>).resumeWith(it)
                    }
                }
            }
        }
    }
}
