/*
 * Holds a photobook template's metadata so it can be serialized with kotlinx.serialization and
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order and Creator.createFromParcel reads them back in that same order, so the two must change
 * together. The map and the int list are each written as a count followed by their entries.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.math.abs

@Serializable
class PhotobookTemplateInfo(
	val id: Int,
	val version: String,
	val name: String,
	val orientation: PhotobookOrientation,
	val siblingIds: Map<PhotobookOrientation, Int>,
	val category: String,
	val coverSlotCounts: List<Int>,
	val previewImagesSrc: List<String>
) : Parcelable {
	// Picks the cover slot count closest to 3 (first one on a tie)
	fun calculateDefaultCoverImagesCount() = coverSlotCounts.minByOrNull { abs(it - 3) } ?: coverSlotCounts.first()

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(id)
		parcel.writeString(version)
		parcel.writeString(name)
		parcel.writeString(orientation.name)
		parcel.writeInt(siblingIds.size)
		// Keys are stored by enum name and read back with valueOf, so an unknown name throws on
		// reading.
		siblingIds.forEach { (key, value) ->
			parcel.writeString(key.name)
			parcel.writeInt(value)
		}
		parcel.writeString(category)
		parcel.writeInt(coverSlotCounts.size)
		coverSlotCounts.forEach { parcel.writeInt(it) }
		parcel.writeStringList(previewImagesSrc)
	}

	override fun describeContents() = 0

	class Creator : Parcelable.Creator<PhotobookTemplateInfo> {
		override fun createFromParcel(parcel: Parcel) = PhotobookTemplateInfo(
			parcel.readInt(),
			parcel.readString()!!,
			parcel.readString()!!,
			PhotobookOrientation.valueOf(parcel.readString()!!),
			parcel.readInt().let { count ->
				LinkedHashMap<PhotobookOrientation, Int>(count).apply {
					// LinkedHashMap keeps the entries in the order they were written.
					repeat(count) {
						this[PhotobookOrientation.valueOf(parcel.readString()!!)] = parcel.readInt()
					}
				}
			},
			parcel.readString()!!,
			parcel.readInt().let { count ->
				ArrayList<Int>(count).apply {
					repeat(count) {
						add(parcel.readInt())
					}
				}
			},
			parcel.createStringArrayList()!!
		)

		override fun newArray(size: Int) = arrayOfNulls<PhotobookTemplateInfo>(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PhotobookTemplateInfo> = Creator()
	}
}
