/*
 * Shows a selectable list of poster format groups plus two special entries, one for a custom
 * format and one for a free-flow format group. Each row is an Item subtype; the view type picks
 * one of two layouts, and onBindViewHolder sets the selection state and then hands off to a
 * per-subtype bind helper. That helper wires the click, sets the label text and, for regular
 * groups, reshapes the preview box to the group's aspect ratio. The owner sets the three click
 * listeners; while a listener is null, its clicks do nothing.
 */
package de.sellato.myposterapp.core.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FormatGroup
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.function.domain.createFormatGroupName
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback

class FormatGroupAdapter(private val translations: Translations) :
    ListAdapter<FormatGroupAdapter.Item, FormatGroupAdapter.ViewHolder>(GenericDiffItemCallback { old, new -> old.id == new.id }) {

    // Receives the bound group, not the position, so a click always refers to the data shown in
    // that row.
    var defaultFormatGroupClickListener: ((FormatGroup) -> Unit)? = null
    var customFormatGroupClickListener: (() -> Unit)? = null
    var customFormatClickListener: (() -> Unit)? = null

    // Shared by every bind. Each use clones the current row first, so no constraints carry over
    // from an earlier row.
    private val constraintSet = ConstraintSet()

    // 0: regular format group layout, 1: special (custom) item layout
    override fun getItemViewType(position: Int): Int {
        // Both custom item kinds map to 1 and share the special layout; only their icon, text and
        // listener differ.
        return when (getItem(position)) {
            is Item.FormatGroupItem -> 0
            is Item.CustomFormatGroupItem -> 1
            is Item.CustomFormatItem -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            if (viewType == 0) R.layout.format_group_item else R.layout.special_format_group_item,
            parent,
            false
        )
    )

    private fun bindFormatGroupItem(holder: ViewHolder, item: Item.FormatGroupItem) = holder.apply {
        itemView.setOnClickListener { defaultFormatGroupClickListener?.invoke(item.formatGroup) }

        // A flipped group uses the inverse ratio; for example, 1.5 becomes about 0.667, which
        // swaps the width and height of the shape.
        val ratio = if (item.flipped) 1 / item.formatGroup.aspectRatio else item.formatGroup.aspectRatio
        (itemView as ConstraintLayout).apply {
            constraintSet.clone(this)
            constraintSet.setDimensionRatio(R.id.shape, ratio.toString())
            // The steps must run in clone, modify, apply order; without applyTo the new ratio
            // never reaches the view.
            constraintSet.applyTo(this)
        }

        itemView.findViewById<TextView>(R.id.name).apply {
            text = translations.name(item.formatGroup, item.flipped)
        }
    }

    private fun bindCustomFormatItem(holder: ViewHolder, item: Item.CustomFormatItem) = holder.apply {
        itemView.setOnClickListener { customFormatClickListener?.invoke() }

        itemView.findViewById<ImageView>(R.id.specialFormatGroupIcon).setImageResource(R.drawable.ic_aspect_ratio_black_24dp)
        itemView.findViewById<TextView>(R.id.specialFormatGroupName).apply {
            // With no chosen format, the row shows the generic image label instead of a format
            // name.
            text = if (item.format == null) {
                translations["configurator.format.image"]
            } else {
                translations.name(item.format, item.flipped, isCustom = true)
            }
        }
    }

    private fun bindCustomFormatGroupItem(holder: ViewHolder, item: Item.CustomFormatGroupItem) = holder.apply {
        itemView.setOnClickListener { customFormatGroupClickListener?.invoke() }

        itemView.findViewById<ImageView>(R.id.specialFormatGroupIcon).setImageResource(R.drawable.ic_crop_free_black_24dp)
        itemView.findViewById<TextView>(R.id.specialFormatGroupName).apply {
            text = if (item.formatGroup == null) {
                translations["configurator.format.freeflow"]
            } else {
                // With a chosen group, its ratio-based name goes on a second line under the
                // free-flow label.
                val formatGroupName = createFormatGroupName(item.formatGroup.aspectRatio)
                "${translations["configurator.format.freeflow"]}\n$formatGroupName"
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        // Set on every bind because recycled views keep the selection state of the row they showed
        // before.
        holder.itemView.isSelected = item.isSelected

        when (item) {
            is Item.FormatGroupItem -> bindFormatGroupItem(holder, item)
            is Item.CustomFormatGroupItem -> bindCustomFormatGroupItem(holder, item)
            is Item.CustomFormatItem -> bindCustomFormatItem(holder, item)
        }
    }

    // The two custom kinds use fixed ids, and regular groups use their type string as the id.
    sealed class Item(val id: String, open val isSelected: Boolean) {
        data class CustomFormatGroupItem(val formatGroup: FormatGroup?, private val flipped: Boolean, override val isSelected: Boolean) :
            Item("custom", isSelected)

        data class CustomFormatItem(val format: Format?, val flipped: Boolean, override val isSelected: Boolean) :
            Item("custom-format", isSelected)

        data class FormatGroupItem(val formatGroup: FormatGroup, val flipped: Boolean, override val isSelected: Boolean) :
            Item(formatGroup.type, isSelected)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
