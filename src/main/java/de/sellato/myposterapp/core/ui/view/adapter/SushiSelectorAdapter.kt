/*
 * Shows named items with optional images in a RecyclerView and reports taps and long presses by
 * adapter position. The list is diffed with a lambda that compares only name. Creating and binding
 * holders is final while loadImage is open, so subclasses can change only how the image is filled
 * in. Each bind sets click handlers and selection on the whole item view, calls loadImage, then
 * sets the name text and its selected style.
 */
package de.sellato.myposterapp.core.ui.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.core.ui.databinding.SushiItemBinding
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable

open class SushiSelectorAdapter : ListAdapter<SushiSelectorAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { oldItem, newItem ->
        oldItem.name == newItem.name
    }
) {

    var itemClickListener: ((Int) -> Unit)? = null
    var itemLongClickListener: ((Int) -> Unit)? = null

    class ViewHolder(val binding: SushiItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(SushiItemBinding.inflate(parent.getInflater(), parent))

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val item = getItem(position)

        holder.itemView.apply {
            setOnClickListener {
                val currentPosition = holder.bindingAdapterPosition
                // bindingAdapterPosition is NO_POSITION when the holder has no bound position,
                // such as during removal, so such clicks are dropped.
                if (currentPosition != RecyclerView.NO_POSITION) itemClickListener?.invoke(currentPosition)
            }
            setOnLongClickListener {
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) itemLongClickListener?.invoke(currentPosition)
                // The long press is consumed only when a listener is set.
                itemLongClickListener != null
            }
            // Set on each bind so a recycled item view drops the previous item's selection.
            isSelected = item.isSelected
        }

        loadImage(holder, item)
        holder.binding.name.text = item.name
        holder.binding.name.setSelectedTextStyle(item.isSelected)
    }

    open fun loadImage(holder: ViewHolder, item: Item) {
        val binding = holder.binding

        when (val imageUrl = item.imageUrl) {
            // Clearing the drawable keeps a recycled view from showing the image of the item it
            // last held.
            null -> binding.image.setImageDrawable(null)
            else -> {
                val image = binding.image
                val loader = Coil.imageLoader(image.context)
                val request = ImageRequest.Builder(image.context)
                    .data(imageUrl)
                    .target(image)
                    .size(ViewSizeResolver(binding.image))
                    .placeholder(imagePlaceholderDrawable)
                    .crossfade(true)
                    .build()
                loader.enqueue(request)
            }
        }
    }

    data class Item(
        val imageUrl: String?,
        val name: String,
        val isSelected: Boolean
    )
}
