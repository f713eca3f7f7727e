/*
 * Shows the detail screen for a photobox product and lets the user pick how many photos it holds
 * before starting the configurator. A PhotoboxDetailCore, built lazily from this fragment, a
 * router and the injected draft storage, supplies the available photoboxes and the current one.
 * Once the view exists, one coroutine fills the short info, builds the horizontal quantity
 * selector and fills the long info, then marks the screen ready. Taps on the selector change the
 * selected count, which the start button passes to the core.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photobox

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.feature.photobox.view.PhotoboxQuantityAdapter
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PhotoboxDetailFragment : Hilt_PhotoboxDetailFragment() {

    private val core by lazy {
        PhotoboxDetailCore(this, PhotoboxDetailRouter(this), initialDataManager, productDraftStorage)
    }

    /**
     * Distinct photo counts in order of first appearance, so photoboxes with 50, 50 and 100 photos
     * give the choices 50 and 100.
     */
    private val quantities by lazy { core.photoboxes.map { it.numPhotos }.distinct() }
    override val screenName: String
        get() = getString(R.string.screen_photobox_detail)
    @Inject
    lateinit var productDraftStorage: ProductDraftStorage
    @Inject
    lateinit var quantityAdapter: PhotoboxQuantityAdapter

    /**
     * Stays -1 until the selector setup copies the current photobox's count.
     */
    private var selectedQuantity = -1

    /**
     * Built again on each read from the product tile and the core's photobox keys.
     */
    override val contentBaseState: ProductDetailContentBaseState get() =
        ProductDetailContentBaseState(
            translations["productsScreen.${productTile.id}"],
            null,
            productTile.priceCurrent,
            core.photobox.productionTime,
            core.photobox.isExpressAvailable,
            initialDataManager.initialData.isXmasProductionTimeGuarantee,
            translations["material.information.${core.photoboxKey}"],
            translations.materialFacts(core.photoboxKeyNoDesign)
        )

    override fun onStartClicked() {
        core.startConfigurator(selectedQuantity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view lifecycle's scope, so the steps stop if the view is destroyed, and keep
        // their order.
        viewLifecycleOwner.lifecycleScope.launch {
            requireShortInfo()
            setupQuantityRecyclerView()
            requireLongInfo()
            setReady()
        }
    }

    private suspend fun setupQuantityRecyclerView() {
        with(requireProductOption()) {
            selectedQuantity = core.photobox.numPhotos

            productOptionTitle.setText(translations["configurator.material"])
            renderQuantityRecyclerView()
            // Resubmits the list after each tap so that only the tapped count is flagged as
            // selected.
            quantityAdapter.itemClickListener = { selectedQuantity = it; renderQuantityRecyclerView() }

            productOptionRecyclerView.apply {
                isVisible = true
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = quantityAdapter
                addItemDecoration(
                    ItemSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.spacing_selector_item), 0)
                )
                addItemDecoration(
                    EndSpacingDecoration(
                        resources.getDimensionPixelOffset(R.dimen.spacing_selector_item),
                        0,
                        EndSpacingDecoration.Position.BOTH,
                        1
                    )
                )
                // Turns off item animations when the list is resubmitted.
                itemAnimator = null
                isNestedScrollingEnabled = false
            }

            productOptionDivider.isVisible = false
        }
    }

    /**
     * With choices 50 and 100 and 100 selected, this submits (50, false) and (100, true).
     */
    private fun renderQuantityRecyclerView() = quantityAdapter.submitList(
        quantities.map { PhotoboxQuantityAdapter.Item(it, it == selectedQuantity) }
    )
}
