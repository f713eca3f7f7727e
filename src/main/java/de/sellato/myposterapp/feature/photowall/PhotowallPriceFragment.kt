/*
 * Shows a photo wall's price summary: current price, an original price when it is higher, name,
 * material, element count and a shipping-cost link. onViewCreated sets the static footnotes and a
 * click handler that opens the shipping prices in a web view through the parent navigation
 * fragment. The host calls setData to refresh the figures and loading state. setData writes to the
 * binding, so it needs the view to exist.
 */
package de.sellato.myposterapp.feature.photowall

import android.os.Bundle
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.StartWebViewHelpers
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photowall.databinding.PhotowallPriceFragmentBinding
import javax.inject.Inject

class PhotowallPriceFragment : Hilt_PhotowallPriceFragment<PhotowallPriceFragmentBinding>() {
    @Inject
    lateinit var priceFormatter: PriceFormatter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.vatLabel.text = translations.get("configurator.order.footnote")
        binding.shippingPriceLabel.text = buildSpannedString {
            val span = UnderlineSpan()
            append(translations.get("configurator.order.footnoteShipping"), span, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        binding.shippingPriceLabel.setOnClickListener {
            val parent = parentFragment

            // The tap does nothing unless this fragment is hosted inside a NavigationFragment.
            if (parent is NavigationFragment) {
                val args = StartWebViewHelpers.createShippingPricesArgs(parent)
                parent.navigate(
                    NavGraphDirections.actionToWebViewFragment(
                        args.title,
                        args.url,
                        args.screenName,
                        args.showBottomNavigation
                    )
                )
            }
        }
    }

    /**
     * Prices are shown only when a price exists and nothing is loading. Footnotes depend on the
     * price alone, so they stay visible while loading with a known price.
     */
    fun setData(photowall: PhotowallConfiguration, price: Price.FinalPrice?, isLoading: Boolean) {
        if (price != null && !isLoading) {
            // Destructured by position, so the first component is used as the actual price and the
            // second as the original.
            val (actual, original) = price

            binding.priceTotalCurrent.text = priceFormatter.format(null, actual)
            binding.priceTotalOriginal.text = priceFormatter.format(null, original)
            binding.priceTotalCurrent.isVisible = true
            // For example, actual 49.99 and original 59.99 shows both prices, while equal prices
            // hide the original.
            binding.priceTotalOriginal.isVisible = original > actual
        } else {
            binding.priceTotalCurrent.isVisible = false
            binding.priceTotalOriginal.isVisible = false
        }

        // Fills the NAME placeholder of the template with the translated wall type, whose key is
        // built from photowall.type.
        binding.photowallName.text = Translations.format(
            translations.get("material.type.photowall-name"),
            arrayOf("NAME"),
            arrayOf(translations.get("material.type.photowall-${photowall.type}"))
        )

        // A non-null frame type selects the "-gerahmt" variant of the same material key.
        val materialKey = if (photowall.frameType == null) {
            "material.type.${photowall.material.type}"
        } else {
            "material.type.${photowall.material.type}-gerahmt"
        }

        binding.photowallMaterial.text = translations.get(materialKey)
        // Fills the NUMBER placeholder with the number of elements in the wall.
        binding.photowallElementsCount.text = Translations.format(
            translations.get("photowall.set.text"),
            arrayOf("NUMBER"),
            arrayOf(photowall.elements.size)
        )

        // isInvisible keeps the labels' space, so the layout does not shift when a price arrives.
        binding.vatLabel.isInvisible = price == null
        binding.shippingPriceLabel.isInvisible = price == null
        binding.progressBar.isVisible = isLoading
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PhotowallPriceFragmentBinding.inflate(inflater, container, false)
}
