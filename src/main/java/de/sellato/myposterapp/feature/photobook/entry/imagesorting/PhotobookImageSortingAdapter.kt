/*
 * Shows a header followed by image tiles in a RecyclerView and loads each image with Coil into a
 * square tile. Items are diffed through GenericDiffItemCallback with images matched by instanceId,
 * and stable ids come from the same instanceId. Binding a header fills two translated texts.
 * Binding an image sets the click callback and tags the view with its item. It then squares the
 * tile and starts the load either at once, when the view already has a settled layout, or from a
 * one-shot layout listener that uses the tag to skip loads for a holder that has since been
 * rebound.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.ViewSizeResolver

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookImageSortingHeaderItemBinding
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookImageSortingItemBinding

/**
 * translations supplies the header texts and imageStorage turns each domain image into the URL
 * Coil loads; both are read on every bind.
 */
class PhotobookImageSortingAdapter(
        val translations: Translations,
        val imageStorage: ImageStorage,
) :
        ListAdapter<PhotobookImageSortingAdapter.Item, PhotobookImageSortingAdapter.ViewHolder>(
                GenericDiffItemCallback(
                        areItemsIdentical = { item1: PhotobookImageSortingAdapter.Item, item2: PhotobookImageSortingAdapter.Item ->
                            if (item1 is PhotobookImageSortingAdapter.Item.Image &&
                                            item2 is PhotobookImageSortingAdapter.Item.Image) {
                                // Two image items are identical when their instanceId values
                                // match, even if other image fields differ; any other pair is
                                // identical only when both are Header, so a header never matches
                                // an image.
                                item1.image.instanceId == item2.image.instanceId
                            } else {
                                item1 is PhotobookImageSortingAdapter.Item.Header &&
                                        item2 is PhotobookImageSortingAdapter.Item.Header
                            }
                        }
                )
        ) {
    // Called with the tapped tile's domain image. It is read when the tap happens, not at bind
    // time, so setting or clearing it later also affects rows already on screen; null means taps
    // do nothing.
    var imageItemClickListener: ((de.sellato.myposterapp.core.model.domain.image.Image) -> Unit)? = null

    init {
        // Stable ids let RecyclerView keep a holder tied to an item across list updates, which
        // works only if getItemId gives each item an id that stays the same while it is listed.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long =
            when (val item = getItem(position)) {
                // Header is a single object, so its id never changes. An image's id is the hash of
                // its instanceId, the value the diff callback compares, so the id holds when other
                // image fields change.
                Item.Header -> item.hashCode()
                is Item.Image -> item.image.instanceId.hashCode()
            }.toLong()

    override fun getItemViewType(position: Int): Int =
            when (getItem(position)) {
                // Only onCreateViewHolder reads these numbers: 1 builds a header holder, and any
                // other value builds an image holder.
                Item.Header -> 1
                is Item.Image -> 2
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            if (viewType == 1) {
                // attachToRoot is false because RecyclerView adds the view to the parent itself;
                // the binding is then wrapped in the holder subclass for this layout.
                getInflater(parent).inflate(R.layout.photobook_image_sorting_header_item, parent, false).let(PhotobookImageSortingHeaderItemBinding::bind).let(ViewHolder::Header)
            } else {
                getInflater(parent).inflate(R.layout.photobook_image_sorting_item, parent, false).let(PhotobookImageSortingItemBinding::bind).let(ViewHolder::Image)
            }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts below hold because getItemViewType gave this position the view type that
        // created a holder of the matching subclass.
        when (val item = getItem(position)) {
            Item.Header ->
                    with((holder as ViewHolder.Header).binding) {
                        headline.text = translations.get("configurator.upload.autofillBookHeadline")
                        info.text = translations.get("configurator.upload.autofillBookText")
                    }
            is Item.Image ->
                    (holder as ViewHolder.Image).run {
                        // A new listener replaces the one from any earlier bind, so a recycled
                        // holder reports only the image it now shows.
                        itemView.setOnClickListener { imageItemClickListener?.invoke(item.image) }
                        // Records the item currently bound, so a deferred layout listener from an
                        // earlier bind can tell that the holder has moved on.
                        itemView.tag = item

                        // A view that is laid out and has no pending layout request has a usable
                        // width, so the tile can be sized and loaded now. Otherwise the same work
                        // waits for the next layout pass.
                        if (itemView.isLaidOut && !itemView.isLayoutRequested) {
                            // Height is set to the current width, so a tile 320 px wide gets a
                            // height of 320 px. Assigning layoutParams back, rather than only
                            // editing them, makes the view request a new layout so the change
                            // takes effect.
                            itemView.layoutParams =
                                    itemView.layoutParams.also { it.height = itemView.width }

                            item.image.let(imageStorage::getImageUrl).let { imageUrl ->
                                with(binding.imageView) {
                                    // Shimmer stays on from here until the listener below gets a
                                    // success or an error.
                                    shimmerEnabled = true

                                    val loader = context.imageLoader

                                    // ViewSizeResolver sizes the request from the item view, so
                                    // the image is decoded for the tile's size. The placeholder is
                                    // picked from the bound position and
                                    // ImagePlaceholderSet.SET_1, and crossfade animates the change
                                    // to the loaded image.
                                    val request =
                                            ImageRequest.Builder(context)
                                                    .data(imageUrl)
                                                    .target(this)
                                                    .size(ViewSizeResolver(itemView))
                                                    .placeholder(
                                                            getPlaceholderResId(
                                                                    position,
                                                                    ImagePlaceholderSet.SET_1
                                                            )
                                                    )
                                                    .crossfade(true)
                                                    .listener(
                                                            object : ImageRequest.Listener {
                                                                // The shimmer runs from enqueue until the request
                                                                // finishes, successfully or not.
                                                                override fun onSuccess(
                                                                        request: ImageRequest,
                                                                        result: SuccessResult
                                                                ) {
                                                                    shimmerEnabled = false
                                                                }

                                                                override fun onError(
                                                                        request: ImageRequest,
                                                                        result: ErrorResult
                                                                ) {
                                                                    shimmerEnabled = false
                                                                }
                                                            }
                                                    )
                                                    .build()

                                    // enqueue returns at once; the image reaches the view later,
                                    // after the bind has finished.
                                    loader.enqueue(request)
                                }
                            }
                        } else {
                            // Adding a listener does not remove those from earlier binds, so one
                            // view can have several pending. Each removes itself on its first
                            // call, and only the one whose item equals the current tag goes on to
                            // load.
                            itemView.addOnLayoutChangeListener(
                                    object : View.OnLayoutChangeListener {
                                        override fun onLayoutChange(
                                                v: View,
                                                left: Int,
                                                top: Int,
                                                right: Int,
                                                bottom: Int,
                                                oldLeft: Int,
                                                oldTop: Int,
                                                oldRight: Int,
                                                oldBottom: Int
                                        ) {
                                            // Removed before anything else so it fires only once,
                                            // even when the check below returns early.
                                            v.removeOnLayoutChangeListener(this)

                                            // The tag now holds a later bind's item, so loading
                                            // here would put the wrong image in the tile. The
                                            // check uses data class equality, not identity.
                                            if (v.tag != item) return

                                            // Width now comes from this layout pass; changing
                                            // layoutParams here schedules one more layout so the
                                            // tile becomes square.
                                            itemView.layoutParams =
                                                    itemView.layoutParams.also {
                                                        it.height = itemView.width
                                                    }

                                            item.image.let(imageStorage::getImageUrl).let {
                                                imageUrl ->
                                                with(binding.imageView) {
                                                    // From here the request matches the immediate path:
                                                    // same URL, size resolver, placeholder, crossfade
                                                    // and shimmer handling, only started after layout.
                                                    shimmerEnabled = true

                                                    val loader = context.imageLoader

                                                    val request =
                                                            ImageRequest.Builder(context)
                                                                    .data(imageUrl)
                                                                    .target(this)
                                                                    .size(ViewSizeResolver(itemView))
                                                                    .placeholder(
                                                                            getPlaceholderResId(
                                                                                    position,
                                                                                    ImagePlaceholderSet.SET_1
                                                                            )
                                                                    )
                                                                    .crossfade(true)
                                                                    .listener(
                                                                            object :
                                                                                    ImageRequest
                                                                                    .Listener {
                                                                                override fun onSuccess(
                                                                                        request:
                                                                                                ImageRequest,
                                                                                        result:
                                                                                                SuccessResult
                                                                                ) {
                                                                                    shimmerEnabled =
                                                                                            false
                                                                                }

                                                                                override fun onError(
                                                                                        request:
                                                                                                ImageRequest,
                                                                                        result:
                                                                                                ErrorResult
                                                                                ) {
                                                                                    shimmerEnabled =
                                                                                            false
                                                                                }
                                                                            }
                                                                    )
                                                                    .build()

                                                    loader.enqueue(request)
                                                }
                                            }
                                        }
                                    }
                            )
                        }
                    }
        }
    }

    // One subclass per layout, each holding its view binding so onBindViewHolder reaches the
    // header texts and the image view directly.
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Header(val binding: PhotobookImageSortingHeaderItemBinding) : ViewHolder(binding.root)
        class Image(val binding: PhotobookImageSortingItemBinding) : ViewHolder(binding.root)
    }

    // Header is an object, so every header item is the same instance. Image is a data class, so
    // two Image items are equal when their images are equal, which the layout listener's tag check
    // relies on.
    sealed class Item {
        object Header : Item()
        data class Image(val image: de.sellato.myposterapp.core.model.domain.image.Image) : Item()
    }
}
