/*
 * Shows one tile per image effect. Each tile loads the item's image through Coil with that effect
 * applied, and shows a localized name and a selection state. Taps report the tile's position
 * through clickListener.
 */
package de.sellato.myposterapp.core.util

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.databinding.ImageEffectItemBinding
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId

class ImageEffectsAdapter(
    private val translations: Translations,
    private val imageStorage: ImageStorage
) : ListAdapter<ImageEffectsAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { old, new ->
        old.effect == new.effect
    }
) {
    // Receives the adapter position of the tapped tile; while it is null, taps are ignored.
    var clickListener: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        val item = getItem(position)
        // effects are shown in the order of their declaration
        val effect = ImageEffect.entries[position]

        with(holder.binding) {
            // Reads bindingAdapterPosition at tap time, so the reported position stays current
            // after items move.
            root.setOnClickListener { clickListener?.invoke(holder.bindingAdapterPosition) }

            val loader = Coil.imageLoader(image.context)
            val builder = ImageRequest.Builder(image.context)
                .data(imageStorage.getImageUrl(item.image))
                .target(image)
            // sizeDimen changes the builder in place and returns Unit, so it cannot stay in the
            // chain; both sides use one dimension, giving a square size.
            builder.sizeDimen(image.context, R.dimen.sushi_item_size, R.dimen.sushi_item_size)
            builder.scale(Scale.FILL)
            builder.transformations(ImageEffectTransformation(root.context, effect))
            // The placeholder is chosen from the position and the placeholder set.
            builder.placeholder(getPlaceholderResId(position, ImagePlaceholderSet.SET_1))
            builder.crossfade(true)
            loader.enqueue(builder.build())

            image.isSelected = item.selected

            // Looks up the label by a key built from the effect's type.
            effectNameTextView.text = translations.get("configurator.effect.${effect.type}")
            effectNameTextView.isSelected = true
        }
    }

    // Inflates without attaching, because RecyclerView adds the view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ImageEffectItemBinding.inflate(parent.getInflater(), parent, false)
    )

    class ViewHolder(val binding: ImageEffectItemBinding) : RecyclerView.ViewHolder(binding.root)

    data class Item(val image: Image, val effect: ImageEffect, val selected: Boolean)
}
