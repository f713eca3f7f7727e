/*
 * Holds one calendar product offer, loaded through kotlinx.serialization and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel form a pair that
 * must stay in step: each field is written and read back in the same fixed order, with the nested
 * defaults written inline between the prices and the accessory list. The accessory and size
 * properties are rebuilt from the stored fields on every read instead of being cached.
 */
package de.sellato.myposterapp.calendar.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.Accessory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CalendarProduct(
	val id: Long,
	val calendarType: String,
	val formatType: String,
	val width: Double,
	val height: Double,
	val paperTypes: List<String>,
	val mountingTypes: List<String>,
	val refinementTypes: List<String>,
	val pricePerItemCurrent: Double,
	val pricePerItemOriginal: Double,
	val defaults: CalendarProductDefaults,
	@SerialName("accessoryRecommendations")
	val accessoryRecommendationTypes: List<String>?
) : Parcelable {
	val accessoryRecommendations: List<Accessory>
		get() {
			// A null type list gives an empty result, so callers never see null; each call builds
			// new Accessory objects.
			return (accessoryRecommendationTypes ?: listOf()).map { Accessory(it) }
		}

	val size: SizeF
		get() {
			return SizeF(width, height)
		}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeString(calendarType)
		dest.writeString(formatType)
		dest.writeDouble(width)
		dest.writeDouble(height)
		dest.writeStringList(paperTypes)
		dest.writeStringList(mountingTypes)
		dest.writeStringList(refinementTypes)
		dest.writeDouble(pricePerItemCurrent)
		dest.writeDouble(pricePerItemOriginal)
		// Defaults are written without a null marker, so createFromParcel must read them at
		// exactly this position through CalendarProductDefaults.CREATOR.
		defaults.writeToParcel(dest, flags)
		// This list may be null: writeStringList then writes a length of -1, and
		// createStringArrayList returns null, so null survives the round trip.
		dest.writeStringList(accessoryRecommendationTypes)
	}

	companion object {
		const val TYPE_TISCHKALENDER = "tischkalender"
		const val TYPE_WANDKALENDER = "wandkalender"
		const val TYPE_FAMILIENPLANER = "familienplaner"
		const val TYPE_TERMINKALENDER = "terminkalender"
		const val TYPE_KUECHENKALENDER = "kuechenkalender"

		const val FORMAT_TISCHKALENDER = "265-120"
		const val FORMAT_WANDKALENDER = "a4-hoch"
		const val FORMAT_FAMILIENPLANER = "a3-hoch"
		const val FORMAT_TERMINKALENDER = "200-400"
		const val FORMAT_KUECHENKALENDER = "150-400"

		@JvmField
		val CREATOR: Parcelable.Creator<CalendarProduct> = object :
			Parcelable.Creator<CalendarProduct> {
			override fun createFromParcel(parcel: Parcel): CalendarProduct {
				// The arguments read the parcel in write order; the !! calls throw if a non-null
				// field comes back null.
				return CalendarProduct(
					parcel.readLong(),
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readDouble(),
					parcel.readDouble(),
					parcel.createStringArrayList()!!,
					parcel.createStringArrayList()!!,
					parcel.createStringArrayList()!!,
					parcel.readDouble(),
					parcel.readDouble(),
					CalendarProductDefaults.CREATOR.createFromParcel(parcel),
					parcel.createStringArrayList()
				)
			}

			override fun newArray(size: Int): Array<CalendarProduct?> {
				return arrayOfNulls(size)
			}
		}
	}
}
