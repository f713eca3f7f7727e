/*
 * Wraps a configured Product as a cart article that can be serialized and parceled, and turns it
 * into request objects for ordering. The id comes from the product. toRequestArticle builds the
 * material, frame and photo sub-requests through companion helpers, which return null when
 * required parts are missing. writeToParcel and CREATOR must use the same field order: timestamp,
 * product, a presence flag with the enum name, then quantity.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.VirtualProductType
import de.sellato.myposterapp.order.model.api.product.RequestArticle
import de.sellato.myposterapp.order.model.api.product.RequestFrame
import de.sellato.myposterapp.order.model.api.product.RequestMaterial
import de.sellato.myposterapp.order.model.api.product.RequestPhoto

import java.util.Date

import kotlin.math.max
import kotlin.math.roundToInt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductArticle(
  @Serializable(DateSerializer::class)
  override val timestamp: Date = Date(),
  val product: Product,
  @SerialName("virtualType") val virtualProductType: VirtualProductType? = null,
  override val quantity: Int = 1,
) : Article(), Parcelable {
  override val id: String
    get() = product.id

  /**
   * The larger of the option's and the frame's production time, with a missing one counted as
   * zero; for example, option 3 and no frame gives 3.
   */
  val productionTime: Int
    get() = max(product.option?.productionTime ?: 0, product.frameType?.productionTime ?: 0)

  override val isEditable: Boolean
    get() = true

  /**
   * The material type wins over the frame type; with neither present, checkNotNull throws an
   * IllegalStateException.
   */
  override val type: String
    get() = product.material?.type ?: checkNotNull(product.frameType?.type)

  fun toRequestArticle(): RequestArticle =
    RequestArticle(
      id = id,
      quantity = quantity,
      width = product.format.width,
      height = product.format.height,
      material = createRequestMaterial(product),
      frame = createRequestFrame(product),
      photo = createRequestPhoto(product),
      virtualProductType = virtualProductType?.type,
      isConfiguredWithAr = product.isConfiguredWithAr,
    )

  /**
   * Returns a changed copy and leaves this instance as it was.
   */
  override fun setQuantity(quantity: Int): ProductArticle = copy(quantity = quantity)

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeSerializable(timestamp)
    product.writeToParcel(parcel, flags)
    // Writes a 0 flag when absent, or a 1 flag followed by the enum name, which createFromParcel
    // reads back with valueOf.
    if (virtualProductType == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(virtualProductType.name)
    }
    parcel.writeInt(quantity)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ProductArticle> =
      object : Parcelable.Creator<ProductArticle> {
        override fun createFromParcel(parcel: Parcel): ProductArticle =
          ProductArticle(
            timestamp = parcel.readSerializable() as Date,
            product = Product.CREATOR.createFromParcel(parcel),
            virtualProductType = if (parcel.readInt() == 0)
              null
            else
              VirtualProductType.valueOf(requireNotNull(parcel.readString())),
            quantity = parcel.readInt()
          )

        override fun newArray(size: Int): Array<ProductArticle?> = arrayOfNulls(size)
      }

    fun createRequestFrame(product: Product): RequestFrame? {
      val frame = product.frameType

      return if (frame != null) {
        when {
          // Frames whose type starts with these prefixes are sent with the type only, with no mat,
          // back or glass.
          frame.type.startsWith("kunststoffrahmen") || frame.type.startsWith("fotorahmen") -> RequestFrame(frame.type)
          else -> {
            // send mat none if not set and use current mat size
            val mat = product.mat?.type ?: Mat.MAT_NONE.type
            // All other frames fall back to Mat.MAT_NONE when no mat is set, and they always send
            // matSize with fixed back and glass values.
            RequestFrame(
              type = frame.type,
              mat = mat,
              matSize = product.matSize,
              back = "back-normal",
              glass = "glass-normal"
            )
          }
        }
      } else {
        null
      }
    }

    /**
     * Returns null unless photo, material and option are all set; the option is sent as a
     * one-element list.
     */
    fun createRequestMaterial(product: Product): RequestMaterial? =
      if (product.photo != null && product.material != null && product.option != null)
        RequestMaterial(product.material?.type!!, listOf(product.option?.type!!))
      else null

    fun createRequestPhoto(product: Product): RequestPhoto? =
      if (product.material != null && product.option != null && product.photo != null) {
        val cropCoordinates = product.photo!!.cropCoordinates
        // The rotation count becomes degrees, so 3 rotations give 270; the two trailing flags are
        // always false.
        RequestPhoto(
          product.photo!!.image.uploadId,
          product.format.aspectRatio.toString(),
          cropCoordinates.left,
          cropCoordinates.top,
          cropCoordinates.right,
          cropCoordinates.bottom,
          (product.photo?.rotations!! * 90.0).roundToInt(),
          false,
          false
        )
      } else null
  }
}
