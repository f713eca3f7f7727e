/*
 * Chooses which unselected text appearance setSelectedTextStyle applies.
 */
package de.sellato.myposterapp.core.util

enum class SelectedTextStyle {
	DEFAULT,
	ALWAYS_BOLD,
	REDUCED
}
