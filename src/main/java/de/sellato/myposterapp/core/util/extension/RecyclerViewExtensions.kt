/*
 * Extension helpers that scroll, configure and observe RecyclerViews. centerItem scrolls an item
 * to the middle of the list. If the item is not laid out yet, it jumps to the item and retries on
 * a later message-loop pass. isWithinEndDistance checks whether the last attached child is close
 * to the adapter's end. doOnFirstDataChange fires a callback once, on the first adapter change.
 * setupAsSushiSelector builds a horizontal list with spacing between items and at both ends.
 */
package de.sellato.myposterapp.core.util.extension

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView
import de.sellato.myposterapp.core.ui.view.adapter.SushiSelectorAdapter
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.isLayouted

fun RecyclerView.centerItem(
    position: Int,
    orientation: Int,
    animate: Boolean
) {
    // NO_POSITION means there is nothing to center, so the call returns without scrolling.
    if (position == RecyclerView.NO_POSITION) return

    val viewHolder = findViewHolderForAdapterPosition(position)
    if (!hasPendingAdapterUpdates() && viewHolder != null && viewHolder.itemView.isLayouted) {
        val view = viewHolder.itemView
        var snapRight = 0
        var snapBottom = 0

        if (orientation == RecyclerView.VERTICAL) {
            // The offset places the item's top at half the free space. For example, height 1000
            // and an item 200 tall at top 600 give -400 + 600 = 200, which leaves the item at
            // 400..600.
            snapBottom = -(height - view.height) / 2 + view.top
        } else {
            snapRight = -(width - view.width) / 2 + view.left
        }

        if (animate) {
            smoothScrollBy(snapRight, snapBottom)
        } else {
            scrollBy(snapRight, snapBottom)
        }
    } else {
        // Without a laid-out holder the offsets cannot be measured, so the list first jumps to the
        // item and retries after that layout has run.
        scrollToPosition(position)
        post {
            centerItem(position, orientation, animate)
        }
    }
}

fun RecyclerView.isWithinEndDistance(
    endDistance: Int
): Boolean {
    val totalCount = adapter?.itemCount
    return totalCount != null &&
            !isInLayout &&
            childCount != 0 &&
            getChildAdapterPosition(getChildAt(childCount - 1)) + endDistance > totalCount
}

/**
 * Turns change animations off when the animator is a DefaultItemAnimator and leaves any other
 * animator untouched.
 */
fun RecyclerView.setEnableChangeAnimations() {
    (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
}

fun SellatoRecyclerView.setupAsSushiSelector(adapter: SushiSelectorAdapter) {
    setHasFixedSize(true)
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    this.adapter = adapter
    setEnableChangeAnimations()
    addItemDecoration(
        ItemSpacingDecoration(
            context,
            R.dimen.spacing_selector_item,
            0
        )
    )
    addItemDecoration(
        EndSpacingDecoration(
            context,
            R.dimen.spacing_selector_item,
            0,
            position = EndSpacingDecoration.Position.BOTH
        )
    )
}

fun SellatoRecyclerView.toggleOverscrollEffect(headerView: View) {
    // The overscroll effect is suppressed while the list is narrower than the header.
    overScrollMode = if (width < headerView.width) {
        View.OVER_SCROLL_NEVER
    } else {
        View.OVER_SCROLL_IF_CONTENT_SCROLLS
    }
}

/**
 * True when there is no adapter or position lies outside 0 until itemCount.
 */
fun RecyclerView.Adapter<*>?.notHasItemPosition(position: Int) = this == null || position !in 0 until itemCount

/**
 * Runs action once, on the first data change of the adapter set at call time.
 */
fun RecyclerView.doOnFirstDataChange(action: () -> Unit) {
    val adapter = adapter ?: return
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // Unregistering before the action limits it to a single run, even if the action itself
            // changes the adapter.
            adapter.unregisterAdapterDataObserver(this)
            action()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
    })
}
