/*
 * Holds spacing dimensions for photobox photo views, taken from dimension resources of the given
 * context, and a gesture listener that turns a single tap-up into a plain callback.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen

class PhotoboxPhotoBinder(
    val context: Context,
) {
    val spacingSides by context.bindDimen(R.dimen.photobox_photo_spacing_sides)
    val spacingBottom by context.bindDimen(R.dimen.photobox_photo_spacing_bottom)
    class TextClickedListener(
        val listener: () -> Unit,
    ) : GestureDetector.SimpleOnGestureListener() {
        // Runs the callback and then returns true to report the tap as handled.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            listener()
            return true
        }
    }
}
