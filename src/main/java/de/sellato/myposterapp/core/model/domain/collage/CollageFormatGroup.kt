/*
 * Describes a collage format group with its aspect ratio and the names of its recommended grids.
 * It is read from JSON under snake_case keys and can be passed through an Android Parcel.
 * writeToParcel writes the type, the ratio, the set size and then each name, and createFromParcel
 * must read them back in exactly that order.
 */
package de.sellato.myposterapp.core.model.domain.collage

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CollageFormatGroup(
	@SerialName("format_group") val type: String,
	@SerialName("aspect_ratio") val aspectRatio: Float,
	@SerialName("recommended_grid_names") val recommendedGridsNames: Set<String>
) : Parcelable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CollageFormatGroup> = object : Parcelable.Creator<CollageFormatGroup> {
			override fun createFromParcel(parcel: Parcel): CollageFormatGroup {
				val type = parcel.readString()!!
				val aspectRatio = parcel.readFloat()
				// This count prefix tells the reader how many strings follow.
				val recommendedGridNamesCount = parcel.readInt()
				// Entries are taken as read, without a null check
				@Suppress("UNCHECKED_CAST")
				val recommendedGridNames = LinkedHashSet<String?>(recommendedGridNamesCount).apply {
					repeat(recommendedGridNamesCount) { add(parcel.readString()) }
				} as Set<String>
				return CollageFormatGroup(
					type,
					aspectRatio,
					recommendedGridNames
				)
			}

			override fun newArray(size: Int) = arrayOfNulls<CollageFormatGroup>(size)
		}
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(type)
		dest.writeFloat(aspectRatio)
		// The size goes first so the reader knows how many names to read.
		dest.writeInt(recommendedGridsNames.size)
		recommendedGridsNames.forEach { dest.writeString(it) }
	}
}
