/*
 * Shows frame types as cells with a picture and a name, each built from an Item that pairs a
 * FrameType with a selected flag. The lambda given to GenericDiffItemCallback compares only
 * frameType, so it still finds two items equal when only selected differs. Taps and long presses
 * on either the picture or the label report the row's position to the optional listeners. The
 * selected flag sets both the image's selected state and the label's text style.
 */
package de.sellato.myposterapp.core.ui.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.ui.databinding.SushiItemBinding
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable

class FrameTypeAdapter(
    private val translations: Translations,
    private val imagePaths: ImagePaths
) : ListAdapter<FrameTypeAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { old, new -> old.frameType == new.frameType }
) {

    // Receives the bindingAdapterPosition of the tapped row; while null, taps do nothing.
    var itemClickListener: ((Int) -> Unit)? = null
    var itemLongClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(SushiItemBinding.inflate(parent.inflater, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = getItem(position)
        with(viewHolder.binding) {
            image.run {
                // The position is read when the click happens rather than captured at bind time,
                // so it follows rows that have moved since binding.
                setOnClickListener { itemClickListener?.invoke(viewHolder.bindingAdapterPosition) }
                // Returns true, consuming the long press, only when a listener is set; with none,
                // the event is not consumed.
                setOnLongClickListener { itemLongClickListener?.invoke(viewHolder.bindingAdapterPosition); itemLongClickListener != null }
            }

            name.run {
                setOnClickListener { itemClickListener?.invoke(viewHolder.bindingAdapterPosition) }
                setOnLongClickListener { itemLongClickListener?.invoke(viewHolder.bindingAdapterPosition); itemLongClickListener != null }
            }
            name.text = translations.name(item.frameType)

            // The picture is looked up by frameType.type, while the label is translated from the
            // whole frameType.
            val productPath = imagePaths.product(item.frameType.type)
            Coil.imageLoader(image.context)
                .enqueue(
                    ImageRequest.Builder(image.context)
                        .data(productPath)
                        .target(image)
                        .size(ViewSizeResolver(image))
                        .placeholder(imagePlaceholderDrawable)
                        .crossfade(true)
                        .build()
                )

            image.isSelected = item.selected
            name.setSelectedTextStyle(item.selected)
        }
    }

    data class Item(
        val frameType: FrameType,
        val selected: Boolean
    )

    class ViewHolder(
        val binding: SushiItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
