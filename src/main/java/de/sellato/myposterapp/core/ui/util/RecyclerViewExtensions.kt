/*
 * Extension helpers for RecyclerView: center an item by scrolling, check whether the last attached
 * child is near the adapter's end, set up a horizontal selector list with spacing, and pick the
 * overscroll mode by width. centerItem calls itself again through a posted callback until the
 * target view has a size, so callers may use it before layout is done.
 */
package de.sellato.myposterapp.core.ui.util

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration

fun RecyclerView.centerItem(position: Int, orientation: Int, animate: Boolean) {
  if (position == RecyclerView.NO_POSITION) return

  // A pending adapter update makes the holder's position unreliable, so it counts as not laid out.
  val itemView = findViewHolderForAdapterPosition(position)?.takeUnless { hasPendingAdapterUpdates() }?.itemView

  if (itemView?.hasPositiveSize == true) {
    val (deltaX, deltaY) = if (orientation == LinearLayoutManager.VERTICAL) {
      // Example: height 1000, item height 200, top 600 gives offset -400 and deltaY 200, which
      // moves the item's top to 400, centered.
      val offsetY = -(height - itemView.height) / 2
      0 to offsetY + itemView.top
    } else {
      val offsetX = -(width - itemView.width) / 2
      offsetX + itemView.left to 0
    }

    when {
      animate -> smoothScrollBy(deltaX, deltaY)
      else -> scrollBy(deltaX, deltaY)
    }
  } else {
    // Item not laid out yet: bring it into view first, then center it on the next frame
    scrollToPosition(position)
    postWithLifecycle { centerItem(position, orientation, animate) }
  }
}

fun RecyclerView.isWithinEndDistance(distance: Int): Boolean {
  val itemCount = adapter?.itemCount ?: return false
  // Example: 20 items and last child at position 15 gives false for distance 5 (20 > 20 fails) and
  // true for 6.
  return !isInLayout &&
    childCount != 0 &&
    getChildAdapterPosition(getChildAt(childCount - 1)) + distance > itemCount
}

/**
 * Only a DefaultItemAnimator is changed; other animators are left as they are.
 */
fun RecyclerView.setEnableChangeAnimations() {
  (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
}

fun RecyclerView.setupAsSushiSelector(adapter: RecyclerView.Adapter<*>?) {
  setHasFixedSize(true)
  layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
  this.adapter = adapter
  setEnableChangeAnimations()
  addItemDecoration(ItemSpacingDecoration(context, R.dimen.spacing_selector_item, LinearLayoutManager.HORIZONTAL))
  addItemDecoration(
    EndSpacingDecoration(
      context,
      R.dimen.spacing_selector_item,
      LinearLayoutManager.HORIZONTAL,
      EndSpacingDecoration.Position.BOTH,
    ),
  )
}

fun RecyclerView.toggleOverscrollEffect(parent: View) {
  // Turns overscroll off when the list is narrower than its parent.
  overScrollMode = if (width < parent.width) {
    RecyclerView.OVER_SCROLL_NEVER
  } else {
    RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS
  }
}
