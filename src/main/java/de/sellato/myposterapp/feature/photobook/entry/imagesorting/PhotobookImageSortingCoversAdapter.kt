/*
 * Shows the cover slots of the image sorting screen as a list of Items, each pairing a slot index
 * with an optional Image. onCreateViewHolder sizes every cell as a square. onBindViewHolder either
 * shows a placeholder right away or starts a Coil load into the cell's image view. The shimmer
 * flag is on only while a load is pending, and the listener switches it off when the load
 * finishes, whether it succeeds or fails.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.dispose
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookImageSortingItemBinding

/**
 * Lists one square cell per cover slot. A filled slot loads its picture through Coil, an empty one
 * shows a placeholder. Cells are as wide as one column of the page image grid.
 */
class PhotobookImageSortingCoversAdapter(
        val translations: Translations,
        val imageStorage: ImageStorage,
) :
        ListAdapter<PhotobookImageSortingCoversAdapter.Item, PhotobookImageSortingCoversAdapter.ViewHolder>(
                GenericDiffItemCallback(
                        areItemsIdentical = { item1: PhotobookImageSortingCoversAdapter.Item, item2: PhotobookImageSortingCoversAdapter.Item ->
                            item1.position == item2.position
                        }
                )
        ) {
    // Only filled slots report clicks; the listener is read at click time.
    var itemClickListener: ((Image) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            getInflater(parent).inflate(R.layout.photobook_image_sorting_item, parent, false).let(PhotobookImageSortingItemBinding::bind).let(::ViewHolder).apply {
                // The size uses integer division. For example, a 1080 px screen with 3 grid
                // columns gives 360 px cells, and with 4 columns gives 270 px; any leftover pixels
                // are dropped.
                val size = parent.resources.displayMetrics.widthPixels / parent.context.getInt(R.integer.image_grid_columns)
                // The layout params from inflation are changed in place and then assigned back,
                // which makes the view pick up the new width and height.
                itemView.layoutParams = itemView.layoutParams.also {
                    it.width = size
                    it.height = size
                }
            }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The lambda captures the item from this bind. An empty slot therefore ignores clicks
        // until the cell is rebound with an image.
        holder.itemView.setOnClickListener { item.image?.let { itemClickListener?.invoke(it) } }

        with(holder.binding.imageView) {
            // A recycled cell may still have a load running for an earlier item. Disposing it
            // first keeps that old result from landing on this cell.
            dispose()
            if (item.image == null) {
                shimmerEnabled = false
                // Placeholders are chosen by slot index, so a slot shows the same placeholder
                // whether it is empty or still loading. The return skips the load entirely.
                setImageResource(getPlaceholderResId(item.position, ImagePlaceholderSet.SET_1))
                return
            }
            shimmerEnabled = true

            // The request targets the view itself, so Coil sets the loaded drawable on it. The
            // data is the URL that imageStorage gives for this image.
            val request =
                    ImageRequest.Builder(context)
                            .data(imageStorage.getImageUrl(item.image))
                            .target(this)
                            .placeholder(getPlaceholderResId(item.position, ImagePlaceholderSet.SET_1))
                            .crossfade(true)
                            .listener(
                                    object : ImageRequest.Listener {
                                        // Success and error both end the shimmer, so it shows only
                                        // while the request is pending.
                                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                            shimmerEnabled = false
                                        }

                                        override fun onError(request: ImageRequest, result: ErrorResult) {
                                            shimmerEnabled = false
                                        }
                                    }
                            )
                            .build()

            // enqueue returns at once. The result arrives later through the target and the
            // listener above.
            context.imageLoader.enqueue(request)
        }
    }

    class ViewHolder(val binding: PhotobookImageSortingItemBinding) : RecyclerView.ViewHolder(binding.root)

    // position is the cover slot index; image is null while the slot is empty.
    data class Item(val position: Int, val image: Image?)
}
