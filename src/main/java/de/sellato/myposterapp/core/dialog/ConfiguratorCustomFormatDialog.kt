/*
 * Extends CustomFormatDialog for a cart product. show stores the product, derives width and height
 * bounds from its material and frame type, and passes them with the current format size to the
 * base show. getPrice prices a chosen format by combining it with the stored product's material,
 * option, frame, mat and mat size. It sums the first returned price list and delivers the result
 * on the main thread. show must run before getPrice, because product is lateinit.
 */
package de.sellato.myposterapp.core.dialog

import android.view.ViewGroup

import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.type.api.price.PriceRequest
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.Frame
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.type.domain.Material
import de.sellato.myposterapp.core.type.domain.MaterialOption
import de.sellato.myposterapp.core.type.domain.SimplePrice
import de.sellato.myposterapp.core.type.domain.cart.Product
import de.sellato.myposterapp.core.type.util.CustomFormatConstraint
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class ConfiguratorCustomFormatDialog(
    rootView: ViewGroup,
    private val translations: Translations,
    priceFormatter: PriceFormatter,
    private val appApiClient: AppApiClient
) :
    CustomFormatDialog(rootView, priceFormatter, translations) {

    /**
     * Set by show; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var product: Product

    override val title: String
        get() = translations.get("configurator.format.image")

    override fun getPrice(format: Format): Single<SimplePrice> {
        // Material and option are sent only together: without a material, the option becomes null
        // even if the product has one.
        val material: Material?
        val option: MaterialOption?

        if (product.material == null) {
            material = null
            option = null
        } else {
            material = product.material
            option = product.option
        }

        val frame: Frame? = product.frame
        val frameType: FrameType? = product.frameType
        val mat: Mat? = product.mat
        val matSize: Int = product.matSize

        // The mapped result is observed on the Android main thread.
        return appApiClient.getPrice(
            PriceRequest(
                format = format,
                material = material,
                option = option,
                frame = frame,
                frameType = frameType,
                mat = mat,
                matSize = matSize
            )
        ).map {
            // Only the first price list is used; first() throws NoSuchElementException on an empty
            // list, which fails the Single.
            val prices = it.requirePayload().prices.first()
            // Current and original prices are summed separately, e.g. entries with current 10 and
            // 5 give 15.
            val priceCurrentSum = prices.map { price -> price.priceCurrent }.sum()
            val priceOriginalSum = prices.map { price -> price.priceOriginal }.sum()
            SimplePrice(priceCurrentSum, priceOriginalSum)
        }.observeOn(AndroidSchedulers.mainThread())
    }

    override val message: String?
        get() = null

    fun show(product: Product, format: Format?) {
        this.product = product

        val widthRange: IntRange
        val heightRange: IntRange
        // In this branch frameType must be non-null, or the !! throws NullPointerException.
        if (product.material == null) {
            // Without a material, the ranges come from the frame type alone
            widthRange = product.frameType!!.widthRange
            heightRange = product.frameType.heightRange
        } else {
            widthRange = Product.calculateWidthRange(product.material, product.frameType)
            heightRange = Product.calculateHeightRange(product.material, product.frameType)
        }
        // Bounds are the range ends, e.g. 20..100 gives widthMin 20 and widthMax 100; a null
        // format passes a null size.
        show(
            CustomFormatConstraint(
                widthMin = widthRange.first(),
                widthMax = widthRange.last(),
                heightMin = heightRange.first(),
                heightMax = heightRange.last()
            ), format?.size
        )
    }
}
