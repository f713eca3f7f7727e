/*
 * Wraps a configured Product as an orderable Article that can be parcelled and serialized, taking
 * its id and type from the product. Companion helpers turn a Product into frame, material and
 * photo request objects. The material and photo helpers return null under the same conditions, so
 * a request carries both or neither. The frame helper depends only on the frame type.
 */
package de.sellato.myposterapp.core.model.domain.order

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.VirtualProductType
import de.sellato.myposterapp.core.model.domain.order.api.product.RequestFrame
import de.sellato.myposterapp.core.model.domain.order.api.product.RequestMaterial
import de.sellato.myposterapp.core.model.domain.order.api.product.RequestPhoto
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Parcelize
@Serializable
data class ProductArticle(
    val product: Product,
    @SerialName("virtualType") val virtualProductType: VirtualProductType? = null,
    override val quantity: Int = 1
) : Article(), Parcelable {

    override val id: String
        get() = product.id

    override val type: String
        get() = product.material?.type ?: product.frameType!!.type

    override val isEditable: Boolean
        get() = true

    override fun setQuantity(quantity: Int): Article {
        // copy keeps product and virtualProductType, so only the quantity differs in the returned
        // article.
        return copy(quantity = quantity)
    }

    companion object {
        fun createRequestFrame(product: Product): RequestFrame? {
            // Products without a frame yield no frame request at all.
            val frameType = product.frameType ?: return null

            return when {
                // Frames other than plastic and photo frames also get mat, back and glass
                !frameType.type.startsWith("kunststoffrahmen") && !frameType.type.startsWith("fotorahmen") -> RequestFrame(
                    product = frameType.type,
                    mat = product.mat?.type ?: Mat.MAT_NONE.type,
                    matSize = product.matSize,
                    back = "back-normal",
                    glass = "glass-normal"
                )
                else -> RequestFrame(product = frameType.type)
            }
        }

        fun createRequestMaterial(product: Product): RequestMaterial? {
            // Requires photo, material and option together; options is a one-element list built
            // from the single option.
            return if (product.photo == null || product.material == null || product.option == null) null
            else RequestMaterial(
                type = product.material.type,
                options = listOf(product.option.type)
            )
        }

        fun createRequestPhoto(product: Product): RequestPhoto? {
            if (product.material == null || product.option == null) return null
            return product.photo?.let {
                // Crop edges pass through unchanged, and rotate turns quarter turns into degrees,
                // e.g. 3 rotations gives 270.
                RequestPhoto(
                    uploadId = it.image.getUploadId(),
                    orientation = product.format.aspectRatio.toString(),
                    cropLeft = it.cropCoordinates.left,
                    cropTop = it.cropCoordinates.top,
                    cropRight = it.cropCoordinates.right,
                    cropBottom = it.cropCoordinates.bottom,
                    rotate = (it.rotations * 90.0).roundToInt()
                )
            }
        }
    }
}
