/*
 * Backs the custom format dialog for a product that is already configured. It reads the product
 * and an optional format from the saved state and seeds the width and height inputs in centimetres
 * from that format. It also exposes the size limits that the product's material and frame type
 * allow. calculatePrice sends the inherited current format with the product's options to the app
 * API and sums the returned prices into a final price, or gives null when the call doesn't
 * succeed.
 */
package de.sellato.myposterapp.core.feature.customformatdialog

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.common.util.CustomFormatConstraint
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.price.PriceResponse
import de.sellato.myposterapp.core.model.api.price.WallPicturePrice
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable
import java.text.NumberFormat
import kotlin.math.max
import kotlin.math.min

class ConfiguratorCustomFormatViewModel(
    private val appApiClient: AppApiClient,
    savedStateHandle: SavedStateHandle
) : CustomFormatDialogViewModel(savedStateHandle) {
    /**
     * Follows the same key rules as fromBundle, but reads from the SavedStateHandle. It must stay
     * above the init block, because Kotlin runs initializers in textual order and init reads args.
     */
    val args = with(savedStateHandle) {
        val __product: Product?
        if (this.contains("product")) {
            if (Parcelable::class.java.isAssignableFrom(Product::class.java) || Serializable::class.java.isAssignableFrom(Product::class.java)) {
                __product = this.get("product")
            } else {
                throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (__product == null) {
                throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value")
            }
        } else {
            throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
        }
        val __format: Format?
        if (this.contains("format")) {
            if (Parcelable::class.java.isAssignableFrom(Format::class.java) || Serializable::class.java.isAssignableFrom(Format::class.java)) {
                __format = this.get("format")
            } else {
                throw UnsupportedOperationException(Format::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        } else {
            throw IllegalArgumentException("Required argument \"format\" is missing and does not have an android:defaultValue")
        }
        ConfiguratorCustomFormatDialogArgs(__product, __format)
    }


    init {
        run {
            // Lazy, so no formatter is created when there is no format. It uses the default
            // locale: for example, a 455 mm width becomes 45.5 cm, written "45,5" under a German
            // locale.
            val numberFormat by lazy { NumberFormat.getInstance() }

            // Prefill the inputs in centimetres from the format's millimetre values
            args.format?.let { format ->
                savedStateHandle["KEY_WIDTH_INPUT"] = numberFormat.format(format.width / 10.0)
                savedStateHandle["KEY_HEIGHT_INPUT"] = numberFormat.format(format.height / 10.0)
            }
        }
    }

    override suspend fun calculatePrice(): Price.FinalPrice? {
        // The format comes from the current inherited state, not from args, so the price follows
        // what the user has entered. Everything else is taken from the product.
        val priceRequest = with(args.product) {
            PriceRequest(
                format = this@ConfiguratorCustomFormatViewModel.format.value,
                material = material,
                materialOption = option,
                frame = frame,
                frameType = frameType,
                mat = mat,
                matSize = matSize
            )
        }
        return when (val priceResult = appApiClient.getPrice(priceRequest)) {
            is AppApiResult.Success -> {
                val priceResponseData =
                    priceResult.response.requirePayload().prices
                // Only the first price list is used, and first() throws if the payload holds none.
                val prices: List<WallPicturePrice> = priceResponseData.first()
                // Current and original prices are summed separately; for example, entries of
                // 10.0/12.0 and 5.5/6.0 give FinalPrice(15.5, 18.0).
                var current = 0f
                var original = 0f
                for (price in prices) current += price.priceCurrent
                for (price in prices) original += price.priceOriginal
                Price.FinalPrice(current, original)
            }
            else -> null
        }
    }

    /**
     * Recomputed on every read. Without a material, the frame type's own ranges apply and the
     * frame type is required. With a material, the limits are the overlap of both, and a missing
     * frame type counts as 0..Int.MAX_VALUE. For example, material width 200..1500 with frame
     * width 300..1000 gives 300..1000.
     */
    override val formatConstraint: CustomFormatConstraint get() {
        val product = args.product
        val frameType = product.frameType
        val material = product.material

        val (minWidth, maxWidth) = if (material == null) {
            if (frameType == null) throw IllegalStateException("Frame type must not be null if no material is set.")
            frameType.widthRange.let { it.first() to it.last() }
        } else {
            val widthRange =
                max(material.minWidth, frameType?.minWidth ?: 0)..min(material.maxWidth, frameType?.maxWidth ?: Int.MAX_VALUE)
            widthRange.let { it.first() to it.last() }
        }

        val (minHeight, maxHeight) = if (material == null) {
            if (frameType == null) throw IllegalStateException("Frame type must not be null if no material is set.")
            frameType.heightRange.let { it.first() to it.last() }
        } else {
            val heightRange =
                max(material.minHeight, frameType?.minHeight ?: 0)..min(material.maxHeight, frameType?.maxHeight ?: Int.MAX_VALUE)
            heightRange.let { it.first() to it.last() }
        }

        return CustomFormatConstraint(
            minWidth = minWidth,
            maxWidth = maxWidth,
            minHeight = minHeight,
            maxHeight = maxHeight
        )
    }
}
