/*
 * Holds a photobook template: its id, its version, its ordered page designs (serialized under the
 * key "pages") and its assets. writeToParcel writes the id, the version, the page count, each
 * design and then the assets. Creator.createFromParcel reads them in exactly that order, so both
 * sides must change together.
 */
package de.sellato.myposterapp.photobook.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhotobookTemplate(val id: Long, val version: String, @SerialName("pages") val pageDesigns: List<PhotobookDesign>, val assets: PhotobookAssets) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PhotobookTemplate> = Creator()
	}

	class Creator : Parcelable.Creator<PhotobookTemplate> {
		override fun createFromParcel(parcel: Parcel): PhotobookTemplate {
			val id = parcel.readLong()
			val version = parcel.readString()!!
			// The count tells how many design records come before the assets; for example, 3 means
			// three designs are read.
			val sizeStacks = parcel.readInt()
			val designs = ArrayList<PhotobookDesign>(sizeStacks)
			// Each design is read with PhotobookDesign's Parcelable creator, but written with its
			// own writeToParcel, so those two must use the same format.
			repeat(sizeStacks) { designs.add(parcelableCreator<PhotobookDesign>().createFromParcel(parcel)) }
			val assets = PhotobookAssets.CREATOR.createFromParcel(parcel)

			return PhotobookTemplate(id, version, designs, assets)
		}

		override fun newArray(size: Int): Array<PhotobookTemplate?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeString(version)
		dest.writeInt(pageDesigns.size)
		pageDesigns.forEach { it.writeToParcel(dest, flags) }
		assets.writeToParcel(dest, flags)
	}
}
