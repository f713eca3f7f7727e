/*
 * Shows calendar gallery images in a RecyclerView, with each row held by a view holder that wraps
 * an inflated item binding. Items come from the base adapter's getItem. Coil loads each image
 * sized to the image view and scaled to fill it, and the same placeholder appears while loading
 * and on error. When an item is this adapter's Item, its refinement type is also passed to the
 * row's refinement view.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.size.Scale
import coil.size.ViewSizeResolver

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.adapter.BaseGalleryAdapter
import de.sellato.myposterapp.feature.productinfo.databinding.CalendarDetailGalleryItemBinding

class CalendarDetailGalleryAdapter : BaseGalleryAdapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only for holders made by onCreateViewHolder, and any other holder throws.
        holder as ViewHolder

        val item = getItem(position)
        val binding = holder.binding

        binding.image.load(item.imageUrl) {
            size(ViewSizeResolver(binding.image))
            scale(Scale.FILL)
            placeholder(R.drawable.calendar_template_image_placeholder)
            error(R.drawable.calendar_template_image_placeholder)
        }

        (item as? Item)?.refinementType.let {
            // For items of another Item type this sets null, so a recycled row loses any
            // refinement from its earlier binding.
            binding.refinement.refinementType = it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(CalendarDetailGalleryItemBinding.inflate(parent.getInflater(), parent, false))
    }

    /**
     * Adds an optional refinement type to the id and image URL that the base adapter requires.
     */
    data class Item(
        override val id: Long,
        override val imageUrl: String,
        val refinementType: RefinementType?,
    ) : BaseGalleryAdapter.Item

    class ViewHolder(val binding: CalendarDetailGalleryItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
