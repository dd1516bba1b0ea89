package app.colorgradient

import app.colorpicker.ColorSelectedCallback
import com.lib.liveeffect.views.ColorGradientPickerLayout

/**
 * Takes a colour picked for the gradient picker [layout]: kind 1 replaces the gradient's first
 * colour, any other kind its second; the preview is then redrawn.
 */
class LayoutUpdateCallback(private val layout: ColorGradientPickerLayout, private val kind: Int) :
    ColorSelectedCallback {
    override fun invoke(value: Any?): Any? {
        val color = (value as Number).toInt()
        layout.gradient.colors[if (kind == 1) 0 else 1] = color
        layout.refresh()
        return Unit
    }
}
