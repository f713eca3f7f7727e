/*
 * Lists the photobox materials, each with a product image, a translated name and a selection
 * highlight. A tap on an image is passed to itemClickListener with that material. The caller
 * submits a list of Item values, and the selected flag in each Item decides how it is styled. The
 * lambda given to GenericDiffItemCallback compares the materials of two items by reference.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.feature.photobox.databinding.PhotoboxMaterialItemBinding

class PhotoboxMaterialAdapter(
    private val translations: Translations,
    private val imagePaths: ImagePaths
) :
    ListAdapter<PhotoboxMaterialAdapter.Item, RecyclerView.ViewHolder>(GenericDiffItemCallback { oldItem, newItem ->
        oldItem.material === newItem.material
    }) {

    // The caller sets this listener. While it is null, taps on the image do nothing.
    var itemClickListener: ((PhotoboxMaterial) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(PhotoboxMaterialItemBinding.inflate(parent.getInflater(), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates this ViewHolder type, so the cast holds.
        holder as ViewHolder
        val item = getItem(position)
        val type = item.type
        val material = item.material
        val isSelected = item.selected
        // This sets the view's selected state, which selector drawables on the item can react to.
        holder.itemView.isSelected = isSelected
        val binding = holder.binding

        // The listener is set again on every bind, so a recycled view reports the material it
        // currently shows rather than the one it showed before.
        binding.image.setOnClickListener {
            itemClickListener?.invoke(material)
        }

        // The image key is built from the string forms of the type and the material joined by a
        // hyphen.
        val imageSource = imagePaths.product("$type-$material")
        val imageLoader = Coil.imageLoader(binding.image.context)
        // The request is sized to the ImageView, shows a placeholder chosen from the item's
        // position within placeholder set 1, and crossfades when the image arrives.
        val request = ImageRequest.Builder(binding.image.context)
            .data(imageSource)
            .target(binding.image)
            .size(ViewSizeResolver(binding.image))
            .placeholder(getPlaceholderResId(position, ImagePlaceholderSet.SET_1))
            .crossfade(true)
            .build()
        // The load runs asynchronously and Coil delivers the result to binding.image.
        imageLoader.enqueue(request)
        // A selected item gets a blue stroke, and all other items get a light gray stroke.
        val strokeColorResId = if (isSelected) R.color.blue else R.color.gray_light
        val strokeColor =
            ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, strokeColorResId))
        binding.image.strokeColor = strokeColor
        // The label is looked up with a translation key that contains the material's string form.
        binding.name.text = translations["configurator.photoboxOption.$material"]
        binding.name.setSelectedTextStyle(isSelected)
    }

    class ViewHolder(val binding: PhotoboxMaterialItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    // Because selected is part of this data class, changing only the selection makes an item
    // unequal to its old version.
    data class Item(
        val type: PhotoboxType,
        val material: PhotoboxMaterial,
        val selected: Boolean
    )
}
