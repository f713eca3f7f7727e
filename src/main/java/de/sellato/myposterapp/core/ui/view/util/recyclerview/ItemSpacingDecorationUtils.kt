/*
 * Gives the decorations an item's adapter position, capped at the last index. Without an adapter,
 * the cap is 0.
 */
@file:JvmName("ItemSpacingDecorationKt")

package de.sellato.myposterapp.core.ui.view.util.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Removed items report the position they had before the removal
fun getRealViewPosition(view: View, parent: RecyclerView): Int {
  val lp = view.layoutParams as RecyclerView.LayoutParams
  val position = if (lp.isItemRemoved) {
    parent.getChildViewHolder(view).oldPosition
  } else {
    parent.getChildAdapterPosition(view)
  }

  val maxPosition = parent.adapter?.itemCount?.minus(1) ?: 0
  // Negative positions pass through unchanged; with 5 items, position 7 becomes 4.
  return if (position > maxPosition) maxPosition else position
}
