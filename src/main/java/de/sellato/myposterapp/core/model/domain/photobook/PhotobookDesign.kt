/*
 * Models a photobook design that kotlinx.serialization decodes, with the JSON key slotCount
 * filling the optional slot count, and that Android passes between components as a Parcelable.
 * writeToParcel and CREATOR must handle the fields in the same order, with the nullable count led
 * by a presence flag and the canvas last.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.canvas.Canvas
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotobookDesign(
  val id: Int,
  val designType: PhotobookDesignType,
  val orientation: PhotobookOrientation,
  val pageType: PhotobookPageType,
  val category: String,
  @SerialName("slotCount") private val _photoSlotCount: Int?,
  val src: String,
  val canvas: Canvas,
) : Parcelable {

  // Without an explicit slot count, count the canvas slots that have no background.
  val photoSlotCount
    get() = _photoSlotCount ?: canvas.slots.count { !it.style.hasBackground }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotobookDesign> = object : Parcelable.Creator<PhotobookDesign> {
      // Reads fields in exactly the order writeToParcel writes them, so a change on one side must
      // be mirrored on the other or every later field is misread.
      override fun createFromParcel(parcel: Parcel) = PhotobookDesign(
          id = parcel.readInt(),
        designType = PhotobookDesignType.valueOf(parcel.readString()!!),
           orientation = PhotobookOrientation.valueOf(parcel.readString()!!),
              pageType = PhotobookPageType.valueOf(parcel.readString()!!),
              category = parcel.readString()!!,
        _photoSlotCount = parcel.run{
          // A presence flag of 0 means null with no value after it; any other int means the count
          // follows.
          val nonnull = parcel.readInt() != 0;
          if(nonnull) parcel.readInt() else null},
               src = parcel.readString()!!,
        canvas = Canvas.CREATOR.createFromParcel(parcel))


      override fun newArray(size: Int) = arrayOfNulls<PhotobookDesign>(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int,
  ) {
    parcel.apply {
      writeInt(id)
      // Enums are stored by name, not by toString, and rebuilt with valueOf, which throws on a
      // name it does not know.
      writeString(designType.name)
      writeString(orientation.name)
      writeString(pageType.name)
      writeString(category)
      // A null count is written as a single 0; otherwise a 1 marker followed by the value.
      writeInt(_photoSlotCount.let { if(it == null) 0 else {parcel.writeInt(1); it}})
      writeString(src)
      canvas.writeToParcel(parcel, flags)
    }
  }

}
