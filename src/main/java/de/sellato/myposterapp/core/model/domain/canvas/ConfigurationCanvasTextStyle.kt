/*
 * Describes how canvas text is styled, and maps it to JSON and to an Android Parcel. The
 * SerialName annotations set the JSON keys, so several properties have a different key than their
 * Kotlin name. Parcel writing is done by hand, and writeToParcel and Creator.createFromParcel must
 * handle fields in the same order. Nullable fields are written as an int presence flag (0 for
 * null), followed by the value only when it is present.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationCanvasTextStyle(
	val font: CanvasFont,
	@SerialName("fontSize") val textSize: Double,
	@SerialName("fontColor") val textColorString: String,
	val alignment: TextAlignment,
	val fontStyle: FontStyle?,
	val opacity: Int,
	@SerialName("lineHeight") val lineHeightMultiplier: Float,
	@SerialName("backgroundColor") val backgroundColorString: String,
	val borderWidth: Double,
	@SerialName("borderColor") val borderColorString: String,
	val hasRefinement: Boolean?
): Parcelable {

	/**
	 * Any string that makes hexToInt throw IllegalArgumentException gives null instead of an
	 * exception, so callers must handle the missing color.
	 */
	val backgroundColor: Int? get() = try { ColorHelpers.hexToInt(backgroundColorString) } catch (e: IllegalArgumentException) { null }

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ConfigurationCanvasTextStyle> = Creator()
	}

	class Creator : Parcelable.Creator<ConfigurationCanvasTextStyle> {
		override fun createFromParcel(parcel: Parcel): ConfigurationCanvasTextStyle {
			// Arguments are read in exactly the order writeToParcel writes them, so adding or
			// reordering a field means changing both methods.
			return ConfigurationCanvasTextStyle(
				font = parcelableCreator<CanvasFont>().createFromParcel(parcel),
				textSize = parcel.readDouble(),
				textColorString = parcel.readString()!!,
				alignment = TextAlignment.valueOf(parcel.readString()!!),
				fontStyle = if (parcel.readInt() == 0) null else FontStyle.valueOf(parcel.readString()!!),
				opacity = parcel.readInt(),
				lineHeightMultiplier = parcel.readFloat(),
				backgroundColorString = parcel.readString()!!,
				borderWidth = parcel.readDouble(),
				borderColorString = parcel.readString()!!,
				hasRefinement = if (parcel.readInt() == 0) null else parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<ConfigurationCanvasTextStyle?> {
			return arrayOfNulls(size)
		}
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		font.writeToParcel(parcel, flags)
		parcel.writeDouble(textSize)
		parcel.writeString(textColorString)
		// Enums travel by name and come back through valueOf, so renaming a constant makes older
		// parcels fail to read.
		parcel.writeString(alignment.name)
		fontStyle?.let {
			parcel.writeInt(1)
			parcel.writeString(it.name)
		} ?: parcel.writeInt(0)
		parcel.writeInt(opacity)
		parcel.writeFloat(lineHeightMultiplier)
		parcel.writeString(backgroundColorString)
		parcel.writeDouble(borderWidth)
		parcel.writeString(borderColorString)
		hasRefinement?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
	}
}
