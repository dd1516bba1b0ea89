/*
 * Reacts to SeekBar movement in one of three modes fixed by kind, as listed in the comment below.
 * The public constructors pair a gradient layout with its binding for kinds 0 and 1, and a
 * MainActivity with a TextView for kind 2. Kinds 0 and 1 apply the value while dragging and again
 * from the final position when the touch ends. Kind 2 acts only on progress changes, and its start
 * and stop hooks do nothing.
 */
package app.colorgradient.listeners

import android.preference.PreferenceManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.colorgradient.ColorGradientBinding
import com.lib.liveeffect.views.ColorGradientPickerLayout
import rounded.corners.roundcorner.MainActivity

// kind 0: gradient angle, kind 1: gradient ratio, kind 2: corner radius of MainActivity
class CornerRadiusSeekListener private constructor(
    private val view: View,
    private val target: Any,
    private val kind: Int
) : SeekBar.OnSeekBarChangeListener {

    /**
     * Kind must be 0 or 1 with this constructor, because any other kind casts target to
     * MainActivity.
     */
    constructor(layout: ColorGradientPickerLayout, binding: ColorGradientBinding, kind: Int) :
        this(layout as View, binding as Any, kind)

    constructor(target: MainActivity, view: TextView) : this(view, target, 2)

    private fun handleSeekStop(seekBar: SeekBar?) {}

    private fun handleSeekStart(seekBar: SeekBar?) {}

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Progress is shifted down by 180, so progress 0 gives -180 and progress 270 gives
                // 90; the label shows the shifted number.
                val angle = progress - 180
                (view as ColorGradientPickerLayout).apply {
                    gradient.angle = angle
                    (target as ColorGradientBinding).angleText.text = "$angle"
                    refresh()
                }
            }
            1 -> {
                (view as ColorGradientPickerLayout).apply {
                    // The ratio is progress over 100, so 75 stores 0.75 while the label shows the
                    // raw 75.
                    gradient.ratio = (progress / 100.0f)
                    (target as ColorGradientBinding).ratioText.text = "$progress"
                    refresh()
                }
            }
            else -> {
                (target as MainActivity).let { ac ->
                    PreferenceManager.getDefaultSharedPreferences(ac.applicationContext).edit()
                        .putInt("pref_corner_radius", progress)
                        .commit()
                    // The radius is committed synchronously before cornerManager.update is called,
                    // and the label is set afterwards.
                    ac.cornerManager.update(false, true, false)
                    (view as TextView).text = "$progress"
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (kind) {
            0, 1 -> {}
            else -> handleSeekStart(seekBar)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> {
                // Reapplies the same angle mapping as onProgressChanged, using the bar's final
                // progress.
                val angle = seekBar!!.progress - 180
                (view as ColorGradientPickerLayout).apply{
                    gradient.angle = angle
                    (target as ColorGradientBinding).angleText.text = "$angle"
                    refresh()
                }
            }
            1 -> {
                val progress = seekBar!!.progress
                val gradientLayout = view as ColorGradientPickerLayout
                gradientLayout.gradient.ratio = (progress.toFloat() / 100.0f)
                (target as ColorGradientBinding).ratioText.text = progress.toString()
                gradientLayout.refresh()
            }
            else -> handleSeekStop(seekBar)
        }
    }
}
