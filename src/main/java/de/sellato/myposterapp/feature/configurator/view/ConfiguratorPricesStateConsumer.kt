/*
 * Renders configurator price state into the bottom sheet whenever a new state arrives: the current
 * and original totals, a progress bar while prices update, and a list of per-item price rows. The
 * row list is torn down and reinflated only when the product price list differs from the previous
 * state's, so other state changes leave it alone. Row labels come from getNameFromPrice, which
 * maps a price category and type to translated text, and addPriceItem inflates each row. When the
 * sheet is expanded, bottomSheetAnimator.update(1F) is posted on the list after the rows change.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.get
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.api.price.WallPicturePrice
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.configurator.ConfiguratorState

class ConfiguratorPricesStateConsumer(
    private val fragment: ConfiguratorFragment,
    private val translations: Translations,
    private val priceFormatter: PriceFormatter,
    private val bottomSheetAnimator: ConfiguratorBottomSheetAnimator,
) : StateConsumer<ConfiguratorState>() {
    override fun consume(newState: ConfiguratorState, oldState: ConfiguratorState?) {
        fragment.bottomSheetBinding.run {
            // A null total shows the short "updating" translation instead of a formatted amount,
            // and the same rule applies to the original total below.
            val priceCurrentTotal = newState.priceCurrentTotal
            currentProductPrice.text = when (priceCurrentTotal) {
                null -> {
                    translations["common.priceUpdatingShort"]
                }
                else -> {
                    priceFormatter.format(null, priceCurrentTotal)
                }
            }
            val priceOriginalTotal = newState.priceOriginalTotal
            originalProductPrice.text = when (priceOriginalTotal) {
                null -> {
                    translations["common.priceUpdatingShort"]
                }
                else -> {
                    priceFormatter.format(null, priceOriginalTotal)
                }
            }

            val productPricesUpdating = newState.productPricesUpdating
            currentProductPrice.isVisible = !productPricesUpdating
            // The original total is shown only when it adds something: current 10 with original 12
            // shows it, equal totals hide it, current null with original 12 shows it, and both
            // null hides it. While prices are updating, only the progress bar is visible.
            originalProductPrice.isVisible = !productPricesUpdating &&
                when {
                    priceCurrentTotal == null -> priceOriginalTotal != null
                    else -> priceOriginalTotal == null || priceCurrentTotal != priceOriginalTotal
                }
            productPriceProgressBar.isVisible = productPricesUpdating

            val oldProductPrices = oldState?.productPrices
            val productPrices = newState.productPrices
            // On the first state oldState is null, so the list is always built; after that it is
            // rebuilt only when the new price list is unequal to the previous one.
            if (productPrices != oldProductPrices) {
                val priceItems = productPrices.filter(WallPicturePrice::shouldShow)
                // Clearing first keeps rows from piling up across rebuilds.
                priceOverviewList.removeAllViews()
                val product = newState.product
                priceItems.forEach { price ->
                    val width = price.width
                    val height = price.height
                    // An outside frame-size row gets the scale label plus the product's size text
                    // from formatName and a blank price. It needs a frame type and both
                    // dimensions; otherwise it falls through to the generic row.
                    if (
                        price.category == "frame-size-outside" &&
                        product.frameType != null &&
                        width != null &&
                        height != null
                    ) {
                        addPriceItem(
                            priceOverviewList,
                            "%s %s".format(
                                getNameFromPrice(price, product.flipped),
                                translations.formatName(width, height, product.flipped)
                            ),
                            "",
                        )
                    } else {
                        addPriceItem(
                            priceOverviewList,
                            getNameFromPrice(price, product.flipped),
                            when (price.priceCurrent) {
                                // A zero price leaves the price column blank instead of showing a
                                // formatted zero.
                                0F -> ""
                                else -> priceFormatter.format(null, price.priceCurrent)
                            },
                        )
                    }
                }
            }

            fragment.bottomSheetBehavior?.run {
                // Only an expanded sheet is updated. Posting on the list defers the call until
                // after the rows just added.
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    priceOverviewList.postWithLifecycle {
                        bottomSheetAnimator.update(1F)
                    }
                }
            }
        }
    }

    /**
     * Maps a price's category and type to a display label; any category not listed is treated as a
     * mat price.
     */
    private fun getNameFromPrice(wallPicturePrice: WallPicturePrice, isFlipped: Boolean): String {
        val category = wallPicturePrice.category
        return when (category) {
            "material" -> {
                // Material labels can contain line breaks, which are flattened to spaces for a
                // single-line row.
                translations["$category.type.${wallPicturePrice.type}"].replace("\n", " ")
            }
            "format" -> {
                translations.name(Format.parse(wallPicturePrice.type), isFlipped)
            }
            "frame-size-outside" -> {
                translations["frame.materialOption.scale"]
            }
            "option" -> {
                translations["option.type.${wallPicturePrice.type}"]
            }
            "frame" -> {
                "%s %s".format(
                    translations.frameCategoryName(
                        wallPicturePrice.type.substringBefore("-")
                    ),
                    translations.frameTypeName(wallPicturePrice.type)
                )
            }
            else -> {
                // Mat prices are typed as "<matKey>-<thickness>"
                val type = wallPicturePrice.type
                // Splitting at the last hyphen lets the mat key itself contain hyphens, so
                // "abc-def-3" gives key "abc-def" and thickness 3. The type must contain at least
                // one hyphen.
                val lastHyphenPosition = type.lastIndexOf("-")
                val matKey = type.substring(0, lastHyphenPosition)
                // A non-numeric suffix, as in "abc-x", falls back to thickness 0 instead of
                // failing.
                val matThickness = try {
                    type.substring(lastHyphenPosition + 1).toInt()
                } catch (exception: NumberFormatException) {
                    0
                }
                // The Mat is built with an empty list, so only the key and the thickness feed the
                // description.
                translations.matDescription(
                    Mat(matKey, emptyList()),
                    matThickness,
                )
            }
        }
    }

    companion object {
        /**
         * Inflates with attachToRoot false and then adds the view itself. The layout root must be
         * a ViewGroup whose first two children are TextViews, for name and price in that order.
         */
        private fun addPriceItem(viewGroup: ViewGroup, name: String, price: String) {
            val priceView = LayoutInflater.from(viewGroup.context)
                .inflate(
                    R.layout.price_item,
                    viewGroup,
                    false,
                ) as ViewGroup
            (priceView[0] as TextView).text = name
            (priceView[1] as TextView).text = price

            viewGroup.addView(priceView)
        }
    }
}
