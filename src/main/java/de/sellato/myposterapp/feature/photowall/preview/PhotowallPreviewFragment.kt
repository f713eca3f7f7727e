/*
 * Drives the photowall preview screen. It builds a module from an injected factory on first use
 * and takes its store, setup routine and add-to-cart interactor from it, then runs the setup once
 * the view exists. Price loading and add-to-cart dispatch actions into that store, and add-to-cart
 * moves on to the cart once the interactor returns. Both flows read the configuration and edit
 * mode from the navigation arguments.
 */
package de.sellato.myposterapp.feature.photowall.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import de.sellato.myposterapp.feature.photowall.PhotowallPriceFragment
import de.sellato.myposterapp.feature.photowall.navigateToCart
import de.sellato.myposterapp.feature.photowall.showPhotowallNotCompleteDialog
import de.sellato.myposterapp.feature.photowall.databinding.PhotowallPreviewFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PhotowallPreviewFragment : Hilt_PhotowallPreviewFragment<PhotowallPreviewFragmentBinding>() {
    @Inject
    lateinit var moduleFactory: PhotowallPreviewModuleFactory

    val args by navArgs<PhotowallPreviewFragmentArgs>()
    /**
     * Built on first access with this fragment, so that access must come after injection has
     * filled moduleFactory; the getters below reach into this same instance on every call.
     */
    private val module by lazy { moduleFactory.create(this) }
    private val addToCartInteractor get() = module.addToCartInteractor
    private val setup get() = module.setup

    override val showBottomNavigation = false

    private val store get() = module.store

    fun loadPrice() {
        // Runs in the store's viewModelScope rather than the view lifecycle, so the request keeps
        // going if the view is torn down. A result that is neither Success nor Error dispatches
        // nothing.
        store.viewModelScope.launch {
            val priceRequest = PriceRequest(photowallId = args.configuration.id)
            val priceApiResult = appApiClient.getPrice(priceRequest)

            if (priceApiResult is AppApiResult.Success) {
                val priceResponse = priceApiResult.response.requirePayload()
                store.dispatch(PhotowallPreviewStore.Action.PriceLoaded(priceResponse.prices))
            }

            if (priceApiResult is AppApiResult.Error) {
                store.dispatch(PhotowallPreviewStore.Action.PriceLoadingError)
            }
        }
    }

    fun addToCart() {
        // Ignores taps while the store state records an add-to-cart in progress.
        if (store.currentState.isAddToCartOngoing) return

        when {
            !args.configuration.isComplete ->
                this.showPhotowallNotCompleteDialog()
            else -> {
                store.dispatch(PhotowallPreviewStore.Action.AddToCartButtonClicked)
                // Tied to the view lifecycle, so leaving the screen cancels the pending work.
                // Navigation and tracking happen only after run returns, and any throwable from
                // these steps becomes AddToCartError.
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        addToCartInteractor.run(
                            fragment = this@PhotowallPreviewFragment,
                            configuration = args.configuration,
                            isUpdate = args.isEditMode
                        )

                        navigateToCart(
                            photowall = args.configuration,
                            skipAccessories = args.isEditMode
                        )

                        // Edits send no tracking event; in edit mode the cart navigation also
                        // skips accessories and the interactor is told it is an update.
                        if (!args.isEditMode) {
                            tracking.tools.event("photowall_addToCart", mapOf("option" to "preview"))
                        }
                    } catch (throwable: Throwable) {
                        store.dispatch(PhotowallPreviewStore.Action.AddToCartError)
                    }
                }
            }
        }
    }

    /**
     * Null when no child has that tag or the child is not a PhotowallPriceFragment.
     */
    fun getPriceFragment() = childFragmentManager.findFragmentByTag(getString(R.string.tag_photowall_price_fragment)) as? PhotowallPriceFragment

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) = PhotowallPreviewFragmentBinding.inflate(inflater, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup.run()
    }
}
