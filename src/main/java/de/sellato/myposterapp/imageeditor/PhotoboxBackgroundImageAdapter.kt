/*
 * Shows photobox background images as selectable tiles in a RecyclerView and reports which image
 * was tapped by its background string. Each bind sets the tile's selected state, installs a fresh
 * click handler, resolves the image path at the small item size and queues an asynchronous Coil
 * load into the tile itself.
 */
package de.sellato.myposterapp.imageeditor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.ui.view.ShapeImageView
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.sizeDimen

class PhotoboxBackgroundImageAdapter(val imagePaths: ImagePaths) :
    ListAdapter<PhotoboxBackgroundImageAdapter.Item, PhotoboxBackgroundImageAdapter.ViewHolder>(
        // Items are the same when they show the same background image
        GenericDiffItemCallback<Item> { a, b -> a.backgroundImage == b.backgroundImage }
    ) {

    // Receives the tapped item's backgroundImage; while null, taps do nothing. It is read at click
    // time, so setting it after binding still takes effect.
    var itemClickListener: ((String) -> Unit)? = null

    data class Item(val backgroundImage: String, val selected: Boolean)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.let { view ->
            (view as ShapeImageView).setOnClickListener {
                itemClickListener?.invoke(item.backgroundImage)
            }
            view.isSelected = item.selected

            // The same dimension sizes both the requested path and the decode size below.
            view.context.getDimen(R.dimen.sushi_item_size_small)
                .also { size ->
                    imagePaths.photoboxBackground(size, item.backgroundImage).also { paths ->
                        Coil.imageLoader(view.context).enqueue(ImageRequest.Builder(view.context).apply {
                            data(paths)
                            target(view)
                            sizeDimen(view.context, R.dimen.sushi_item_size_small, R.dimen.sushi_item_size_small)
                            // The placeholder covers a recycled tile while the new image loads.
                            placeholder(imagePlaceholderDrawable)
                            crossfade(true)
                        }.build())
                    }
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.photobox_background_image_item, parent, false)
        )

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
