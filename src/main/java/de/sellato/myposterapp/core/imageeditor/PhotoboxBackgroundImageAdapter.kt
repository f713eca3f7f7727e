/*
 * Shows photobox background images as small thumbnails loaded with Picasso and reports taps by the
 * image's string key. Items are identified by backgroundImage, and onBindViewHolder resolves each
 * thumbnail path through ImagePaths, then loads it into the ShapeImageView that forms the whole
 * row and marks the selected one.
 */
package de.sellato.myposterapp.core.imageeditor

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.view.ShapeImageView

class PhotoboxBackgroundImageAdapter(
    private val imagePaths: ImagePaths,
    private val picasso: Picasso
) : ListAdapter<PhotoboxBackgroundImageAdapter.Item, PhotoboxBackgroundImageAdapter.ViewHolder>(
    GenericDiffItemCallback { item1, item2 ->
        item1.backgroundImage == item2.backgroundImage
    }
) {

    var itemClickListener: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.photobox_background_image_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The inflated layout's root must be the ShapeImageView itself, or this cast throws.
        val image = holder.itemView as ShapeImageView
        image.setOnClickListener { itemClickListener?.invoke(item.backgroundImage) }
        image.isSelected = item.selected
        picasso.load(
            imagePaths.photoboxBackgroundThumbnailDimen(
                item.backgroundImage,
                R.dimen.sushi_item_size_small
            )
        ).apply {
            // Both sides use the same dimension the path was requested for, giving a square
            // bitmap; RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha.
            resizeDimen(R.dimen.sushi_item_size_small, R.dimen.sushi_item_size_small)
            placeholder(getPlaceholderResId(position))
            config(Bitmap.Config.RGB_565)
        }.intoWithShimmer(image)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    data class Item(val backgroundImage: String, val selected: Boolean)
}
