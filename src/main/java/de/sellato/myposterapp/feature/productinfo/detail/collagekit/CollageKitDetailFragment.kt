/*
 * Shows the collage kit's product detail content and lets the user put it straight into the cart.
 * The base fragment reads header texts and price from getContentBaseState and the gallery from
 * getInitialState. onViewCreated turns the start button and fab into cart actions, pads the info
 * view and shows a badge in the parent layout. A tap goes through onStartClicked to the event
 * handler from CollageKitModule, which adds the accessory and opens checkout.
 */
package de.sellato.myposterapp.feature.productinfo.detail.collagekit

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import de.sellato.myposterapp.core.type.domain.Accessory
import de.sellato.myposterapp.feature.photobox.R
import de.sellato.myposterapp.feature.productinfo.R as ProductInfoR
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailState

class CollageKitDetailFragment : BaseProductDetailContentFragment() {

    /**
     * Created on first access and then kept, so the eventHandler getter below always returns the
     * same handler from this one module.
     */
    private val collageModule by lazy { CollageKitModule(appModule, this) }

    private val eventHandler: CollageKitEventHandler
        get() = collageModule.eventHandler

    /**
     * Read from args once, on first use, and cached for the fragment's lifetime.
     */
    private val productContext by lazy { args.productContext }

    override fun getContentBaseState(): ProductDetailContentBaseState {
        // The headline and subline come from collageKit translation keys and the price from the
        // product context; the three null slots stay empty.
        return ProductDetailContentBaseState(
            translations["collageKit.material.headline"],
            translations.get("collageKit.material.subline"),
            productContext.priceCurrent,
            null,
            null,
            null,
            translations.materialInformation("collageKit"),
            translations.materialFacts("collageKit")
        )
    }

    override fun getInitialState(): ProductDetailState {
        return ProductDetailState(
            addFirstGalleryImageUrl(args.productContext.detailScreenImageNames ?: emptyList())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the base layout and its views already exist.
        setupStartButton()
        setupStartFab()
        setupInfoView()
        setupInstagramLabel()
    }

    private fun addToCart() {
        // When accessoryType is null nothing happens: no cart entry and no navigation to checkout.
        productContext.accessoryType?.also { eventHandler.addToCart(Accessory(it)) }
    }

    override fun onStartClicked() {
        addToCart()
    }

    private fun setupStartFab() {
        // When startFab is null, no icon is set.
        startFab?.setImageResource(R.drawable.ic_cart_open_white_24dp)
    }

    private fun setupStartButton() = startButton.run {
        visibility = View.VISIBLE
        text = translations["common.cart"]
        // Routes through onStartClicked so the button and any other start trigger add to the cart
        // the same way.
        setOnClickListener { onStartClicked() }
    }

    private fun setupInfoView() {
        requireView().findViewById<TextView>(ProductInfoR.id.longInfoView).run {
            // Sets only the top padding and zeroes the other three sides, replacing whatever
            // padding the layout gave.
            setPadding(0, resources.getDimensionPixelSize(R.dimen.two_and_half), 0, 0)
        }
    }

    // The badge lives in the parent fragment's layout.
    private fun setupInstagramLabel() {
        // If there is no parent fragment, parent view or badge view, the whole block is skipped.
        parentFragment?.view?.findViewById<TextView>(R.id.badge)?.run {
            visibility = View.VISIBLE
            text = translations["productsScreen.instagramLabel"]
            setTextColor(ContextCompat.getColor(requireContext(), R.color.instagram_label))
            // If context is null, the drawable is null and no icon is drawn; otherwise it goes in
            // the end position, after the text.
            val drawable = context?.resources?.getDrawable(R.drawable.ic_instagram_colored_24dp, null)
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }
}
