package de.sellato.myposterapp.core.ui.util

import android.view.View

import androidx.core.view.updateLayoutParams

import kotlin.math.max

// Walks the views one by one, waiting for each to be laid out, then gives all of them the widest width found.
fun alignViewWidths(
  views: List<View>,
  index: Int,
  width: Int,
) {
  if (index < views.size) {
    val view = views[index]

    // A width counts only once the view is laid out with no layout pending; before that,
    // view.width may be stale or zero.
    if (view.isLaidOut && !view.isLayoutRequested) {
      alignViewWidths(
        views,
        index + 1,
        max(width, view.width)
      )
    } else {
      view.addOnLayoutChangeListener(
        object : View.OnLayoutChangeListener {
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
            // Removed before recursing so that later layout passes, including those caused by the
            // final width update, don't run the chain again.
            v.removeOnLayoutChangeListener(this)

            alignViewWidths(
              views,
              index + 1,
              max(width, v.width)
            )
          }
        }
      )
    }
  } else {
    // Runs once, after every view has reported; all views get the largest width seen, never less
    // than the initial width.
    views.forEach { it.updateLayoutParams { this.width = width } }
  }
}
