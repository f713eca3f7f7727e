/*
 * Adds spacing around photo items in the photobox RecyclerView and gives every other item zero
 * offsets. An item is a photo when its view type is 2. Its grid column comes from how many photo
 * items come before it, not from its adapter position, so header items before the photos do not
 * shift the columns. Horizontal insets apply only in grid mode, and bottom spacing applies in both
 * modes.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.bindInt
import de.sellato.myposterapp.core.ui.view.util.recyclerview.getRealViewPosition

class PhotoboxItemSpacingDecoration(context: Context, val gridMode: Boolean) : RecyclerView.ItemDecoration() {
    private val photoItemSpacingValue by context.bindDimen(R.dimen.photobox_photo_item_spacing)
    private val spans by context.bindInt(R.integer.photobox_columns)

    val photoItemSpacing
        get() = photoItemSpacingValue.toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = getRealViewPosition(view, parent)
        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount

        // This guard skips views whose position is -1 or outside the adapter's current item count.
        if (position < 0 || position >= itemCount) return

        val viewType = adapter.getItemViewType(position)
        // View type 2 marks photo items
        if (viewType == 2) {
            // Counting the photo items before this position scans every earlier item, so each call
            // costs time linear in the position.
            val index = (0 until position).fold(0) { accumulator, viewPosition ->
                val viewItemViewType = adapter.getItemViewType(viewPosition)
                accumulator + if (viewItemViewType == 2) 1 else 0
            }
            val col = index % spans

            if (gridMode) {
                // With 3 spans and a spacing of 12, column 0 gets left 12 and right 4, column 1
                // gets 8 and 8, and column 2 gets 4 and 12. Each inner gap therefore adds up to
                // 12, and both outer edges are also 12.
                outRect.left = photoItemSpacing - (col * photoItemSpacing / spans)
                outRect.right = (col + 1) * photoItemSpacing / spans
            }
            // Photos get this bottom gap even when gridMode is false, which gives them vertical
            // separation.
            outRect.bottom = photoItemSpacing
        } else {
            outRect.top = 0
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = 0
        }
    }
}
