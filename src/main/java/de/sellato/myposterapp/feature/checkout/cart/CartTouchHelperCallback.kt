/*
 * Handles drag and swipe gestures on the cart list, where moving an item never reorders anything
 * and a finished swipe hands the view holder to the given callback. While an item is being drawn
 * during a gesture, the view is shifted by the horizontal offset, and a colored background with a
 * tinted delete icon is painted behind it. The paint, icon offset and icon are all resolved once,
 * from the recycler view's context and theme.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.getThemeColor

import kotlin.math.roundToInt

class CartTouchHelperCallback(
    recyclerView: RecyclerView,
    private val onArticleSwipe: (CartTouchHelperCallback, RecyclerView.ViewHolder) -> Unit
) : ItemTouchHelper.SimpleCallback(0, 0) {

    // Background drawn behind a swiped article
    private val paint = Paint().also {
        it.color = recyclerView.context.getThemeColor(R.attr.colorErrorContainer)
    }

    private val iconOffset by recyclerView.context.bindDimenF(R.dimen.two)

    val iconDrawable = ResourcesCompat.getDrawable(
        recyclerView.resources,
        R.drawable.ic_delete_black_24dp,
        recyclerView.context.theme
    ).also {
        val color = recyclerView.context.getThemeColor(R.attr.colorOnErrorContainer)
        it?.setTint(color)
    }

    /**
     * Returning false means a drag never reorders articles.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    /**
     * Passes this callback along with the holder, so the receiver can act on the swiped article.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onArticleSwipe.invoke(this, viewHolder)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // super is not called, so this method alone moves the view and paints what is behind it.
        val itemView = viewHolder.itemView
        itemView.translationX = dX
        val itemViewHeight = itemView.height
        val itemViewWidth = itemView.width
        // left and top are layout positions that translationX does not change, so the rectangle
        // covers the whole row while the view slides over it.
        val bgLeft = itemView.left.toFloat()
        val bgRight = bgLeft + itemViewWidth
        val bgTop = itemView.top.toFloat()
        val bgBottom = bgTop + itemViewHeight
        canvas.drawRect(bgLeft, bgTop, bgRight, bgBottom, paint)

        iconDrawable?.let {
            // Icon is inset from the right edge and centered vertically; e.g. right 400, offset 8,
            // icon 24 gives x 368, and top 100 with height 80 gives y 128.
            val x = bgRight - iconOffset - it.intrinsicWidth
            val y = bgTop + (itemViewHeight - it.intrinsicHeight) / 2f
            val left = x.roundToInt()
            val top = y.roundToInt()
            val right = left + it.intrinsicWidth
            val bottom = top + it.intrinsicHeight
            it.setBounds(left, top, right, bottom)
            it.draw(canvas)
        }
    }
}
