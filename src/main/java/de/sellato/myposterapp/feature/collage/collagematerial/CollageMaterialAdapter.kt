/*
 * Binds product tiles to list rows that show an image, a translated title and a starting price,
 * and reports row taps through a settable callback. Tiles are matched across list updates by their
 * id.
 */
package de.sellato.myposterapp.feature.collage.collagematerial

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.size.Scale
import coil.size.ViewSizeResolver

import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.collage.databinding.CollageMaterialItemBinding

class CollageMaterialAdapter(
    private val priceFormatter: PriceFormatter,
    private val translations: Translations,
    private val imagePaths: ImagePaths
) :
    ListAdapter<ProductTile, RecyclerView.ViewHolder>(GenericDiffItemCallback { new, old -> new.id == old.id }) {

    // This receives the holder's bindingAdapterPosition at tap time, not the index it was bound
    // with. While it is null, taps do nothing.
    var onClickListener: ((position: Int) -> Unit)? = null

    internal class ViewHolder(internal val binding: CollageMaterialItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(CollageMaterialItemBinding.inflate(parent.inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        holder as ViewHolder
        val item = getItem(position)

        with(holder.binding) {
            root.setOnClickListener { onClickListener?.invoke(holder.bindingAdapterPosition) }

            // Coil waits for the image view's measured size and fills it, showing the placeholder
            // until the image crossfades in.
            image.load(imagePaths.productsOverview(item.requireImagePath())) {
                size(ViewSizeResolver(image))
                scale(Scale.FILL)
                placeholder(imagePlaceholderDrawable)
                crossfade(true)
            }

            // The title comes from a translation key built from the tile id.
            title.text = translations["productsScreen.${item.id}"]

            // The translated template's "[PRICE]" token is replaced with the formatted current
            // price.
            info.text = translations["common.priceStartingFrom"].replace(
                "[PRICE]",
                priceFormatter.format(null, item.priceCurrent).toString()
            )
        }
    }
}
