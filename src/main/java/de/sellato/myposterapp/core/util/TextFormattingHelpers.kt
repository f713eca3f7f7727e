/*
 * Text helpers for list positions and selection states, applying colour spans and text appearances
 * from the core theme resources.
 */
package de.sellato.myposterapp.core.util

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import de.sellato.myposterapp.core.R

fun formatPosition(context: Context, position: Int, total: Int, highlight: Boolean = false): SpannableString {
	// Position is zero-based but shown one-based, so position 4 of 12 gives "5 / 12".
	val positionInString = (position + 1).toString()
	val spannableString = SpannableString("$positionInString / $total")
	if (highlight) {
		val primaryColor = context.getThemeColor(R.attr.colorPrimary)
		// Only the current number is coloured, from character 0 to its length, so "5" is
		// highlighted and " / 12" keeps the normal colour.
		spannableString.setSpan(
				ForegroundColorSpan(primaryColor),
				0,
				positionInString.length,
				0
		)
	}
	return spannableString
}

fun setSelectedTextStyle(
		textView: TextView,
		selected: Boolean,
		surroundingTextStyle: SelectedTextStyle = SelectedTextStyle.DEFAULT
) {
	// Selection wins over surroundingTextStyle, which only picks the unselected variant.
	val style = when {
		selected -> R.style.TextAppearance_Sellato_Selected
		else -> when (surroundingTextStyle) {
			SelectedTextStyle.DEFAULT -> R.style.TextAppearance_Sellato_NotSelected
			SelectedTextStyle.ALWAYS_BOLD -> R.style.TextAppearance_Sellato_NotSelected_Bold
			SelectedTextStyle.REDUCED -> R.style.TextAppearance_Sellato_NotSelected_Reduced
		}
	}
	TextViewCompat.setTextAppearance(textView, style)
}
