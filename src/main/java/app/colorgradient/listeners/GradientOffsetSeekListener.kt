/*
 * Maps SeekBar positions onto the horizontal centre or ratioX of the gradient held by a
 * ColorGradientPickerLayout, updates the matching binding label and redraws. onProgressChanged and
 * onStopTrackingTouch run the same computation, so the value is applied during the drag and once
 * more on release. Starting a touch does nothing for either kind.
 */
package app.colorgradient.listeners

import android.widget.SeekBar
import app.colorgradient.ColorGradientBinding
import com.lib.liveeffect.views.ColorGradientPickerLayout

// kind 0: horizontal center of the gradient, any other kind: horizontal ratio
class GradientOffsetSeekListener(private val gradientLayout: ColorGradientPickerLayout, val binding: ColorGradientBinding, private val kind: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Progress is centred on 50 and divided by 100, so 0 stores -0.5, 50 stores 0.0
                // and 100 stores 0.5, while the label shows the shifted integer, for example -50.
                val angle = progress - 50
                gradientLayout.apply{
                    gradient.center[0] = ((angle).toFloat() / 100.0f)
                    binding.centerXText.text = angle.toString()
                    refresh()
                }
            }
            else -> {
                val gradientLayout = gradientLayout
                // No offset is applied here, so progress 120 stores 1.2 and the label reads 120.
                gradientLayout.gradient.ratioX = (progress.toFloat() / 100.0f)
                binding.ratioXText.text = progress.toString()
                gradientLayout.refresh()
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
                gradientLayout.apply {
                    gradient.center[0] = ((angle).toFloat() / 100.0f)
                    binding.centerXText.text = angle.toString()
                    refresh()
                }
            }

            else -> {
                val progress = seekBar!!.progress
                val gradientLayout = gradientLayout
                gradientLayout.gradient.ratioX = (progress.toFloat() / 100.0f)
                binding.ratioXText.text = progress.toString()
                gradientLayout.refresh()

            }
        }
    }
}
