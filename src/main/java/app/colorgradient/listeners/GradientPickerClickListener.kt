package app.colorgradient.listeners

import android.view.View
import app.colorgradient.LayoutUpdateCallback
import com.lib.liveeffect.views.ColorGradientPickerLayout

// kind 0 asks the layout for a new colour, any other kind switches the gradient to type 2
class GradientPickerClickListener(val gradientLayout: ColorGradientPickerLayout, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> gradientLayout.requestColor(LayoutUpdateCallback(gradientLayout, kind = 1))
            else -> {
                gradientLayout.gradient.type = 2
                // Type 2 is shown in the secondary panel, so the primary one is hidden before
                // refresh(). binding must be non-null here.
                gradientLayout.binding!!.primaryPanel.visibility = View.GONE
                gradientLayout.binding!!.secondaryPanel.visibility = View.VISIBLE
                gradientLayout.refresh()
            }
        }
    }
}
