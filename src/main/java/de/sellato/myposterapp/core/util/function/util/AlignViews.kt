/*
 * Sets every view in the list to the widest width among them. It walks the views in order and
 * waits for a layout pass on any view not yet measured.
 */
package de.sellato.myposterapp.core.util.function.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import kotlin.math.max

/**
 * Aligns the widths of the passed [views] that haven't necessarily been already fully laid out and measured.
 */
fun alignViewWidths(views: List<View>, index: Int = 0, maxWidth: Int = 0) {
    // At this point every view has been visited, and maxWidth holds the largest width, which is
    // applied to each view's layout params. Reassigning layoutParams requests a new layout.
    if (index >= views.size) {
        views.forEach { view ->
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = maxWidth
            view.layoutParams = layoutParams
        }
    } else {
        val view = views[index]
        if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so it runs once and later layouts do not
                    // restart the walk.
                    v.removeOnLayoutChangeListener(this)
                    alignViewWidths(views, index + 1, max(maxWidth, v.width))
                }
            })
        } else {
            alignViewWidths(views, index + 1, max(maxWidth, view.width))
        }
    }
}
