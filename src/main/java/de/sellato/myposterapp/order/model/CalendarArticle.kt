package de.sellato.myposterapp.order.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.order.model.api.RequestCalendarArticle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Calendar order line, serialized by kotlinx under the JSON names of its private fields and
 * parcelled by hand. The last four parameters default from configuration, so with no configuration
 * the lists are empty and both type strings are null.
 */
@Serializable
data class CalendarArticle(
  override val id: String,
  @Serializable(with = DateSerializer::class) override val timestamp: Date = Date(),
  @SerialName("configurationId") private val _configurationId: Long?,
  override val number: String,
  @SerialName("dateLastUpdated") @Serializable(with = DateSerializer::class)
  private val _dateLastUpdated: Date?,
  val configuration: CalendarConfiguration? = null,
  @SerialName("internalId") private val _internalId: String?,
  override val quantity: Int = 1,
  @SerialName("date_started") @Serializable(with = DateSerializer::class)
  private val _dateStarted: Date?,
  val usedPhotos: List<Photo> = configuration?.usedPhotos ?: emptyList(),
  val unusedImages: List<Image> = configuration?.unusedImages ?: emptyList(),
  val calendarType: String? = configuration?.product?.calendarType,
  val formatType: String? = configuration?.product?.formatType
) : ArticleWithNumber(), Parcelable {
  /**
   * Uses the stored value and falls back to the configuration's id. If both are null, checkNotNull
   * throws IllegalStateException. dateStarted and internalId below follow the same rule.
   */
  val configurationId
    get() = _configurationId ?: checkNotNull(configuration?.id)
  val dateStarted: Date
    get() = _dateStarted ?: checkNotNull(configuration?.dateStarted)
  val internalId
    get() = _internalId ?: checkNotNull(configuration?.internalId)
  /**
   * Joins the two strings even when they are null: calendarType "A" with a null formatType gives
   * "A-null".
   */
  override val type
    get() = "$calendarType-$formatType"
  val usedImages
    get() = usedPhotos.map { it.image }
  override val isEditable
    get() = true

  /**
   * Returns a changed copy and leaves this instance as it is.
   */
  override fun setQuantity(quantity: Int): Article = copy(quantity = quantity)

  /**
   * Only id, number and quantity go into the request. Configuration, photos and type strings are
   * not sent.
   */
  fun toRequestCalendarArticle() = RequestCalendarArticle(
    id = id,
    number = number,
    quantity = quantity
  )

  override fun describeContents() = 0
  /**
   * The write order here must match the read order in Creator.createFromParcel exactly, so a new
   * field has to be added to both in the same position.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeSerializable(timestamp)
    // A 0 or 1 flag records whether a Long follows, because writeLong cannot carry null.
    if (_configurationId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(_configurationId)
    }
    dest.writeString(number)
    dest.writeSerializable(_dateLastUpdated)
    dest.writeParcelable(configuration, flags)
    dest.writeString(_internalId)
    dest.writeInt(quantity)
    dest.writeSerializable(_dateStarted)
    // Lists are written as their size followed by each element
    dest.writeInt(usedPhotos.size)
    for (photo in usedPhotos) {
      dest.writeParcelable(photo, flags)
    }
    dest.writeInt(unusedImages.size)
    for (image in unusedImages) {
      dest.writeParcelable(image, flags)
    }
    dest.writeString(calendarType)
    dest.writeString(formatType)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CalendarArticle> = Creator()
  }

  class Creator : Parcelable.Creator<CalendarArticle> {
    /**
     * Reads in write order. id, timestamp and number are cast to non-null types, so a null in the
     * parcel fails at the cast. The lists and type strings are passed explicitly, so their
     * defaults are not recomputed from the restored configuration.
     */
    override fun createFromParcel(parcel: Parcel) = CalendarArticle(
      id = parcel.readString() as String,
      timestamp = parcel.readSerializable() as Date,
      _configurationId = if (parcel.readInt() == 0) null else parcel.readLong(),
      number = parcel.readString() as String,
      _dateLastUpdated = parcel.readSerializable() as Date?,
      configuration = parcel.readParcelable(CalendarArticle::class.java.classLoader),
      _internalId = parcel.readString(),
      quantity = parcel.readInt(),
      _dateStarted = parcel.readSerializable() as Date?,
      usedPhotos = parcel.readInt().let { size ->
        ArrayList<Photo>(size).also { list ->
          repeat(size) {
            // The size read first sets both the list capacity and the loop count. A null element
            // fails the cast to Photo.
            list.add(parcel.readParcelable<Photo>(CalendarArticle::class.java.classLoader) as Photo)
          }
        }
      },
      unusedImages = parcel.readInt().let { size ->
        ArrayList<Image>(size).also { list ->
          repeat(size) {
            list.add(parcel.readParcelable<Image>(CalendarArticle::class.java.classLoader) as Image)
          }
        }
      },
      calendarType = parcel.readString(),
      formatType = parcel.readString()
    )

    /**
     * Gives Android an array of the requested size with every slot null.
     */
    override fun newArray(size: Int) = arrayOfNulls<CalendarArticle>(size)
  }
}
