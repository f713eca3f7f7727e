/*
 * Wires the photowall screen for one fragment: a fragment-scoped store, plus a state consumer,
 * router and setup object, each built lazily on first access from the constructor's dependencies
 * and shared adapters.
 */
package de.sellato.myposterapp.feature.photowall.configurator

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.ui.view.adapter.FrameTypeAdapter
import de.sellato.myposterapp.core.ui.view.adapter.OptionAdapter
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.feature.photowall.PhotowallAddToCartInteractor
import de.sellato.myposterapp.feature.photowall.PhotowallRouter

class PhotowallModule(
    fragment: PhotowallFragment,
    appApiClient: AppApiClient,
    dataTransferHolder: DataTransferHolder,
    netUtils: NetUtils,
    val frameTypeAdapter: FrameTypeAdapter,
    val optionAdapter: OptionAdapter,
    val photowallAdapter: PhotowallAdapter,
    val addToCartInteractor: PhotowallAddToCartInteractor,
) {
    /**
     * Resolved through the fragment's ViewModel provider on first read, so it outlives
     * configuration changes and must not be read before the fragment is attached.
     */
    val store: PhotowallStore by fragment.viewModels()
    /**
     * Reached only through setup, and shares setup's store and adapter instances.
     */
    private val stateConsumer: PhotowallStateConsumer by lazy {
        PhotowallStateConsumer(
            fragment,
            photowallAdapter,
            frameTypeAdapter,
            optionAdapter,
            store,
            appApiClient,
            netUtils
        )
    }
    val router: PhotowallRouter by lazy {
        PhotowallRouter(
            fragment,
            dataTransferHolder
        )
    }

    /**
     * First access also builds stateConsumer and router and resolves store, so the same attachment
     * rule applies.
     */
    val setup: PhotowallFragmentSetup by lazy {
        PhotowallFragmentSetup(
            fragment,
            store,
            stateConsumer,
            router,
            photowallAdapter,
            frameTypeAdapter,
            optionAdapter,
        )
    }
}
