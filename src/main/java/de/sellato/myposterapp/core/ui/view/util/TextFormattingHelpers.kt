/*
 * Text helpers for views: one builds a one-based "n / total" label, and the other marks a TextView
 * as selected or not and applies a matching text appearance. The appearance comes from a private
 * mapping that combines the selection state with a style option.
 */
package de.sellato.myposterapp.core.ui.view.util

import android.content.Context
import android.text.SpannableString
import android.widget.TextView

import de.sellato.myposterapp.R

/**
 * Position is zero-based, so position 0 with total 5 gives "1 / 5".
 */
fun formatPosition(context: Context, position: Int, total: Int): SpannableString = SpannableString(
	"${position + 1} / $total"
)

/**
 * The view's selected state is set before the appearance is applied.
 */
fun TextView.setSelectedTextStyle(selected: Boolean, style: SelectedTextStyle = SelectedTextStyle.DEFAULT) = style.mapToStyleResource(selected)
	.also { isSelected = selected }
	.let { setTextAppearance(it) }

/**
 * Selection takes precedence, so any style that is selected gets the same appearance; the style
 * only changes the unselected look.
 */
private fun SelectedTextStyle.mapToStyleResource(selected: Boolean) = if (selected) R.style.TextAppearance_Sellato_Selected else when (this) {
	SelectedTextStyle.ALWAYS_BOLD -> R.style.TextAppearance_Sellato_NotSelected_Bold
	SelectedTextStyle.REDUCED -> R.style.TextAppearance_Sellato_NotSelected_Reduced
	SelectedTextStyle.DEFAULT -> R.style.TextAppearance_Sellato_NotSelected
}
