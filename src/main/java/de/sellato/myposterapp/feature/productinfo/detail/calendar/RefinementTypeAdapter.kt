/*
 * Lists refinement choices as selectable rows, each drawing its type in a custom view beside a
 * name. The diff callback matches rows by refinementType, which may be null. Unlike the other
 * calendar adapters, taps report the item's type rather than a position.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.feature.productinfo.databinding.RefinementItemBinding

class RefinementTypeAdapter :
    ListAdapter<RefinementTypeAdapter.Item, RecyclerView.ViewHolder>(GenericDiffItemCallback(
        areItemsIdentical = { old, new -> old.refinementType == new.refinementType }
    )) {

    // Gets the refinementType of the tapped row, which may be null, so the caller needs no
    // position lookup.
    var itemClickListener: ((RefinementType?) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        holder as ViewHolder

        holder.itemView.apply {
            // The lambda captures the Item from this bind; a later rebind replaces it, so taps
            // report whatever type the row last showed.
            setOnClickListener { itemClickListener?.invoke(item.refinementType) }
            isSelected = item.isSelected
        }

        holder.binding.apply {
            refinementView.refinementType = item.refinementType

            name.text = item.name
            name.setSelectedTextStyle(item.isSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RefinementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class ViewHolder(val binding: RefinementItemBinding) : RecyclerView.ViewHolder(binding.root)

    data class Item(
        val refinementType: RefinementType?,
        val name: String,
        val isSelected: Boolean
    )
}
