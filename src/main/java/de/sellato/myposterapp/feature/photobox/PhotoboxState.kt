/*
 * Holds the editing state of a photobox screen as an immutable value that can be written to and
 * restored from an Android Parcel. The secondary constructor starts a fresh session: no unused
 * images, settings collapsed, no text editing, no removed photo, no prices and images not yet
 * persisted. Derived properties compute photo counts and flags from the stored fields.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order, and
 * each nullable value is preceded by an int flag (0 for null, 1 for present).
 */
package de.sellato.myposterapp.feature.photobox

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPrice
import de.sellato.myposterapp.order.model.PhotoboxProduct

data class PhotoboxState(
	val photoboxes: List<Photobox>,
	val designTypes: List<String>,
	val product: PhotoboxProduct,
	val unusedImages: List<Image>,
	val isSettingsExpanded: Boolean,
	val editTextPosition: Int?,
	val isTypingText: Boolean,
	val removedPhoto: PhotoboxRemovedPhoto?,
	val defaultBackgroundColor: Int?,
	val defaultBackgroundImage: String?,
	val defaultMargin: Int,
	val areImagesPersisted: Boolean,
	val prices: Map<String, PhotoboxPrice>?,
	val editMode: Boolean,
	val isPhotoprintLoyaltyProgramMode: Boolean
) : Parcelable {
	constructor(
		photoboxes: List<Photobox>,
		designTypes: List<String>,
		product: PhotoboxProduct,
		defaultBackgroundColor: Int?,
		defaultBackgroundImage: String? = null,
		defaultMargin: Int,
		editMode: Boolean = false,
		isPhotoprintLoyaltyProgramMode: Boolean,
	) : this(
		photoboxes = photoboxes,
		designTypes = designTypes,
		product = product,
		unusedImages = emptyList(),
		isSettingsExpanded = false,
		editTextPosition = null,
		isTypingText = false,
		removedPhoto = null,
		defaultBackgroundColor = defaultBackgroundColor,
		defaultBackgroundImage = defaultBackgroundImage,
		defaultMargin = defaultMargin,
		areImagesPersisted = false,
		prices = null,
		editMode = editMode,
		isPhotoprintLoyaltyProgramMode = isPhotoprintLoyaltyProgramMode,
	)

	/**
	 * True only when every photobox type is boxed, and also true for an empty list.
	 */
	val boxed: Boolean
		get() = photoboxes.all { it.type.boxed }

	// Maximum quantity of the first format set minus the photos already chosen
	val numMissingPhotos: Int
		get() = product.photobox.formatSets.first().quantityMax - numPhotos

	/**
	 * Sums quantities, so a photo with quantity 3 counts three times. For example, with
	 * quantityMax 20 and quantities 3 and 5, numPhotos is 8 and numMissingPhotos is 12.
	 * numMissingPhotos turns negative once more photos are chosen, and first() throws if there are
	 * no format sets.
	 */
	val numPhotos: Int get() = product.photos.sumOf { it.quantity }

	val isEditTextMode: Boolean
		get() = editTextPosition != null

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
		writeInt(photoboxes.size)
		photoboxes.forEach { writeParcelable(it, flags) }
		writeStringList(designTypes)
		writeParcelable(product, flags)
		writeInt(unusedImages.size)
		unusedImages.forEach { writeParcelable(it, flags) }
		writeInt(if (isSettingsExpanded) 1 else 0)
		// The flag tells the reader whether a second int follows, so a null position takes one int
		// and a set position takes two.
		if (editTextPosition == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(editTextPosition)
		}
		writeInt(if (isTypingText) 1 else 0)
		if (removedPhoto == null) {
			writeInt(0)
		} else {
			writeInt(1)
			// The removed photo writes its fields inline rather than through writeParcelable, so
			// the reader has to call PhotoboxRemovedPhoto.CREATOR directly at the same point.
			removedPhoto.writeToParcel(this, flags)
		}
		if (defaultBackgroundColor == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(defaultBackgroundColor)
		}
		writeString(defaultBackgroundImage)
		writeInt(defaultMargin)
		writeInt(if (areImagesPersisted) 1 else 0)
		if (prices == null) {
			writeInt(0)
		} else {
			writeInt(1)
			// The map is written as its size followed by key and value pairs in iteration order.
			writeInt(prices.size)
			for (pair in prices.entries) {
				writeString(pair.key)
				writeParcelable(pair.value, flags)
			}
		}

		// These two fields are read last, so a new field must be appended at the same position in
		// both the writer and the reader.
		writeInt(if (editMode) 1 else 0)
		writeInt(if (isPhotoprintLoyaltyProgramMode) 1 else 0)
	}

	companion object CREATOR : Parcelable.Creator<PhotoboxState> {
		@Suppress("UNCHECKED_CAST")
		override fun createFromParcel(parcel: Parcel) = PhotoboxState(
			photoboxes = List(parcel.readInt()) {
				// Reads the count written first, then that many entries, using this class's class
				// loader to resolve them.
				parcel.readParcelable<Photobox>(PhotoboxState::class.java.classLoader)
			},
			designTypes = parcel.createStringArrayList()!!,
			product = parcel.readParcelable(PhotoboxState::class.java.classLoader)!!,
			unusedImages = List(parcel.readInt()) {
				parcel.readParcelable<Image>(PhotoboxState::class.java.classLoader)
			},
			isSettingsExpanded = parcel.readInt() != 0,
			editTextPosition = if (parcel.readInt() == 0) null else parcel.readInt(),
			isTypingText = parcel.readInt() != 0,
			removedPhoto = if (parcel.readInt() == 0) null else PhotoboxRemovedPhoto.CREATOR.createFromParcel(parcel),
			defaultBackgroundColor = if (parcel.readInt() == 0) null else parcel.readInt(),
			defaultBackgroundImage = parcel.readString(),
			defaultMargin = parcel.readInt(),
			areImagesPersisted = parcel.readInt() != 0,
			prices = if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				// LinkedHashMap keeps the entries in the order they were written and is pre-sized
				// to the stored count.
				val map = LinkedHashMap<String?, PhotoboxPrice?>(size)
				repeat(size) {
					map[parcel.readString()] =
						parcel.readParcelable<PhotoboxPrice>(PhotoboxState::class.java.classLoader)
				}
				map as Map<String, PhotoboxPrice>
			} else {
				null
			},
			editMode = parcel.readInt() != 0,
			isPhotoprintLoyaltyProgramMode = parcel.readInt() != 0,
		)

		/**
		 * Returns an array of the given size with every slot null, as Parcelable.Creator requires.
		 */
		override fun newArray(size: Int) = arrayOfNulls<PhotoboxState>(size)
	}
}
