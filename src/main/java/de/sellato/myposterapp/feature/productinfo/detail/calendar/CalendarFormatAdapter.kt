/*
 * Shows calendar formats as selectable rows, each with an icon found by resource name, a
 * translated label and a selected state. The diff callback matches entries by formatType, so a
 * selection change rebinds the same row. Taps report the row's adapter position through
 * itemClickListener. The adapter never changes isSelected itself, so a new list must be submitted
 * for the highlight to move.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.common.config.APP_PACKAGE_NAME
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.productinfo.databinding.CalendarFormatItemBinding

class CalendarFormatAdapter(
    val translations: Translations
) : ListAdapter<CalendarFormatAdapter.Item, RecyclerView.ViewHolder>(GenericDiffItemCallback(
    areItemsIdentical = { old, new -> old.formatType == new.formatType }
)) {

    // Receives the tapped row's adapter position, not the Item; while null, taps do nothing.
    var itemClickListener: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        holder as ViewHolder

        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(holder.bindingAdapterPosition)
        }

        holder.binding.apply {
            // Icon drawable is looked up by name, e.g. "calendar_format_a4_portrait"
            val drawableId = root.context.resources.getIdentifier(
                "calendar_format_${item.formatType.replace("-", "_")}", "drawable", APP_PACKAGE_NAME
            )

            // getIdentifier returns 0 when no drawable has that name; clearing the image keeps a
            // recycled row from showing the previous format's icon.
            if (drawableId == 0) formatIcon.setImageDrawable(null)
            else formatIcon.setImageResource(drawableId)

            // The translation key keeps the original hyphens, e.g. formatType "a4-portrait" gives
            // "calendar.size.a4-portrait".
            name.text = translations.get("calendar.size.${item.formatType}")
            name.setSelectedTextStyle(item.isSelected)

            root.isSelected = item.isSelected
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewHolder(CalendarFormatItemBinding.inflate(parent.getInflater(), parent, false))

    class ViewHolder(val binding: CalendarFormatItemBinding) : RecyclerView.ViewHolder(binding.root)

    data class Item(
        val formatType: String,
        val isSelected: Boolean
    )
}
