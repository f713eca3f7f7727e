/*
 * Lists frame types as image thumbnails in a ListAdapter. A thumbnail shows as selected when its
 * Item has isSelected set. The lambda given to GenericDiffItemCallback compares items by
 * frameType.type. A tap passes the item's FrameType to itemClickListener.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.view.ShapeImageView
import de.sellato.myposterapp.feature.configurator.R

class ArConfiguratorFramesAdapter(
        private val imagePaths: ImagePaths,
        private val picasso: Picasso) : ListAdapter<ArConfiguratorFramesAdapter.Item, ArConfiguratorFramesAdapter.ViewHolder>(
        GenericDiffItemCallback({ item1: Item, item2: Item -> item1.frameType.type == item2.frameType.type })) {
    // While this is null, taps are ignored.
    var itemClickListener: ((FrameType) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(R.layout.ar_sushi_item, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        // The cast requires the root of ar_sushi_item to be a ShapeImageView.
        with(holder.itemView as ShapeImageView) {
            // The listener captures the item for this bind, and a rebind replaces it.
            setOnClickListener { itemClickListener?.invoke(item.frameType) }

            // The image is requested and resized at ar_frame_sushi_size in both dimensions. The
            // placeholder is chosen from the adapter position.
            picasso.load(imagePaths.productDimen(item.frameType.type, R.dimen.ar_frame_sushi_size))
                    .resizeDimen(R.dimen.ar_frame_sushi_size, R.dimen.ar_frame_sushi_size)
                    .placeholder(position.getPlaceholderResId())
                    .intoWithShimmer(this)
            isSelected = item.isSelected
        }
    }

    data class Item(val frameType: FrameType, val isSelected: Boolean)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
