/*
 * Shows the canvas image pool as a RecyclerView list whose items are compared by image instanceId,
 * with stable ids derived from that same id. Each bind loads a small thumbnail through Coil and
 * shows a shimmer until it succeeds. It shows the remove button only for unused images, writes a
 * label listing where the image is used, and wires dragging. The owner reacts through three
 * nullable listener properties: a remove click reports the adapter position, an image click
 * reports the image id, and a drag start carries no argument.
 */
package de.sellato.myposterapp.core.canvas

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.databinding.CanvasImagePoolImageItemBinding
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.ui.compose.imagePlaceholderDrawable
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.DragHelper
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.getInflater
import de.sellato.myposterapp.core.util.sizeDimen

class CanvasImagePoolAdapter(
    val imageStorage: ImageStorage,
    val translations: Translations
) : ListAdapter<CanvasImagePoolAdapter.Item, CanvasImagePoolAdapter.ViewHolder>(
    GenericDiffItemCallback { old, new -> old.image.instanceId == new.image.instanceId
    }
) {
    init {
        // Stable ids only work together with the getItemId override below, which uses the same
        // instanceId the diff callback compares.
        setHasStableIds(true)
    }

    var removeButtonClickListener: ((Int) -> Unit)? = null
    var imageClickListener: ((String) -> Unit)? = null
    var imageDragStartedListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            CanvasImagePoolImageItemBinding.inflate(parent.getInflater(), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val image = item.image
        holder.binding.run {
            imageView.setOnClickListener {
                imageClickListener?.invoke(image.id)
            }
            removeButton.setOnClickListener {
                // The position is read when the click happens, not captured at bind time, so it
                // stays correct after items move; it can be RecyclerView.NO_POSITION if the holder
                // is no longer bound.
                removeButtonClickListener?.invoke(holder.bindingAdapterPosition)
            }
            imageView.apply {
                val imageUrl = imageStorage.getImageUrl(image)
                // The shimmer is switched off only in onSuccess below.
                setShimmerEnabled(true)
                context.imageLoader.enqueue(
                    ImageRequest.Builder(this.context)
                        .data(imageUrl)
                        .target(this)
                        .sizeDimen(this.context, R.dimen.selector_item_size_small, R.dimen.selector_item_size_small)
                        .scale(Scale.FIT)
                        .placeholder(imagePlaceholderDrawable)
                        .crossfade(true)
                        .listener(
                            onStart = { },
                            onCancel = { },
                            onError = { _, _ -> },
                            onSuccess = { _, _ ->
                                setShimmerEnabled(false)
                            }
                        )
                        .build()
                )
            }
            // Only unused images can be removed from the pool.
            removeButton.visibility = if (item.isUnused) View.VISIBLE else View.GONE
            val usages = item.pagePositions
            // For example, [[0],[3,1],[5]] starts with the cover, so this gives the cover text,
            // then ", ", then the page short name and " ", then "3/1, 5". [[0]] alone gives only
            // the cover text, and [[2,1]] gives the page short name followed by " 2/1".
            val usagesString = if (usages.isEmpty()) ""
            else buildString {
                val firstUsage = usages.first()

                // Only the first entry is checked for page index 0, so a cover usage is recognised
                // only when it is listed first.
                val isCover = firstUsage.getOrNull(0) == 0
                if (isCover) {
                    append(translations["configurator.page.cover"])
                    if (usages.size > 1) append(", ")
                }
                if (!isCover || usages.size > 1) {
                    append(translations["configurator.editPage.pageShortName"])
                    append(" ")
                }
                append(usages.subList(if (isCover) 1 else 0, usages.size).joinToString { it.joinToString("/") })
            }
            holder.binding.usagesTextView.text = usagesString

            // The drag mode tells a drop target whether a used or an unused pool image is being
            // dragged.
            val dragMode = if (item.isUnused) "unused_pool_image" else "used_pool_image"

            DragHelper(imageView, image.instanceId, image.instanceId, dragMode).setup {
                imageDragStartedListener?.invoke()
            }
        }
    }

    // This hashes instanceId, the same key the diff callback compares.
    override fun getItemId(position: Int): Long = getItem(position).image.instanceId.hashCode().toLong()

    class ViewHolder(val binding: CanvasImagePoolImageItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    // A single list entry per RecyclerView row; an empty pagePositions gives an empty usage label.
    data class Item(
        val image: Image,
        val isUnused: Boolean,
        val pagePositions: List<List<Int>>, // inner list starts with the page index
    )
}
