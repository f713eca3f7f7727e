/*
 * Shows selectable photo quantities as RecyclerView rows, each with its number and a translated
 * unit label. List updates are diffed through GenericDiffItemCallback with a lambda that compares
 * quantities.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobox.databinding.PhotoboxQuantityItemBinding

class PhotoboxQuantityAdapter(private val translations: Translations) :
    ListAdapter<PhotoboxQuantityAdapter.Item, RecyclerView.ViewHolder>(
        GenericDiffItemCallback { old, new -> old.quantity == new.quantity }
    ) {
    data class Item(
        val quantity: Int,
        val selected: Boolean,
    )

    // Receives the tapped quantity; while it is null, taps do nothing. The click lambda reads this
    // property when the tap happens, so setting it after rows are bound still takes effect.
    var itemClickListener: ((quantity: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            PhotoboxQuantityItemBinding.inflate(
                parent.getInflater(),
                parent,
                false,
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder, whatever the
        // view type.
        val viewHolder = holder as ViewHolder
        val item = getItem(position)
        val binding = viewHolder.binding
        binding.root.isSelected = item.selected
        // Each bind makes a new listener that captures this item's quantity, so a recycled view
        // does not report the quantity of its earlier row.
        binding.root.setOnClickListener { itemClickListener?.invoke(item.quantity) }

        val quantity = item.quantity.toString()
        // Every row uses the same unit label, so quantity 10 shows "10" next to that label.
        val unit = translations.get("configurator.photoboxQuantity.photos")

        binding.quantity.text = quantity
        binding.unit.text = unit

        // Selected rows use the theme's on-primary colour and other rows use the primary text
        // colour. Both texts are set on every bind, so a recycled view that was selected before is
        // reset.
        val textColorAttr =
            if (item.selected) R.attr.colorOnPrimary else android.R.attr.textColorPrimary
        val textColor = viewHolder.itemView.context.getThemeColor(textColorAttr)
        binding.quantity.setTextColor(textColor)
        binding.unit.setTextColor(textColor)
    }

    class ViewHolder(val binding: PhotoboxQuantityItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
