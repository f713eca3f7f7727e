/*
 * Shows an accessory product on the shared product detail screen and lets the user put it in the
 * cart. The screen's text comes from translation keys built from the tile's accessory type. When
 * the view is created, the setup steps run in order inside a coroutine before setReady. A start
 * click builds an AccessoryArticle, passes it to the OrderManager reached through the lazily built
 * module, then navigates to the cart.
 */
package de.sellato.myposterapp.feature.productinfo.detail.cooperation

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import de.sellato.myposterapp.order.model.AccessoryArticle
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CooperationDetailFragment : Hilt_CooperationDetailFragment() {

    override val screenName: String
        get() = getString(R.string.screen_cooperation)

    @Inject
    lateinit var cooparationDetailModuleFactory: CooperationDetailModuleFactory

    /**
     * Built lazily, so the injected factory is first used on access, after Hilt has filled the
     * lateinit field.
     */
    private val cooparationDetailModule: CooperationDetailModule by lazy {
        cooparationDetailModuleFactory.create(this)
    }

    private val eventHandler: CooperationDetailEventHandler
        get() = cooparationDetailModule.eventHandler

    /**
     * Each key appends the accessory type to a fixed prefix, so type T reads accessory.type.T,
     * accessory.subline.T and so on; the facts text goes through Translations.splitFacts.
     */
    override val contentBaseState: ProductDetailContentBaseState
        get() = ProductDetailContentBaseState(
            translations.get("accessory.type.$accessoryType"),
            translations.get("accessory.subline.$accessoryType"),
            productTile.priceCurrent,
            null, null, false,
            translations.get("accessory.information.${accessoryType}"),
            Translations.splitFacts(translations.get("accessory.facts.${accessoryType}")),
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine is tied to the view lifecycle; the steps run one after another, so
        // setReady runs only after the suspending info view setup returns.
        viewLifecycleOwner.lifecycleScope.launch {
            setupStartButton()
            setupStartFab()
            setupInfoView()
            setupBadge()
            setReady()
        }
    }

    private fun addToCart() {
        // When the tile has no accessory type, nothing is added and no navigation happens.
        productTile.contexts?.accessoryContext?.accessoryType?.let {
            val handler = eventHandler
            val article = AccessoryArticle(createStringId(), accessory = Accessory(it))
            handler.orderManager.addItem(article)
            // handler.fragment is this fragment, passed in through create(this); if the parent
            // detail fragment is null, the item stays in the cart but no navigation happens.
            handler.fragment.productDetailFragment?.navigateWithoutHistory(R.id.cartFragment, true)
        }
    }

    private val accessoryType: String
        get() = productTile.contexts?.accessoryContext?.accessoryType ?: ""

    private fun setupStartButton() {
        startButton.visibility = View.VISIBLE
        startButton.text = startButton.translations.get("common.cart")
    }

    private fun setupStartFab() {
        startFab?.setImageResource(R.drawable.ic_cart_black_24dp)
    }

    override fun onStartClicked() {
        addToCart()
    }

    override val hasBadge: Boolean
        get() = true

    private fun setupBadge() {
        // If any link in this chain is null, the badge is left unchanged.
        productDetailFragment?.binding?.badge?.apply {
            setText(translations.get("productsScreen.instagramLabel"))
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.pink
                )
            )
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_instagram_colored_24dp
                ), null, null, null
            )
        }
    }

    private suspend fun setupInfoView() {
        requireLongInfo().longInfoView.apply {
            setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.two_and_half),
                0,
                0
            )
        }
    }
}
