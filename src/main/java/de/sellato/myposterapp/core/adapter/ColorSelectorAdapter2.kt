/*
 * Backs a RecyclerView of color choices with three kinds of row: a "no color" text row, one row
 * per preset color, and a custom-color row. The caller submits a list of sealed Item values;
 * getItemViewType maps each subclass to 0, 1 or 2, and onCreateViewHolder picks the matching
 * layout. onBindViewHolder then sends the item to a per-kind bind method. Clicks go to three
 * nullable listener properties that are read only when a click happens, so they can be set after
 * the list is shown.
 */
package de.sellato.myposterapp.core.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.extension.setTint
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.view.ShapeImageView
import kotlinx.android.synthetic.main.color_selector_custom_color_item.view.*
import kotlinx.android.synthetic.main.color_selector_default_color_item.view.*

class ColorSelectorAdapter2(
    private val translations: Translations
) : ListAdapter<ColorSelectorAdapter2.Item, ColorSelectorAdapter2.ViewHolder>(
    GenericDiffItemCallback { oldItem, newItem ->
        if (oldItem is Item.DefaultColor && newItem is Item.DefaultColor) {
            // Default colors count as the same row when their color values match, so
            // DefaultColor(c, false) and DefaultColor(c, true) compare equal here even though only
            // the selection changed.
            oldItem.color == newItem.color
        } else {
            // Any other pair matches only when both are the same subclass, so a NoColor row and a
            // CustomColor row each match any other item of their own kind.
            oldItem.javaClass == newItem.javaClass
        }
    }
) {
    // A null listener makes the click do nothing.
    var noColorClickListener: (() -> Unit)? = null
    var defaultColorClickListener: ((color: Int) -> Unit)? = null
    var customColorClickListener: (() -> Unit)? = null

    sealed class Item {
        data class NoColor(val selected: Boolean) : Item()
        data class DefaultColor(val color: Int, val selected: Boolean) : Item()
        data class CustomColor(val color: Int?, val selected: Boolean) : Item()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // The view-type numbers must match getItemViewType; anything other than 0 or 1 gets the
    // custom-color layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            when (viewType) {
                0 -> ViewHolder(parent.inflate(R.layout.color_selector_no_color_item, false))
                1 -> ViewHolder(parent.inflate(R.layout.color_selector_default_color_item, false))
                else -> ViewHolder(parent.inflate(R.layout.color_selector_custom_color_item, false))
            }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.NoColor -> bindNoColor(holder, item)
            is Item.DefaultColor -> bindDefaultColor(holder, item)
            is Item.CustomColor -> bindCustomColor(item, holder)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.NoColor -> 0
            is Item.DefaultColor -> 1
            is Item.CustomColor -> 2
        }
    }

    private fun bindNoColor(holder: ViewHolder, color: Item.NoColor) {
        // The no-color layout's root view must be a TextView, or this cast throws.
        val itemView = holder.itemView as TextView
        itemView.setOnClickListener { noColorClickListener?.invoke() }
        itemView.text = translations["configurator.editText.noColor"]
        itemView.isSelected = color.selected
    }

    private fun bindDefaultColor(holder: ViewHolder, color: Item.DefaultColor) = with(holder.itemView) {
        setOnClickListener { defaultColorClickListener?.invoke(color.color) }
        colorImage.setFillColor(color.color)
        colorImage.isSelected = color.selected
        checkmark.isVisible = color.selected
        // The checkmark is tinted only while it is visible, so an unselected row keeps whatever
        // tint it had last.
        if (color.selected) {
            // A dark fill picks the dark Material overlay, whose primary text color is light, so
            // the checkmark contrasts with the color behind it.
            val themeId = if (ColorHelpers.isDark(color.color)) {
                R.style.ThemeOverlay_MaterialComponents_Dark
            } else {
                R.style.ThemeOverlay_MaterialComponents_Light
            }
            val contextThemeWrapper = ContextThemeWrapper(context, themeId)
            checkmark.setTint(contextThemeWrapper.getThemeColor(android.R.attr.textColorPrimary))
        }
    }

    private fun bindCustomColor(color: Item.CustomColor, holder: ViewHolder) {
        // A null custom color falls back to opaque white both here and for the fill below, so the
        // icon's tint is based on the color that is actually drawn.
        val tintColor = if (ColorHelpers.isDark(color.color ?: 0xffffffff.toInt())) 0xffffffff.toInt() else 0xff000000.toInt()
        holder.itemView.apply {
            setOnClickListener { customColorClickListener?.invoke() }
            colorImageView.setFillColor(color.color ?: 0xffffffff.toInt())
            colorImageView.isSelected = color.selected
            // keep the edit icon readable on top of the fill color
            editIcon.setTint(tintColor)
        }
    }
}
