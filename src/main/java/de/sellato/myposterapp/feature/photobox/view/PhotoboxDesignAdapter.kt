/*
 * Feeds photobox design choices into a RecyclerView via ListAdapter. Each row shows an image
 * loaded with Coil and a translated title, both styled by the item's selected flag. Taps and long
 * presses on either view report the row's designType to the optional listeners. Rows count as the
 * same item when their designType matches, and submitList also keeps the latest list in items.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.ui.view.ShapeImageView
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet

class PhotoboxDesignAdapter(
    private val translations: Translations,
    private val imagePaths: ImagePaths
) : ListAdapter<PhotoboxDesignAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { old, new -> old.designType == new.designType }
) {
    // Holds whatever was last passed to submitList, null included; it is set right after
    // super.submitList, so it can run ahead of the rows on screen while the diff is still pending.
    var items: List<Item>? = null

    // Receives the designType of the tapped row; while null, taps do nothing.
    var itemClickListener: ((String) -> Unit)? = null

    var itemLongClickListener: ((String) -> Unit)? = null

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sushi_item, parent, false)
        )
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val image = holder.itemView.findViewById<ShapeImageView>(R.id.image)
        val name = holder.itemView.findViewById<TextView>(R.id.name)
        // The listeners capture this bind's item, and each rebind replaces them, so a recycled
        // holder reports its current row.
        val onClick = View.OnClickListener { itemClickListener?.invoke(item.designType) }
        image.setOnClickListener(onClick)
        name.setOnClickListener(onClick)
        val onLongClick = View.OnLongClickListener {
            itemLongClickListener?.invoke(item.designType)
            // Returning true marks the long press as handled.
            true
        }
        image.setOnLongClickListener(onLongClick)
        name.setOnLongClickListener(onLongClick)
        holder.itemView.isSelected = item.selected

        // Image
        val designType = item.designType
        // For example, designType "wood" requests the product path "photobox-small-wood".
        val uri = imagePaths.product("photobox-small-${designType}")
        val imageLoader = Coil.imageLoader(image.context)
        val imageRequest = ImageRequest.Builder(image.context)
            .data(uri)
            .target(image)
            .size(ViewSizeResolver(image))
            .placeholder(getPlaceholderResId(position, ImagePlaceholderSet.SET_1))
            .crossfade(true)
            .build()
        imageLoader.enqueue(imageRequest)
        image.isSelected = item.selected

        // Title
        name.setSelectedTextStyle(item.selected)
        // Always translated as PHOTOBOX_SMALL, matching the small image path above.
        name.text = translations.photobox(PhotoboxType.PHOTOBOX_SMALL, designType, null, false)
    }

    override fun submitList(list: List<Item>?) {
        super.submitList(list)
        items = list
    }

    // designType identifies a row for diffing; selected only changes how the row looks.
    data class Item(val designType: String, val selected: Boolean)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
