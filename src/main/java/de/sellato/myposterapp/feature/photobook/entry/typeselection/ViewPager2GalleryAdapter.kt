/*
 * Shows a list of image URLs as pages loaded through Picasso, and passes taps on to an optional
 * listener. Items are matched by id when a new list is diffed. Each bind loads the image into the
 * holder's root view, which is cast to ImageView. It then sets or clears the click handler,
 * depending on whether a listener exists at bind time.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.feature.photobook.R

/**
 * Gallery adapter for a ViewPager2 that shows one image per page.
 */
class ViewPager2GalleryAdapter(private val picasso: Picasso) :
    ListAdapter<ViewPager2GalleryAdapter.Item, ViewPager2GalleryAdapter.ViewHolder>(
        GenericDiffItemCallback<Item> { oldItem, newItem -> oldItem.id == newItem.id }) {

    data class Item(val id: Int, val imageUrl: String)

    // Checked at bind time, so setting it later only affects holders bound afterwards; the click
    // lambda still reads its current value on each tap.
    var itemClickListener: ((Int) -> Unit)? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.image_gallery_item, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        picasso.load(getItem(position).imageUrl)
            .fit()
            .centerCrop()
            .placeholder(getPlaceholderResId(position))
            .noFade()
            .into(holder.itemView as ImageView)
            .let {
                if (itemClickListener == null) {
                    // Holders are recycled, so this clears a handler and clickability left from an
                    // earlier bind.
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.isClickable = false
                } else {
                    holder.itemView.setOnClickListener {
                        // The position is read at tap time because it can shift after list
                        // updates; a tap with NO_POSITION is ignored.
                        val currentPosition = holder.adapterPosition
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            itemClickListener?.invoke(currentPosition)
                        }
                    }
                }
            }
}
