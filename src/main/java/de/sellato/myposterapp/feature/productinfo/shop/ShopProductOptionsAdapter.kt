/*
 * Shows product options as image tiles in a RecyclerView. Each tile is loaded from the path
 * ImagePaths builds from the option's image name and is marked selected or not. The diff
 * callback's lambda compares only the option, so the selected flag is not part of that comparison.
 * Taps report the option id through the optional clickListener.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.ShapeImageView
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable

class ShopProductOptionsAdapter(
    private val imagePaths: ImagePaths
) : ListAdapter<ShopProductOptionsAdapter.Item,
    ShopProductOptionsAdapter.ViewHolder>(
    GenericDiffItemCallback { oldItem, newItem -> oldItem.option == newItem.option }
) {
    var clickListener: ((Long) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.shop_product_options_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productOption = getItem(position)

        // The layout root must be a ShapeImageView, otherwise this cast throws ClassCastException.
        val view = holder.itemView as ShapeImageView

        // The listener is read at click time, so assigning clickListener later still takes effect.
        // The id is captured for this bound item.
        view.setOnClickListener { clickListener?.invoke(productOption.option.id) }

        val imageUrl = imagePaths.product(productOption.option.imageName)
        val imageLoader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context)
            .data(imageUrl)
            .target(view)
            .size(ViewSizeResolver(view))
            .placeholder(imagePlaceholderDrawable)
            .crossfade(true)
            .build()

        // The image loads asynchronously and is sized to the view. The placeholder shows until it
        // arrives.
        imageLoader.enqueue(request)

        // Set on every bind so a recycled view does not keep the previous item's selected state.
        view.isSelected = productOption.selected
    }

    data class Item(
        val option: ShopProductOption,
        val selected: Boolean
    )

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
