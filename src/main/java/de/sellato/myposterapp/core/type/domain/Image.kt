/*
 * Image is an image record that Gson can read from JSON and that can be passed as a Parcelable.
 * The provider and effect are stored as nullable values; the public getters turn null into LOCAL
 * and ORIGINAL. writeToParcel and CREATOR must handle the fields in exactly the same order, and
 * each nullable value is preceded by a presence flag. createInstancesForQuantity splits one image
 * with a quantity into single copies, and each copy gets its own instanceId.
 */
package de.sellato.myposterapp.core.type.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.function.util.md5
import java.util.Date
import kotlin.random.Random

data class Image(
    @SerializedName("id") val id: String,
    @SerializedName("url") val url: String,
    @SerializedName("size") val size: Size,
    @SerializedName("timestamp") val timestamp: Date?,
    @SerializedName("directoryId") val directoryId: String? = null,
    @SerializedName("collageKey") val collageKey: String? = null,
    @SerializedName("collageImage") val collageImage: Boolean? = false,
    @SerializedName("quantity") val quantity: Int = 1,
    @SerializedName("provider") private val _providerType: ImageProviderType? = ImageProviderType.LOCAL,
    @SerializedName("effect") private val _imageEffect: ImageEffect? = ImageEffect.ORIGINAL,
    @SerializedName("instanceNumber") private val instanceNumber: Int? = null,
) : Parcelable {

  /**
   * The instance number is appended to the id, so id "abc" with instanceNumber 42 gives "abc42".
   * Without an instance number the result is just the id.
   */
  val instanceId: String
    get() = instanceNumber?.let { id + it } ?: id

  /**
   * Images from the shared album that keep the original effect use their raw id. All other images
   * hash the id joined with the effect's name, for example md5("abcWARM"), so each effect of the
   * same image gets a different upload id.
   */
  val uploadId: String
    get() =
        when {
          providerType == ImageProviderType.SHARED_ALBUM && isExemptFromImagePool -> id
          else -> md5(id + imageEffect)
        }

  /**
   * Returns LOCAL when the stored provider is null, for example when the JSON holds null.
   */
  val providerType: ImageProviderType
    get() = _providerType ?: ImageProviderType.LOCAL

  val imageEffect: ImageEffect
    get() = _imageEffect ?: ImageEffect.ORIGINAL

  /**
   * A null collageImage flag counts as false.
   */
  val isCollage: Boolean
    get() = collageKey != null || collageImage == true

  /**
   * True only for providers with backend images, and only while the effect is ORIGINAL.
   */
  val isExemptFromImagePool: Boolean
    get() = providerType.hasBackendImages && imageEffect == ImageEffect.ORIGINAL

  override fun describeContents() = 0

  /**
   * The write order must match the read order in createFromParcel. Size is written here through
   * its own writeToParcel and read back through Size.CREATOR.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(url)
    size.writeToParcel(dest, 0)
    dest.writeSerializable(timestamp)
    dest.writeString(this.directoryId)
    dest.writeString(this.collageKey)
    // Nullable values are prefixed with a presence flag
    val collageImage = this.collageImage
    if (collageImage != null) {
      dest.writeInt(1)
      dest.writeInt(if (collageImage) 1 else 0)
    } else {
      dest.writeInt(0)
    }
    // quantity cannot be null, so it is written without a presence flag.
    dest.writeInt(this.quantity)
    val providerType = this._providerType
    if (providerType != null) {
      dest.writeInt(1)
      // The enum is stored by name and read back with valueOf, which throws for a name that is not
      // a constant, so renaming a constant breaks reading parcels that used the old name.
      dest.writeString(providerType.name)
    } else {
      dest.writeInt(0)
    }
    val imageEffect = this._imageEffect
    if (imageEffect != null) {
      dest.writeInt(1)
      dest.writeString(imageEffect.name)
    } else {
      dest.writeInt(0)
    }
    val instanceNumber = this.instanceNumber
    if (instanceNumber != null) {
      dest.writeInt(1)
      dest.writeInt(instanceNumber)
    } else {
      dest.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Image> =
        object : Parcelable.Creator<Image> {
          // Constructor arguments are evaluated from left to right, so each presence flag is read
          // before the value it guards, in the same order used when writing.
          override fun createFromParcel(source: Parcel) =
              Image(
                  source.readString(),
                  source.readString(),
                  Size.CREATOR.createFromParcel(source),
                  source.readSerializable() as Date?,
                  source.readString(),
                  source.readString(),
                  if (source.readInt() != 0) source.readInt() != 0 else null,
                  source.readInt(),
                  if (source.readInt() != 0) ImageProviderType.valueOf(source.readString()) else null,
                  if (source.readInt() != 0) ImageEffect.valueOf(source.readString()) else null,
                  if (source.readInt() != 0) source.readInt() else null)

          override fun newArray(size: Int) = arrayOfNulls<Image?>(size)
        }
  }

  /**
   * A quantity of 3 gives three copies, each with quantity 1 and a random instance number. A
   * quantity of 0 or less gives an empty list.
   */
  fun createInstancesForQuantity() =
      (0 until this.quantity).map { copy(quantity = 1, instanceNumber = Random.nextInt()) }
}
