/*
 * Sets the bar's single change listener, replacing any earlier one, and passes each progress value
 * and its fromUser flag to the callback, while touch start and stop are ignored.
 */
package de.sellato.myposterapp.core.util.extension

import android.widget.SeekBar

fun SeekBar.onProgressChanged(callback: (progress: Int, fromUser: Boolean) -> Unit) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(bar: SeekBar?, progess: Int, fromUser: Boolean) {
            callback(progess, fromUser)
        }

        override fun onStartTrackingTouch(bar: SeekBar?) {}
        override fun onStopTrackingTouch(bar: SeekBar?) {}
    })
}
