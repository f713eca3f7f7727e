/*
 * Declares what an adapter supplies for sticky headers: a header id for each position, and the
 * creation and binding of a header ViewHolder that carries a minMarginStart value.
 */
package de.sellato.myposterapp.core.util.recyclerview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface StickyHeaderAdapter {

    fun getHeaderId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup): ViewHolder

    fun onBindHeaderViewHolder(holder: ViewHolder, position: Int)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var minMarginStart: Int = 0
    }

    companion object {}
}
