/*
 * Wraps one Product as a cart article with a quantity and an optional virtual product type, and
 * turns it into an order request article. Cart identity comes from the product: the id is the
 * product id, the type is the material type or else the frame type. The companion helpers build
 * the material, frame and photo request parts, returning null when the pieces they need are
 * missing; PhotowallArticle also calls them for each of its products.
 */
package de.sellato.myposterapp.core.type.domain.cart

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.api.order.product.RequestArticle
import de.sellato.myposterapp.core.type.api.order.product.RequestFrame
import de.sellato.myposterapp.core.type.api.order.product.RequestMaterial
import de.sellato.myposterapp.core.type.api.order.product.RequestPhoto
import de.sellato.myposterapp.core.type.domain.Frame
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.type.domain.VirtualProductType
import kotlin.math.roundToInt

data class ProductArticle(
    @SerializedName("product") val product: Product,
    @SerializedName("virtualType") val virtualProductType: VirtualProductType? = null,
    @SerializedName("quantity") override val quantity: Int = 1
) : Article() {

    /*
     * Cart
     */

    override val id: String get() = product.id

    /**
     * Needs a material or a frame type; with neither, the non-null assertion throws.
     */
    override val type: String get() = product.material?.type ?: product.frameType!!.type

    override fun isEditable(): Boolean = true

    /**
     * Returns a new article with only the quantity changed.
     */
    override fun setQuantity(quantity: Int): ProductArticle {
        return this.copy(quantity = quantity)
    }

    /*
     * Production time
     */

    fun getProductionTime(): Int {
        // Takes the larger of option and frame type time; without an option time, the frame type
        // time or 0 is used, e.g. option 3 and frame 5 give 5.
        return product.option?.productionTime
            ?.coerceAtLeast(product.frameType?.productionTime ?: 0)
            ?: product.frameType?.productionTime ?: 0
    }

    fun toRequestArticle(): RequestArticle {
        // The request type comes from the virtual product type and is null without one; it is not
        // the cart type.
        return RequestArticle(
            templateId = id,
            quantity = quantity,
            width = product.format.width,
            height = product.format.height,
            material = createRequestMaterial(product),
            frame = createRequestFrame(product),
            photo = createRequestPhoto(product),
            type = virtualProductType?.type,
            isConfiguredWithAr = product.isConfiguredWithAr
        )
    }

    /*
     * Request creation helper methods
     */

    companion object {
        fun createRequestMaterial(product: Product): RequestMaterial? {
            val material = product.material
            val option = product.option

            // Both material and option are required; the request lists just the single option
            // type.
            return if (material != null && option != null) {
                RequestMaterial(type = material.type, options = listOf(option.type))
            } else {
                null
            }
        }

        fun createRequestFrame(product: Product): RequestFrame? {
            val frameType = product.frameType

            if (frameType != null) {
                // Produced frames also carry the mat, defaulting to MAT_NONE, the mat size and
                // fixed back and glass values; other frames send only their type.
                return if (Frame.isProduced(frameType.type)) {
                    RequestFrame(
                        type = frameType.type,
                        mat = product.mat?.type ?: Mat.MAT_NONE.type,
                        matSize = product.matSize,
                        back = "back-normal",
                        glass = "glass-normal"
                    )
                } else {
                    RequestFrame(type = frameType.type)
                }
            }

            // Without a frame type the request has no frame part.
            return null
        }

        fun createRequestPhoto(product: Product): RequestPhoto? {
            val material = product.material
            val option = product.option
            val photo = product.photo

            // The photo part needs material, option and photo together.
            return if (material != null && option != null && photo != null) {
                val cropData = photo.cropCoordinates
                // Rotation turns quarter turns into degrees, e.g. 3 rotations give 270.
                RequestPhoto(
                    uploadId = photo.image.uploadId,
                    aspectRatio = product.format.aspectRatio.toString(),
                    cropLeft = cropData.left,
                    cropTop = cropData.top,
                    cropRight = cropData.right,
                    cropBottom = cropData.bottom,
                    rotation = (photo.rotations * 90.0).roundToInt()
                )
            } else {
                null
            }
        }
    }
}
