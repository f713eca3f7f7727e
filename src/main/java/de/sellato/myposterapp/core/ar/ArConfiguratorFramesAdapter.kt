/*
 * Lists frame types as clickable image tiles for the AR configurator. The owner submits lists of
 * Item. The diff callback treats two items as the same entry when their frame types share the same
 * type. Each bind loads that type's product image through Coil into the tile, sets its selected
 * state from the item, and routes clicks to itemClickListener.
 */
package de.sellato.myposterapp.core.ar

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.ui.util.inflate
import de.sellato.myposterapp.core.ui.view.ShapeImageView
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class ArConfiguratorFramesAdapter(private val imagePaths: ImagePaths) : ListAdapter<ArConfiguratorFramesAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { oldItem, newItem -> oldItem.frameType.type == newItem.frameType.type }
) {
    // Receives the tapped tile's frame type. While it is null, taps do nothing.
    var itemClickListener: ((frame: FrameType) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewHolder(parent.inflate(R.layout.ar_sushi_item, false))

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder creates no other holder type, and the inflated
        // layout's root must be a ShapeImageView for the inner cast to hold.
        with(holder as ViewHolder) {
            val item = getItem(position)

            with(itemView as ShapeImageView) {
                // The listener is replaced on every bind, so a recycled tile reports the item it
                // currently shows rather than an earlier one.
                setOnClickListener {
                    itemClickListener?.invoke(item.frameType)
                }

                val imagePath = imagePaths.product(item.frameType.type)
                val imageLoader = context.imageLoader
                // The image is sized to the view's own dimensions, shows the placeholder while it
                // loads, then crossfades in.
                imageLoader.enqueue(ImageRequest.Builder(context)
                    .data(imagePath)
                    .target(this)
                    .size(ViewSizeResolver(this))
                    .placeholder(imagePlaceholderDrawable)
                    .crossfade(true)
                    .build())
                // Set on every bind so that a recycled tile does not keep the previous item's
                // selection.
                isSelected = item.isSelected
            }
        }
    }

    data class Item(
        val frameType: FrameType,
        val isSelected: Boolean
    )

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
