/*
 * Describes a teaser block that Gson reads from JSON, storing its colors as raw strings and
 * converting them through ColorHelpers on every read. textColor is typed as a non-null Int, while
 * the background and button colors go through hexToIntOrNull and may be null. equals, hashCode and
 * toString work on the raw strings.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.util.ColorHelpers

class Teaser {

	@SerializedName("headline")
	var headline: String? = null
		private set

	@SerializedName("text")
	var text: String? = null
		private set

	@SerializedName("font_color")
	private val textColorString: String? = null

	val textColor: Int
		get() = ColorHelpers.hexToInt(textColorString)

	@SerializedName("background_color")
	private val backgroundColorString: String? = null

	val backgroundColor: Int?
		get() = ColorHelpers.hexToIntOrNull(backgroundColorString)

	@SerializedName("button_text")
	var buttonText: String? = null
		private set

	@SerializedName("button_font_color")
	private val buttonTextColorString: String? = null

	val buttonTextColor: Int?
		get() = ColorHelpers.hexToIntOrNull(buttonTextColorString)

	@SerializedName("button_background_color")
	private val buttonBackgroundColorString: String? = null

	val buttonBackgroundColor: Int?
		get() = ColorHelpers.hexToIntOrNull(buttonBackgroundColorString)

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is Teaser) {
			return false
		}
		// Compares the stored color strings, not the converted ints.
		return headline == other.headline &&
				text == other.text &&
				textColorString == other.textColorString &&
				backgroundColorString == other.backgroundColorString &&
				buttonText == other.buttonText &&
				buttonTextColorString == other.buttonTextColorString &&
				buttonBackgroundColorString == other.buttonBackgroundColorString
	}

	override fun hashCode(): Int {
		// Folds the first six fields as h*31 plus the field hash, with null as 0, then applies the
		// same step once more for buttonBackgroundColorString, giving one 31-based hash over all
		// seven fields.
		return listOf(
				headline,
				text,
				textColorString,
				backgroundColorString,
				buttonText,
				buttonTextColorString
		)
				.fold(0, { h, f -> h * 31 + (f?.hashCode() ?: 0) }) * 31 + (buttonBackgroundColorString?.hashCode()
				?: 0)
	}

	override fun toString(): String {
		return "Teaser(headline=$headline, text=$text, textColorString=$textColorString, backgroundColorString=$backgroundColorString, buttonText=$buttonText, buttonTextColorString=$buttonTextColorString, buttonBackgroundColorString=$buttonBackgroundColorString)"
	}
}
