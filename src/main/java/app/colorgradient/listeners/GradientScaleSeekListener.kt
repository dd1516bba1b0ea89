/*
 * Maps SeekBar positions onto the vertical centre or ratioY of the gradient in a
 * ColorGradientPickerLayout, updating the matching binding label and redrawing after each write.
 * The same mapping runs on every progress change and again from the bar's final position when
 * tracking stops.
 */
package app.colorgradient.listeners

import android.widget.SeekBar
import app.colorgradient.ColorGradientBinding
import com.lib.liveeffect.views.ColorGradientPickerLayout

// kind 0: vertical center of the gradient, any other kind: vertical ratio
class GradientScaleSeekListener(private val gradientLayout: ColorGradientPickerLayout, val binding: ColorGradientBinding, private val kind: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Center index 1 gets (progress - 50) / 100, so progress 80 shows 30 on the label
                // and stores 0.3.
                val angle = progress - 50
                gradientLayout.apply{
                    gradient.center[1] = ((angle).toFloat() / 100.0f)
                    binding.centerYText.text = angle.toString()
                    refresh()
                }
            }
            else -> {
                gradientLayout.apply {
                    // The label shows raw progress while the gradient stores it over 100, so 40
                    // becomes 0.4.
                    gradient.ratioY = (progress.toFloat() / 100.0f)
                    binding.ratioYText.text = progress.toString()
                    refresh()
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> {
                val angle = seekBar!!.progress - 50
                gradientLayout.apply{
                    gradient.center[1] = ((angle).toFloat() / 100.0f)
                    binding.centerYText.text = "$angle"
                    refresh()
                }
            }
            else -> {
                val progress = seekBar!!.progress
                gradientLayout.gradient.ratioY = (progress.toFloat() / 100.0f)
                binding.ratioYText.text = progress.toString()
                gradientLayout.refresh()
            }
        }
    }
}
