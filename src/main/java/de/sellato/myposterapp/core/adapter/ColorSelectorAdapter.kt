/*
 * Shows a list of color choices in a RecyclerView: a "no color" entry, preset colors and one
 * custom-color entry, each modelled as an Item subtype. getItemViewType maps each subtype to a
 * number, onCreateViewHolder turns that number into a layout, and onBindViewHolder sends each item
 * to its own bind method. Taps are passed to the three nullable listener fields, which the host
 * sets and which are read at click time, so they can be assigned before or after binding. List
 * changes are diffed with the lambda given to GenericDiffItemCallback.
 */
package de.sellato.myposterapp.core.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.extension.setTint
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import kotlinx.android.synthetic.main.color_selector_custom_color_item.view.*
import kotlinx.android.synthetic.main.color_selector_default_color_item.view.*

class ColorSelectorAdapter(private val translations: Translations)
    : ListAdapter<ColorSelectorAdapter.Item, ColorSelectorAdapter.ViewHolder>(GenericDiffItemCallback { a, b ->
    if (a is Item.DefaultColor && b is Item.DefaultColor) {
        // Two preset colors count as the same entry when their color values match, whatever their
        // selected flags.
        a.color == b.color
    } else {
        // Any other pair matches on subtype alone, so there is at most one identity per NoColor or
        // CustomColor kind.
        a::class == b::class
    }
}) {
    // The three listeners are null until the host assigns them; a tap while null does nothing.
    var noColorClickListener: (() -> Unit)? = null
    var defaultColorClickListener: ((Int) -> Unit)? = null
    var customColorClickListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // These numbers must match getItemViewType; any other value falls back to the custom-color
        // layout.
        val layoutId = when (viewType) {
            0 -> R.layout.color_selector_no_color_item
            1 -> R.layout.color_selector_default_color_item
            2 -> R.layout.color_selector_custom_color_item
            else -> R.layout.color_selector_custom_color_item
        }

        return ViewHolder(parent.inflate(layoutId, attachToRoot = false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        // The sealed Item type makes this when cover every subtype.
        when (item) {
            is Item.NoColor -> bindNoColor(holder, item)
            is Item.DefaultColor -> bindDefaultColor(holder, item)
            is Item.CustomColor -> bindCustomColor(item, holder)
        }
    }

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Item.NoColor -> 0
        is Item.DefaultColor -> 1
        is Item.CustomColor -> 2
    }

    private fun bindNoColor(
        holder: ColorSelectorAdapter.ViewHolder,
        item: ColorSelectorAdapter.Item.NoColor
    ) {
        // The cast relies on the root view of the no-color layout being a TextView.
        with(holder.itemView as TextView) {
            setOnClickListener { noColorClickListener?.invoke() }
            text = translations["configurator.editText.noColor"]
            isSelected = item.selected
        }
    }

    private fun bindDefaultColor(
        holder: ColorSelectorAdapter.ViewHolder,
        item: ColorSelectorAdapter.Item.DefaultColor
    ) {
        with(holder.itemView) {
            setOnClickListener { defaultColorClickListener?.invoke(item.color) }
            colorImage.setFillColor(item.color)
            colorImage.isSelected = item.selected
            // The checkmark is hidden when not selected, so it is only tinted in the selected
            // branch.
            checkmark.visibility = if (item.selected) View.VISIBLE else View.GONE

            if (item.selected) {
                val iconSelectorStyleId = when {
                    ColorHelpers.isDark(item.color) -> R.style.ThemeOverlay_MaterialComponents_Dark
                    else -> R.style.ThemeOverlay_MaterialComponents_Light
                }

                // The themed context makes textColorPrimary resolve against an overlay picked from
                // the fill, so the checkmark contrasts with it: a dark fill gives the Dark overlay
                // and its light text color.
                val context = ContextThemeWrapper(this.context, iconSelectorStyleId)
                checkmark.setTint(context.getThemeColor(android.R.attr.textColorPrimary))
            }
        }
    }

    private fun bindCustomColor(
        item: ColorSelectorAdapter.Item.CustomColor,
        holder: ColorSelectorAdapter.ViewHolder
    ) {
        // A null custom color is drawn as white.
        val color = item.color ?: Color.WHITE
        // For example, a null color gives a white fill, which is not dark, so the edit icon is
        // tinted black.
        val iconColor = if (ColorHelpers.isDark(color)) Color.WHITE else Color.BLACK

        with(holder.itemView) {
            setOnClickListener { customColorClickListener?.invoke() }
            colorImageView.setFillColor(color)
            colorImageView.isSelected = item.selected
            editIcon.setTint(iconColor)
        }
    }

    sealed class Item {
        data class NoColor(val selected: Boolean): Item()
        data class DefaultColor(val color: Int, val selected: Boolean): Item()
        data class CustomColor(val color: Int?, val selected: Boolean): Item()
    }

    // The holder adds nothing of its own; the bind methods reach child views through itemView.
    class ViewHolder(view: View): RecyclerView.ViewHolder(view)
}
