/*
 * Shows the available formats as a selectable list, where each row has a translated name and an
 * icon chosen from the format's shape. The selected row gets inverted text and icon colours. A tap
 * reports that row's format through an optional listener.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.photobox.isPolaroid
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.setTint
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobox.databinding.PhotoboxFormatItemBinding
import kotlin.math.abs

class PhotoboxFormatAdapter(private val translations: Translations) :
    ListAdapter<PhotoboxFormatAdapter.Item, RecyclerView.ViewHolder>(
        GenericDiffItemCallback<Item> { first, second -> first.format == second.format })
{

    // When left null, taps are ignored.
    var itemClickListener: ((Format) -> Unit)? = null

    data class Item(val format: Format, val selected: Boolean)

    class ViewHolder(val binding: PhotoboxFormatItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = (holder as ViewHolder)
        val item = getItem(position)
        with(holder.binding) {
            root.isSelected = item.selected
            // The listener captures this bind's item, so rebinding a recycled holder replaces it
            // with the new format.
            root.setOnClickListener {
                itemClickListener?.invoke(item.format)
            }

            val name = translations.name(item.format, true)
            this.name.text = name
            val textColorAttr =
                if (item.selected) R.attr.colorOnPrimary else android.R.attr.textColorPrimary
            this.name.setTextColor(this.name.context.getThemeColor(textColorAttr))

            val drawable = when {
                item.format.isPolaroid() -> R.drawable.ic_photobox_format_polaroid_black_24dp
                // Polaroid is checked first and wins regardless of ratio; otherwise a width/height
                // ratio within 0.01 of 1 counts as square, for example 30x30 gives 1.0, while
                // 30x40 gives 0.75 and becomes classic. A zero height gives a non-finite ratio
                // that fails the test.
                abs((item.format.width / item.format.height.toFloat()) - 1) <= 0.01f -> R.drawable.ic_photobox_format_square_black_24dp
                else -> R.drawable.ic_photobox_format_classic_black_24dp
            }
            image.setImageResource(drawable)
            // Mirrors the text colour: white on the selected row, light gray otherwise.
            image.setTint(
                if (item.selected) Color.WHITE else ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.gray_light
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses a single view type, inflating with the parent for layout params without attaching
        // to it.
        return ViewHolder(
            PhotoboxFormatItemBinding.inflate(parent.getInflater(), parent, false)
        )
    }
}
