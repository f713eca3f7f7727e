/*
 * Models a photobook order line. It is decoded from JSON by kotlinx.serialization and passed
 * between Android components through hand-written Parcelable code. The underscore-prefixed fields
 * hold raw values that may be null, and configurationId and type fall back to the nested
 * configuration when those values are missing. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, and each nullable non-string value is preceded by an int
 * flag of 0 or 1.
 */
package de.sellato.myposterapp.core.model.domain.order

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.VirtualProductType
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPaper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class PhotobookArticle(
  override val id: String,
  val number: String,
  @Serializable(with = DateSerializer::class)
  @SerialName("dateStarted")
  val _dateStarted: Date?,
  val configuration: PhotobookConfiguration? = null,
  @Serializable(with = DateSerializer::class)
  @SerialName("dateLastUpdated")
  val _dateLastUpdated: Date?,
  @SerialName("internalId")
  val _internalId: Int?,
  @SerialName("configurationId")
  val _configurationId: Int?,
  @SerialName("productionTime")
  val _productionTime: Int?,
  override val quantity: Int = 1,
  @SerialName("virtual_product_type") val virtualProductType: VirtualProductType? = null,
  @SerialName("printing") val _printing: String?,
  @SerialName("cover") val _cover: String?,
  @SerialName("paper") val _paper: PhotobookPaper?,
  @SerialName("format") val _format: String?,
  @SerialName("usedPhotos") val _usedPhotos: List<Photo>?,
  @SerialName("unusedImages") val _unusedImages: List<Image>?
) : Article(), Parcelable {
  override fun isEditable() = true

  /**
   * Returns a new copy with only the quantity changed and leaves this instance as it is.
   */
  override fun setQuantity(quantity: Int) = copy(quantity = quantity)

  /**
   * Uses the raw id first and otherwise the configuration's id; if both are null, the !! throws a
   * NullPointerException.
   */
  val configurationId: Int
    get() = (_configurationId ?: configuration?.id)!!

  override val type: String
    get() {
      val photobook = configuration?.photobook

      // Each part comes from the raw field first and otherwise from configuration.photobook, so a
      // value sent at the top level wins over the one in the configuration.
      val printing = _printing ?: photobook?.printing
      val cover = _cover ?: photobook?.cover
      val paper = _paper ?: photobook?.paper
      val format = _format ?: photobook?.format

      // A part missing from both sources is printed as the text null; for example, printing A,
      // cover B, no paper and format C give "A-B-null-C".
      return "$printing-$cover-$paper-$format"
    }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(number)
    parcel.writeSerializable(_dateStarted)

    // The flag tells the reader whether a configuration follows; the configuration writes itself
    // inline and PhotobookConfiguration.CREATOR reads it back.
    if (configuration == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      configuration.writeToParcel(parcel, flags)
    }

    parcel.writeSerializable(_dateLastUpdated)

    if (_internalId == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(_internalId)
    }

    if (_configurationId == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(_configurationId)
    }

    if (_productionTime == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(_productionTime)
    }

    parcel.writeInt(quantity)

    if (virtualProductType == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      // Enums are stored by name and restored with valueOf, which throws if the name no longer
      // matches a constant.
      parcel.writeString(virtualProductType.name)
    }

    // Strings need no flag because writeString and readString carry null themselves.
    parcel.writeString(_printing)
    parcel.writeString(_cover)

    if (_paper == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeString(_paper.name)
    }

    parcel.writeString(_format)

    if (_usedPhotos == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      // The size comes before the elements so the reader can rebuild the list with List(size).
      parcel.writeInt(_usedPhotos.size)
      _usedPhotos.forEach { it.writeToParcel(parcel, flags) }
    }

    if (_unusedImages == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(_unusedImages.size)
      _unusedImages.forEach { it.writeToParcel(parcel, flags) }
    }
  }

  companion object CREATOR : Parcelable.Creator<PhotobookArticle> {
    /**
     * Arguments are positional and read in exactly the write order, so one skipped or extra read
     * shifts every later field; id and number must not be null or the !! throws.
     */
    override fun createFromParcel(parcel: Parcel) = PhotobookArticle(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readSerializable() as Date?,
      if (parcel.readInt() == 0) null else PhotobookConfiguration.CREATOR.createFromParcel(parcel),
      parcel.readSerializable() as Date?,
      if (parcel.readInt() == 0) null else parcel.readInt(),
      if (parcel.readInt() == 0) null else parcel.readInt(),
      if (parcel.readInt() == 0) null else parcel.readInt(),
      parcel.readInt(),
      if (parcel.readInt() == 0) null else VirtualProductType.valueOf(parcel.readString()!!),
      parcel.readString(),
      parcel.readString(),
      if (parcel.readInt() == 0) null else PhotobookPaper.valueOf(parcel.readString()!!),
      parcel.readString(),
      if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<Photo>().createFromParcel(parcel) },
      if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<Image>().createFromParcel(parcel) }
    )

    override fun newArray(size: Int) = arrayOfNulls<PhotobookArticle>(size)
  }
}
