/*
 * Puts a fixed gap before every item except the first in a linear list. The gap is a top inset for
 * vertical lists and a left inset for horizontal ones.
 */
package de.sellato.myposterapp.core.ui.view.util.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val size: Int, private val direction: Int) : RecyclerView.ItemDecoration() {
  constructor(context: Context, spacingResId: Int, direction: Int) : this(context.resources.getDimensionPixelSize(spacingResId), direction)

  val excludedViewTypes: Set<Int> = emptySet()

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val adapter = parent.adapter ?: return
    val position = getRealViewPosition(view, parent)
    // Position 0 and positions outside the adapter range get no gap, so a list of n items has n -
    // 1 gaps.
    if (position <= 0 || position >= adapter.itemCount) return
    val viewType = adapter.getItemViewType(position)
    val previousViewType = adapter.getItemViewType(position - 1)
    // The gap is skipped when either this item or the one before it has an excluded view type.
    if (excludedViewTypes.contains(viewType) || excludedViewTypes.contains(previousViewType)) return
    if (direction == LinearLayoutManager.VERTICAL) {
      outRect.top = size
    } else if (direction == LinearLayoutManager.HORIZONTAL) {
      outRect.left = size
    }
  }
}
