/*
 * Contract for a sticky-header decoration: items with the same header id share one header, and
 * each header holder carries a minimum start offset used when drawing.
 */
package de.sellato.myposterapp.core.ui.view.util.recyclerview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface StickyHeaderAdapter {
    fun getHeaderId(position: Int): Long
    fun onCreateHeaderViewHolder(parent: ViewGroup): ViewHolder
    fun onBindHeaderViewHolder(holder: ViewHolder, position: Int)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var minMarginStart = 0
    }
}
