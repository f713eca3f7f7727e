/*
 * Binds preview rooms to image-and-label rows in a RecyclerView: each Item holds a room type
 * string and a selection flag. The room type alone picks both the drawable, looked up by name, and
 * the translation key for the label. ListAdapter diffs the rows, so callers submit new Item lists.
 * Taps go to clickListener as the bound position.
 */
package de.sellato.myposterapp.feature.photowall.preview

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.APP_PACKAGE_NAME
import de.sellato.myposterapp.core.ui.databinding.SushiItemBinding
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet

class PhotowallPreviewRoomAdapter(private val translations: Translations) :
    ListAdapter<PhotowallPreviewRoomAdapter.Item, RecyclerView.ViewHolder>(
        GenericDiffItemCallback { old, new -> old.roomType == new.roomType }
    ) {

    var clickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.inflater
        return ViewHolder(SushiItemBinding.inflate(inflater, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = getItem(position)
        val itemView = viewHolder.itemView
        // The lambda captures the position this row was bound at, and a null clickListener makes
        // the tap do nothing.
        itemView.setOnClickListener {
            clickListener?.invoke(position)
        }
        // For roomType "kitchen" this looks up the drawable photowall_preview_kitchen_sushi at
        // runtime, and getIdentifier returns 0 when no such drawable exists.
        val previewResourceName = "photowall_preview_${item.roomType}_sushi"
        val previewResourceId = itemView.context.resources.getIdentifier(
            previewResourceName,
            "drawable",
            APP_PACKAGE_NAME
        )
        viewHolder.binding.image.run {
            val imageLoader = Coil.imageLoader(context)
            // Coil waits for the view's measured size, fills it, and shows a placeholder chosen by
            // row position until the drawable loads.
            val request = ImageRequest.Builder(context)
                .data(previewResourceId)
                .target(this)
                .size(ViewSizeResolver(this))
                .scale(Scale.FILL)
                .placeholder(getPlaceholderResId(position, ImagePlaceholderSet.SET_1))
                .build()
            imageLoader.enqueue(request)
        }
        itemView.findViewById<TextView>(R.id.name).text = translations.get("photowall.preview.${item.roomType}")
        // Selection is set again on every bind because rows are recycled.
        itemView.isSelected = item.isSelected
    }

    data class Item(
        val roomType: String,
        val isSelected: Boolean
    )
    class ViewHolder(val binding: SushiItemBinding) : RecyclerView.ViewHolder(binding.rootView)
}
