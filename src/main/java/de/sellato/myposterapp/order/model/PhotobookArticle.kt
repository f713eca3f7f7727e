/*
 * Holds one photobook order article that can be serialized with kotlinx.serialization and passed
 * between Android components as a Parcelable. The underscored constructor fields hold stored
 * values. The public getters of the same names use these first and fall back to the attached
 * configuration when they are null. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order, with most nullable values preceded by a presence int.
 * setQuantity returns a changed copy, and toRequestPhotobookArticle narrows the article to the few
 * fields an order request carries.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.VirtualProductType
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.order.model.api.RequestPhotobookArticle
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookPaper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class PhotobookArticle(
  override val id: String,
  @Serializable(DateSerializer::class) override val timestamp: Date = Date(),
  override val number: String,
  @SerialName("dateStarted") @Serializable(DateSerializer::class) val _dateStarted: Date?,
  val configuration: PhotobookConfiguration? = null,
  @SerialName("internalId") val _internalId: Long?,
  @SerialName("configurationId") val _configurationId: Long?,
  @SerialName("productionTime") var _productionTime: Int?,
  override val quantity: Int = 1,
  @SerialName("virtual_product_type") val virtualProductType: VirtualProductType? = null,
  @SerialName("printing") val _printing: String?,
  @SerialName("cover") val _cover: String?,
  @SerialName("paper") val _paper: PhotobookPaper?,
  @SerialName("format") val _format: String?,
  val refinementType: RefinementType? = RefinementType.OHNE,
  @SerialName("usedPhotos") val _usedPhotos: List<Photo>?,
  @SerialName("unusedImages") val _unusedImages: List<Image>?
) : ArticleWithNumber(), Parcelable {
  /**
   * When both the stored date and the configuration's date are null, this throws
   * IllegalStateException; configurationId and internalId below behave the same way.
   */
  val dateStarted: Date
    get() = _dateStarted ?: configuration?.dateStarted ?: throw IllegalStateException("Required value was null.")
  val configurationId: Long
    get() = _configurationId ?: configuration?.id?.toLong() ?: throw IllegalStateException("Required value was null.")
  val internalId: Long
    get() = _internalId ?: configuration?.internalId?.toLong() ?: throw IllegalStateException("Required value was null.")
  /**
   * Falls back to a fixed 2 when neither the stored value nor the configuration supplies one.
   */
  val productionTime: Int
    get() = _productionTime ?: configuration?.productionTime ?: 2
  val printing: String?
    get() = _printing ?: configuration?.photobook?.printing
  val cover: String?
    get() = _cover ?: configuration?.photobook?.cover
  val paper: PhotobookPaper?
    get() = _paper ?: configuration?.photobook?.paper
  val format: String?
    get() = _format ?: configuration?.photobook?.format
  val usedPhotos: List<Photo>?
    get() = _usedPhotos ?: configuration?.usedPhotos
  /**
   * Derived from _usedPhotos by taking each photo's image, so a stored photo list (even an empty
   * one) wins over the configuration's usedImages.
   */
  val usedImages: List<Image>?
    get() = _usedPhotos?.map { it.image } ?: configuration?.usedImages
  val unusedImages: List<Image>?
    get() = _unusedImages ?: configuration?.unusedImages
  /**
   * Joins the four resolved values with dashes; Kotlin string templates render null as "null", so
   * printing "a" with a null cover gives "a-null-…".
   */
  override val type: String
    get() = "$printing-$cover-$paper-$format"
  override val isEditable: Boolean
    get() = true

  /**
   * Returns a new instance with only quantity changed; the receiver itself stays unchanged.
   */
  override fun setQuantity(quantity: Int): Article {
    return copy(quantity = quantity)
  }

  /**
   * Only id, number, quantity and the product type's type string are sent; the latter is null when
   * virtualProductType is null.
   */
  fun toRequestPhotobookArticle(): RequestPhotobookArticle {
    return RequestPhotobookArticle(id, number, quantity, virtualProductType?.type)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes only the raw underscored fields, never the fallback values, so the getters re-resolve
   * against the unparcelled configuration afterwards.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeSerializable(timestamp)
    dest.writeString(number)
    dest.writeSerializable(_dateStarted)
    dest.writeParcelable(configuration, flags)
    // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
    if (_internalId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(_internalId)
    }
    if (_configurationId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(_configurationId)
    }
    // Copied into a local because _productionTime is a var, and Kotlin cannot smart-cast a mutable
    // property after the null check.
    val productionTimeValue = _productionTime
    if (productionTimeValue == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(productionTimeValue)
    }
    dest.writeInt(quantity)
    if (virtualProductType == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // Enums are written by constant name and read back with valueOf, which throws if the name no
      // longer matches a constant.
      dest.writeString(virtualProductType.name)
    }
    dest.writeString(_printing)
    dest.writeString(_cover)
    if (_paper == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(_paper.name)
    }
    dest.writeString(_format)
    if (refinementType == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(refinementType.name)
    }
    // Lists are written as a presence flag, then their size, then each element in order, so the
    // reader knows how many parcelables follow.
    if (_usedPhotos == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(_usedPhotos.size)
      for (photo in _usedPhotos) {
        dest.writeParcelable(photo, flags)
      }
    }
    if (_unusedImages == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(_unusedImages.size)
      for (image in _unusedImages) {
        dest.writeParcelable(image, flags)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PhotobookArticle> {
      override fun createFromParcel(source: Parcel): PhotobookArticle {
        // Reads must follow the write order field by field; any mismatch shifts every later read.
        // The !! on id and number makes unparcelling fail if either was written as null.
        return PhotobookArticle(
          id = source.readString()!!, timestamp = source.readSerializable() as Date,
          number = source.readString()!!, _dateStarted = source.readSerializable() as Date?,
          configuration = source.readParcelable(PhotobookArticle::class.java.classLoader),
          _internalId = if (source.readInt() == 0) null else source.readLong(),
          _configurationId = if (source.readInt() == 0) null else source.readLong(),
          _productionTime = if (source.readInt() == 0) null else source.readInt(),
          quantity = source.readInt(),
          virtualProductType = if (source.readInt() == 0) null else VirtualProductType.valueOf(source.readString()!!),
          _printing = source.readString(), _cover = source.readString(),
          _paper = if (source.readInt() == 0) null else PhotobookPaper.valueOf(source.readString()!!),
          _format = source.readString(),
          refinementType = if (source.readInt() == 0) null else RefinementType.valueOf(source.readString()!!),
          _usedPhotos = if (0 == source.readInt()) null else {
            // Reads the element count first, then that many parcelables; a null element fails at
            // the !! instead of entering the list.
            mutableListOf<Photo>().also { code ->
              repeat(source.readInt()) {
                code.add(source.readParcelable(PhotobookArticle::class.java.classLoader)!!)
              }
            }
          },
          _unusedImages = if (0 == source.readInt()) null else {
            mutableListOf<Image>().also { code ->
              repeat(source.readInt()) {
                code.add(source.readParcelable(PhotobookArticle::class.java.classLoader)!!)
              }
            }
          })
      }

      // Creates an empty array of the requested size for Parcelable arrays, as the Creator
      // contract requires.
      override fun newArray(size: Int): Array<PhotobookArticle?> = arrayOfNulls(size)
    }
  }
}
