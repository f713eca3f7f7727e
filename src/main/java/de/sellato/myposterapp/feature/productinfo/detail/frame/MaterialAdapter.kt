/*
 * Binds a list of materials, each with a selected flag, into clickable rows that show a product
 * image and a translated name. A click on either view reports the row's current adapter position
 * through itemClickListener. Each bind enqueues a Coil image load into the row's image view.
 */
package de.sellato.myposterapp.feature.productinfo.detail.frame

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.ui.view.ShapeImageView
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class MaterialAdapter(
    val translations: Translations,
    val imagePaths: ImagePaths
) : ListAdapter<MaterialAdapter.Item, RecyclerView.ViewHolder>(GenericDiffItemCallback(SameMaterialComparator())) {
    /**
     * Receives the clicked adapter position; while this is null, clicks are ignored.
     */
    var itemClickListener: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only creates ViewHolder instances.
        val viewHolder = holder as ViewHolder
        val item = getItem(i)
        viewHolder.itemView.apply {
            val imageView = findViewById<ShapeImageView>(R.id.image)
            val nameView = findViewById<TextView>(R.id.name)
            // Reads the position at click time rather than at bind time, because rows can move
            // after binding; NO_POSITION, as during a pending layout update, is dropped.
            val onItemClickListener = { viewHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.also { itemClickListener?.invoke(it) } }
            // Listeners are set again on every bind, which replaces any left from an earlier item
            // the recycled view held.
            imageView.setOnClickListener { onItemClickListener() }
            nameView.setOnClickListener { onItemClickListener() }

            nameView.text = translations.name(item.material)

            val imagePath = imagePaths.product(item.material.type)

            // The size resolver waits for the image view's measured size, and the placeholder
            // shows until the load completes.
            Coil.imageLoader(imageView.context)
                .enqueue(ImageRequest.Builder(imageView.context)
                    .data(imagePath)
                    .target(imageView)
                    .size(ViewSizeResolver(imageView))
                    .placeholder(imagePlaceholderDrawable)
                    .crossfade(true)
                    .build())

            val isSelected = item.selected

            imageView.isSelected = isSelected

            nameView.setSelectedTextStyle(isSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sushi_item, parent, false))

    /**
     * For diffing, two items count as the same only by material, so the selected flag plays no
     * part.
     */
    private class SameMaterialComparator : (Item, Item) -> Boolean {
        override fun invoke(subShapeOne: Item, subShapeTwo: Item): Boolean =
            subShapeOne.material == subShapeTwo.material
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    data class Item(val material: Material, val selected: Boolean)
}
