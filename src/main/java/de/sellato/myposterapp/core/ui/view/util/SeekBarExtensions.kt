/*
 * Wraps SeekBar's three-method listener so callers pass only a progress lambda. It replaces any
 * listener already set, and touch start and stop events are dropped.
 */
package de.sellato.myposterapp.core.ui.view.util

import android.widget.SeekBar

fun SeekBar.onProgressChanged(callback: (progress: Int, fromUser: Boolean) -> Unit) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            callback(progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // don't need
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // don't need
        }
    })
}
