/*
 * Holds a current and an original price and carries them across Android parcels.
 */
package de.sellato.myposterapp.core.type.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimplePrice(
		@SerializedName("priceCurrent")
		val current: Float = 0.0f,
		@SerializedName("priceOriginal")
		val original: Float = 0.0f
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The write order, current then original, must match the read order in createFromParcel,
		// or the two values come back swapped.
		parcel.writeFloat(current)
		parcel.writeFloat(original)
	}

	class Creator : Parcelable.Creator<SimplePrice> {
		override fun createFromParcel(parcel: Parcel): SimplePrice {
			return SimplePrice(parcel.readFloat(), parcel.readFloat())
		}

		override fun newArray(size: Int): Array<SimplePrice?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		/**
		 * Android rebuilds the object through a static field named CREATOR, so it is exposed that
		 * way.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<SimplePrice> = Creator()
	}
}
