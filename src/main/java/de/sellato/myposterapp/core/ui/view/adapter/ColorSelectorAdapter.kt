/*
 * Shows a list of colour choices: a no-colour entry, preset colours and a custom colour entry,
 * each with its own layout and view holder. getItemViewType maps each Item subtype to 0, 1 or 2,
 * onCreateViewHolder inflates the matching layout and builds its binding by hand, and
 * onBindViewHolder casts the holder back using that same mapping. Taps go to the three nullable
 * listener properties set by the owner, and an unset listener makes the tap do nothing. Selection
 * comes only from the items' selected flags, so showing a new selection means submitting a new
 * list.
 */
package de.sellato.myposterapp.core.ui.view.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.ui.databinding.ColorSelectorCustomColorItemBinding
import de.sellato.myposterapp.core.ui.databinding.ColorSelectorDefaultColorItemBinding
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.ShapeImageView
import de.sellato.myposterapp.core.ui.view.util.setTint
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.ColorHelpers

class ColorSelectorAdapter(
    val translations: Translations,
) : ListAdapter<ColorSelectorAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback<ColorSelectorAdapter.Item> { old, new ->
        when {
            // Preset colours compare by colour value and every other pair by subtype alone, so two
            // CustomColor items with different colours compare equal here.
            old is ColorSelectorAdapter.Item.DefaultColor && new is ColorSelectorAdapter.Item.DefaultColor -> old.color == new.color
            else -> old::class == new::class
        }
    }
) {
    var customColorClickListener: (() -> Unit)? = null
    // Receives the colour int of the tapped preset, as captured in onBindViewHolder.
    var defaultColorClickListener: ((Int) -> Unit)? = null
    var noColorClickListener: (() -> Unit)? = null

    // These numbers must match the branches of onCreateViewHolder, where any value other than 0 or
    // 1 inflates the custom layout.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Item.NoColor -> 0
        is Item.DefaultColor -> 1
        is Item.CustomColor -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from onCreateViewHolder, which only builds
        // subtypes of the sealed ViewHolder.
        val viewHolder = holder as ViewHolder
        val item = getItem(position)

        when (item) {
            is Item.NoColor -> {
                // The root of the no-colour layout is the TextView itself, so the item view is
                // used directly without a binding.
                with(viewHolder.itemView as TextView) {
                    setOnClickListener { noColorClickListener?.invoke() }
                    text = translations.get("configurator.editText.noColor")
                    isSelected = item.selected
                }
            }
            is Item.DefaultColor -> {
                with((viewHolder as ViewHolder.DefaultColor).binding) {
                    // The listener is replaced on every bind, so a recycled holder reports the
                    // colour of the item it currently shows.
                    rootView.setOnClickListener { defaultColorClickListener?.invoke(item.color) }
                    colorImage.fillColor = item.color
                    colorImage.isSelected = item.selected
                    checkmark.isVisible = item.selected

                    // The checkmark tint is set only while selected, and a hidden checkmark keeps
                    // the tint from an earlier bind.
                    if (item.selected) {
                        // A light fill gets the light overlay's (dark) primary text color and vice versa
                        val checkmarkTheme =
                            if (!ColorHelpers.isDark(item.color)) R.style.ThemeOverlay_MaterialComponents_Light else R.style.ThemeOverlay_MaterialComponents_Dark

                        checkmark.setTint(
                            ContextThemeWrapper(rootView.context, checkmarkTheme)
                                .getThemeColor(android.R.attr.textColorPrimary)
                        )
                    }
                }
            }
            is Item.CustomColor -> {
                // A null custom colour is drawn as white, and because white is not dark the edit
                // icon is tinted black.
                val fillColor = item.color ?: Color.WHITE
                val iconTint = if (!ColorHelpers.isDark(fillColor)) Color.BLACK else Color.WHITE

                with((viewHolder as ViewHolder.CustomColor).binding) {
                    rootView.setOnClickListener { customColorClickListener?.invoke() }

                    colorImageView.fillColor = fillColor
                    colorImageView.isSelected = item.selected

                    editIcon.setTint(iconTint)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Bindings are built by hand: each required child is found by id, and missingId tracks
        // which lookup is pending so the exception can name it.
        when (viewType) {
            0 -> {
                // The elvis guard throws if inflate yields null, and the root is then cast to
                // TextView.
                val view = getInflater(parent).inflate(
                    R.layout.color_selector_no_color_item,
                    parent,
                    false
                ) ?: throw NullPointerException("rootView")
                return ViewHolder.NoColor(view as TextView)
            }
            1 -> {
                val view = getInflater(parent).inflate(
                    R.layout.color_selector_default_color_item,
                    parent,
                    false
                )
                // missingId moves on only after a lookup succeeds. For example, if checkmark is
                // found but colorImage is not, the message names colorImage.
                var missingId = R.id.checkmark
                val checkmark = ViewBindings.findChildViewById<ImageView>(view, R.id.checkmark)
                if (checkmark != null) {
                    missingId = R.id.colorImage
                    val colorImage = ViewBindings.findChildViewById<ShapeImageView>(view, R.id.colorImage)
                    if (colorImage != null) {
                        // The layout root must be a FrameLayout, or this cast throws
                        // ClassCastException.
                        return ViewHolder.DefaultColor(
                            ColorSelectorDefaultColorItemBinding(view as FrameLayout, checkmark, colorImage)
                        )
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = getInflater(parent).inflate(
                    R.layout.color_selector_custom_color_item,
                    parent,
                    false
                )
                var missingId = R.id.colorImageView
                val colorImageView = ViewBindings.findChildViewById<ShapeImageView>(view, R.id.colorImageView)
                if (colorImageView != null) {
                    missingId = R.id.editIcon
                    val editIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.editIcon)
                    if (editIcon != null) {
                        return ViewHolder.CustomColor(
                            ColorSelectorCustomColorItemBinding(view as FrameLayout, editIcon, colorImageView)
                        )
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    // Each subtype carries its own selected flag. A null CustomColor colour is bound as white.
    sealed class Item {
        data class CustomColor(val color: Int?, val selected: Boolean) : Item()

        data class DefaultColor(val color: Int, val selected: Boolean) : Item()

        data class NoColor(val selected: Boolean) : Item()
    }

    // NoColor keeps only the root view, while the other two holders expose the bindings that
    // onBindViewHolder fills.
    sealed class ViewHolder(
        rootView: View,
    ) : RecyclerView.ViewHolder(rootView) {
        class CustomColor(val binding: ColorSelectorCustomColorItemBinding) :
            ViewHolder(binding.rootView)

        class DefaultColor(val binding: ColorSelectorDefaultColorItemBinding) :
            ViewHolder(binding.rootView)

        class NoColor(view: View) : ViewHolder(view)
    }
}
