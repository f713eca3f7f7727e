/*
 * Feeds a list of border colours to a RecyclerView, where a null colour stands for the no-border
 * choice. getItemViewType gives null entries type 2 and colours type 1, onCreateViewHolder
 * inflates a text item or a colour swatch from that type, and onBindViewHolder fills it and marks
 * the selected entry.
 */
package de.sellato.myposterapp.core.imageeditor

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.adapter.ColorsAdapter
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.view.ShapeImageView

class PhotoboxBackgroundColorAdapter :
    ListAdapter<PhotoboxBackgroundColorAdapter.Item, ColorsAdapter.ViewHolder>(
        GenericDiffItemCallback { item1, item2 -> item1.color == item2.color }) {

    // Receives the tapped item's colour, or null for the no-border entry; nothing happens while it
    // is unset.
    var itemClickListener: ((Int?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorsAdapter.ViewHolder {
        // Any type other than 1 gets the no-border layout, whose root onBindViewHolder casts to
        // TextView.
        val layoutId = if (viewType == 1) R.layout.color_item else R.layout.photobox_no_border_item
        return ColorsAdapter.ViewHolder(parent.inflate(layoutId, false))
    }

    override fun onBindViewHolder(holder: ColorsAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setOnClickListener { itemClickListener?.invoke(item.color) }
        if (item.color == null) {
            (holder.itemView as TextView).let {
                it.text = "Ohne Rand"
                it.isSelected = item.selected
            }
        } else {
            holder.itemView.findViewById<ShapeImageView>(R.id.image).setFillColor(item.color)
            holder.itemView.findViewById<ShapeImageView>(R.id.image).isSelected = item.selected
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.color == null) 2 else 1
    }

    data class Item(val color: Int?, val selected: Boolean)
}
