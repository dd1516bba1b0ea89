/*
 * Shows a horizontal strip of color swatches, each a TextView labeled with a tone value.
 * KeyColorView inflates its layout, finds the RecyclerView in it, and attaches a KeyColorAdapter
 * with a horizontal LinearLayoutManager. The adapter pairs each position with an entry of tones
 * and a color read from the end of its list backwards.
 */
package com.android.wallpaper.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.wallpaper.R

class BottomColorSchemeHelper {
    class KeyColorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
        class KeyColorViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
        class KeyColorAdapter(private val colors: ArrayList<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val textView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.key_color_adapter, parent, false) as TextView
                return KeyColorViewHolder(textView)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The cast holds because onCreateViewHolder only ever creates KeyColorViewHolder
                // instances.
                val textView: TextView = ((holder) as KeyColorViewHolder).textView
                // For example, with 12 colors, position 0 shows tone 0 on colors[11], and position
                // 11 shows tone 99 on colors[0].
                textView.text = tones[position].toString()
                // Colors are stored in reverse order of the tones
                textView.setBackgroundColor(colors[colors.size - position - 1])
            }

            override fun getItemCount(): Int {
                return colors.size
            }
        }

        companion object {
            val tones: Array<Int> = arrayOf(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 95, 99)
        }

        init {
            var colorList: ArrayList<Int> = ArrayList()
            // The adapter holds this same list, not a copy, so its item count follows colorList's
            // size.
            val keyColorAdapter = KeyColorAdapter(colorList)

            LayoutInflater.from(context).inflate(R.layout.key_color, this, true)
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
            recyclerView.adapter = keyColorAdapter
            recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }
}
