/*
 * Describes one shop entry that Gson reads from JSON, with each serialized name binding a JSON key
 * to a field whose setter is private, so outside code can only read it. Color fields keep the raw
 * strings and expose getters that convert them through ColorHelpers on each read, and
 * productGroups filters the raw list on each read. equals, hashCode and toString all work on the
 * raw stored fields, not on the derived values.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.util.ColorHelpers
import java.util.Date

class Shop {

	@SerializedName("identifier")
	var id: String? = null
		private set

	@SerializedName("date_start")
	var startDate: Date? = null
		private set

	@SerializedName("date_end")
	var endDate: Date? = null
		private set

	@SerializedName("headline")
	var headline: String? = null
		private set

	@SerializedName("text")
	var text: String? = null
		private set

	@SerializedName("font_color")
	private val fontColorString: String? = null

	@SerializedName("product_groups")
	private val unfilteredProductGroups: List<ProductContext>? = null

	/**
	 * Builds a new filtered list on every call and drops groups whose isEmpty is true; the !!
	 * requires product_groups to have been present, or this throws a NullPointerException.
	 */
	val productGroups: List<ProductContext>
		get() = unfilteredProductGroups!!.filter { !it.isEmpty }

	val fontColor: Int
		get() = ColorHelpers.hexToInt(fontColorString)

	@SerializedName("image_name")
	var imageName: String? = null
		private set

	@SerializedName("video_url")
	var videoUrl: String? = null
		private set

	@SerializedName("background_color")
	private val backgroundColorString: String? = null

	/**
	 * Null, empty or whitespace-only strings fall back to the built-in default, so a value of " "
	 * yields the same color as "#00aff0".
	 */
	val backgroundColor: Int
		get() {
			val colorString = if (!backgroundColorString.isNullOrBlank()) backgroundColorString else "#00aff0"
			return ColorHelpers.hexToInt(colorString)
		}

	@SerializedName("voucher_code")
	var voucherCode: String? = null
		private set

	@SerializedName("button_target_screen")
	var targetScreenId: String? = null
		private set

	@SerializedName("button_font_color")
	private val buttonTextColorString: String? = null

	val buttonTextColor: Int?
		get() = ColorHelpers.hexToIntOrNull(buttonTextColorString)

	@SerializedName("button_background_color")
	private val buttonBackgroundColorString: String? = null

	val buttonBackgroundColor: Int?
		get() = ColorHelpers.hexToIntOrNull(buttonBackgroundColorString)

	@SerializedName("teaser")
	var teaser: Teaser? = null
		private set

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is Shop) {
			return false
		}
		// Compares the raw color strings and the unfiltered group list, so two shops that differ
		// only by an empty product group are unequal even though their productGroups match.
		return id == other.id &&
				startDate == other.startDate &&
				endDate == other.endDate &&
				headline == other.headline &&
				text == other.text &&
				fontColorString == other.fontColorString &&
				imageName == other.imageName &&
				videoUrl == other.videoUrl &&
				backgroundColorString == other.backgroundColorString &&
				voucherCode == other.voucherCode &&
				targetScreenId == other.targetScreenId &&
				buttonTextColorString == other.buttonTextColorString &&
				buttonBackgroundColorString == other.buttonBackgroundColorString &&
				teaser == other.teaser &&
				unfilteredProductGroups == other.unfilteredProductGroups
	}

	override fun hashCode(): Int {
		// Folds the first fourteen fields as h*31 plus the field hash, with null counting as 0,
		// then mixes in the group list the same way; for two fields a and b the fold gives
		// (0*31+a)*31+b.
		return listOf(
				id,
				startDate,
				endDate,
				headline,
				text,
				fontColorString,
				imageName,
				videoUrl,
				backgroundColorString,
				voucherCode,
				targetScreenId,
				buttonTextColorString,
				buttonBackgroundColorString,
				teaser
		)
				.fold(0, { h, f -> h * 31 + (f?.hashCode() ?: 0) }) * 31 + (unfilteredProductGroups?.hashCode()
				?: 0)
	}

	override fun toString(): String {
		return "Shop(id=$id, startDate=$startDate, endDate=$endDate, headline=$headline, text=$text, fontColorString=$fontColorString, imageName=$imageName, videoUrl=$videoUrl, backgroundColorString=$backgroundColorString, voucherCode=$voucherCode, targetScreenId=$targetScreenId, buttonTextColorString=$buttonTextColorString, buttonBackgroundColorString=$buttonBackgroundColorString, teaser=$teaser, unfilteredProductGroups=$unfilteredProductGroups)"
	}
}
