/*
 * Grid layout manager whose vertical scrolling stays off until canScroll is set true, and then
 * only if the base manager allows it.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Normal GridLayoutManager with setting `canScrollVertically` overridable
 */
internal class PhotoboxGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    var canScroll = false

    override fun canScrollVertically(): Boolean {
        return canScroll && super.canScrollVertically()
    }
}
