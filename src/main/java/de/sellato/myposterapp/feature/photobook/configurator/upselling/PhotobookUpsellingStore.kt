/*
 * Builds the upselling state from a photobook configuration fetched from DataTransferHolder and
 * from the accessories in the initial data. If a gift-box accessory is recommended, construction
 * starts a price request for it. The user then changes the refinement or toggles the accessory
 * through setState, and a successful price response is merged into the current state.
 */
package de.sellato.myposterapp.feature.photobook.configurator.upselling

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.accessory.AccessoryRecommendation
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.extension.toSimplePrice
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import kotlinx.coroutines.launch
import timber.log.Timber

internal class PhotobookUpsellingStore(
    private val initialDataManager: InitialDataManager,
    private val appApiClient: AppApiClient,
    private val dataTransferHolder: DataTransferHolder,
    savedStateHandle: SavedStateHandle
) : SimpleStore<PhotobookUpsellingState, Store.Event>(savedStateHandle) {

    override val initialState: PhotobookUpsellingState
        get() {
            // The configuration has to be present under this key when the initial state is built.
            val configuration = dataTransferHolder.requireAndRemoveValue<PhotobookConfiguration>("KEY_PHOTOBOOK_CONFIGURATION")
            val accessories = initialDataManager.initialData.products.accessories
            // The refinement types keep the order of the photobook's refinements.
            val refinementTypes = configuration.photobook.refinements.map { it.type }
            // Prefer the luxury gift box, otherwise fall back to any other gift box
            val accessory = accessories.find { it.type == "geschenkbox-luxury" }
                ?: accessories.find { it.type.startsWith("geschenkbox-") }
            // The recommendation starts without a price (null) and unchecked. It is null when no
            // accessory type matches either pattern, for example when only "geschenkbox-basic"
            // exists the second find picks it, and with no "geschenkbox-" type at all none is
            // picked.
            val accessoryRecommendation = accessory?.let { AccessoryRecommendation(it, null) }
            return PhotobookUpsellingState(
                configuration,
                refinementTypes,
                accessoryRecommendation,
                false
            )
        }

    init {
        // A price is requested only when a recommendation exists. The coroutine runs in
        // viewModelScope, so it is cancelled when the ViewModel is cleared.
        currentState.accessoryRecommendation?.let {
            viewModelScope.launch { loadAccessoryRecommendationPrice(it) }
        }
    }

    fun onSelectRefinement(refinementType: RefinementType) {
        // Only the configuration is replaced, and selectedRefinement follows it through its
        // getter.
        setState {
            copy(
                configuration = configuration.setRefinementType(refinementType, false).self
            )
        }
    }

    fun onAccessoryRecommendationCheckedChange(value: Boolean) {
        setState {
            copy(accessoryRecommendationChecked = value)
        }
    }

    /**
     * On success the price is copied onto the recommendation held in the state at update time, not
     * onto the parameter; if that recommendation is null, the price is discarded. On error the
     * failure is only logged and the price stays null.
     */
    private suspend fun loadAccessoryRecommendationPrice(accessoryRecommendation: AccessoryRecommendation) {
        val priceApiResult = appApiClient.getPrice(
            PriceRequest(
                accessory = accessoryRecommendation.accessory
            )
        )
        when (priceApiResult) {
            is AppApiResult.Success -> setState {
                copy(
                    accessoryRecommendation = this.accessoryRecommendation?.copy(
                        price = priceApiResult.response.requirePayload().prices.toSimplePrice()
                    )
                )
            }
            is AppApiResult.Error -> Timber.e(
                priceApiResult.throwable,
                "Photo book upselling accessory recommendation price could not be loaded."
            )
        }
    }
}
