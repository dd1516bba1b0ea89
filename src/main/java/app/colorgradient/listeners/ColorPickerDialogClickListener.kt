/*
 * Handles the positive button of two colour dialogs, chosen by kind. Kind 0 hands the whole
 * gradient from a ColorGradientPickerLayout to a ColorSelectedCallback. Other kinds read the
 * colour from a ColorPickerLayout and notify the fragment's listener, plus the target fragment
 * when it is a ColorSelectedListener. They then repopulate the primary palette when the colour
 * changed and save the colour to default shared preferences.
 */
package app.colorgradient.listeners

import android.content.DialogInterface
import android.graphics.Color
import android.preference.PreferenceManager
import android.widget.LinearLayout
import colorpicker.ColorPickerDialogFragment
import app.colorpicker.ColorSelectedCallback
import palette.ColorSelectedListener
import com.lib.liveeffect.views.ColorGradientPickerLayout
import com.midelor.colorpicker.ColorPickerLayout

class ColorPickerDialogClickListener(
    private val target: Any,
    private val layout: LinearLayout,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (kind) {
            0 -> (target as ColorSelectedCallback).invoke((layout as ColorGradientPickerLayout).gradient)
            else -> {
                val fragment = target as ColorPickerDialogFragment
                    val selectedColor = (layout as ColorPickerLayout).colorPickerView.color
                    val listener: ColorSelectedListener? = fragment.listener
                    // One pick can reach two receivers: the fragment's own listener here and the
                    // target fragment below.
                    listener?.onColorSelected(selectedColor)
                    val targetFragment: Any? = fragment.targetFragment
                    if (targetFragment is ColorSelectedListener) {
                        (fragment.targetFragment as ColorSelectedListener).onColorSelected(selectedColor)
                    }
                    // The palette is repopulated only when the pick differs from the stored
                    // selection, so choosing the same colour again leaves it untouched.
                    if (selectedColor != fragment.selectedColor) {
                        fragment.selectedColor = selectedColor
                        if (fragment.primaryPalette != null) {
                            val palette = fragment.primaryPalette
                            val colorInt = fragment.colors
                            palette!!.populate(selectedColor, colorInt)
                        }
                    }
                    // Rebuilding an int from its own alpha, red, green and blue gives back the
                    // same packed value, so the saved colour equals selectedColor.
                    val selectedColor2 = Color.argb(
                        Color.alpha(selectedColor),
                        Color.red(selectedColor),
                        Color.green(selectedColor),
                        Color.blue(selectedColor)
                    )
                    // The saved value is a comma-separated string of colour ints with the newest
                    // pick first.
                    val recentColorsUpString = StringBuilder()
                    recentColorsUpString.append(selectedColor2)
                    if (fragment.recentColors != null) {
                        var i2 = 0
                        while (i2 < fragment.recentColors!!.size) {
                            recentColorsUpString.append(",")
                            recentColorsUpString.append(fragment.recentColors!![i2])
                            // The break comes after index 4 is appended, so at most five older
                            // colours follow the new one; with eight recent colours, indices 0 to
                            // 4 are kept and six entries are saved.
                            if (i2 > 3) {
                                break
                            }
                            i2++
                        }
                        // With no attached activity nothing is saved, but the dialog is still
                        // dismissed below.
                        val context = fragment.activity
                        if (context != null) {
                            // commit writes synchronously and its returned success flag is not
                            // checked.
                            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                            editor.putString(
                                "colorpicker.selected.recent_colors",
                                recentColorsUpString.toString()
                            ).commit()
                        }
                        fragment.dismiss()
                        return
                    }
                    // Without recent colours the picked colour is stored for the control center button
                    val context2 = fragment.activity
                    // In this branch the string holds only the picked colour, and the fragment is
                    // not dismissed here.
                    if (context2 != null) {
                        val editor = PreferenceManager.getDefaultSharedPreferences(context2).edit()
                        editor.putString(
                            "pref_control_center_button_color",
                            recentColorsUpString.toString()
                        ).commit()
                    }
                }
        }
    }
}
