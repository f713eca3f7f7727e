/*
 * Lists photobox background choices in a RecyclerView, where each Item is a fill color or, when
 * the color is null, the option without a border. getItemViewType chooses type 1 for colors and 2
 * for the null option, and onCreateViewHolder builds the matching holder. onBindViewHolder then
 * casts to that holder and marks the selected entry. A tap passes the item's color, or null for
 * the no-border option, to itemClickListener.
 */
package de.sellato.myposterapp.imageeditor

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.databinding.ColorItemBinding
import de.sellato.myposterapp.core.databinding.PhotoboxNoBorderItemBinding
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback

class PhotoboxBackgroundColorAdapter : ListAdapter<PhotoboxBackgroundColorAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback<Item> { o, n ->
        o.color == n.color
    }
) {
    // Gets the tapped color, with null meaning no border; while unset, taps do nothing.
    var itemClickListener: ((Int?) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).color == null) 2 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        val item = getItem(position)
        // The listener is looked up at click time, so one set after binding still takes effect.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item.color)
        }

        val color = item.color
        val isSelected = item.selected

        // The holder casts below rely on getItemViewType having picked the view type from this
        // same null check on color.
        if (color == null) {
            holder as ViewHolder.NoBorder
            holder.binding.rootView.text = "Ohne Rand"
            holder.binding.rootView.isSelected = isSelected
        } else {
            holder as ViewHolder.Color
            holder.binding.image.fillColor = color
            holder.binding.image.isSelected = isSelected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val isColor = viewType == 1
        return if (isColor) {
            val binding = ColorItemBinding.inflate(parent.inflater, parent, false)
            ViewHolder.Color(binding)
        } else {
            val binding = PhotoboxNoBorderItemBinding.inflate(parent.inflater, parent, false)
            ViewHolder.NoBorder(binding)
        }
    }

    data class Item(val color: Int?, val selected: Boolean)
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Color(val binding: ColorItemBinding) : ViewHolder(binding.rootView)
        class NoBorder(val binding: PhotoboxNoBorderItemBinding) : ViewHolder(binding.rootView)
    }
}
