/*
 * Builds and holds the collaborators of one configurator fragment, so each is created once and
 * shared. The store comes from the fragment's viewModels delegate, and every other object is a
 * lazy property built on first access. Reading one property first builds whatever it names.
 * Reading configuratorSetup therefore builds the event handler, the state consumers, the price
 * interactor and the router. Adapters passed in as constructor properties are handed to both the
 * setup and the state consumers, so the two sides work on the same adapter instances.
 */
package de.sellato.myposterapp.feature.configurator

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.ui.view.adapter.FrameTypeAdapter
import de.sellato.myposterapp.core.ui.view.adapter.OptionAdapter
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.feature.configurator.adapters.FormatAdapter
import de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorBottomSheetAnimator
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorCartThumbnailInteractor
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorEventHandler
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragment
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentSetup
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFrameModeStateConsumer
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorImageModeStateConsumer
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorImageStorageInteractor
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorMainStateConsumer
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorOrderManagerInteractor
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorPreviewStateConsumer
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorPricesStateConsumer
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorProductChangeEventHandler
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorResultEventHandler
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorRouter
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorSelectorBottomSheetAnimator
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorSelectorBottomSheetStateConsumer

/**
 * Plain constructor parameters are only captured by the lazy initializers below. The three
 * adapters are exposed as properties as well.
 */
class ConfiguratorModule(
    fragment: ConfiguratorFragment,
    priceFormatter: PriceFormatter,
    imageFitCalculator: ImageFitCalculator,
    appApiClient: AppApiClient,
    imagePool: ImagePool,
    initialDataManager: InitialDataManager,
    dataTransferHolder: DataTransferHolder,
    productDraftStorage: ProductDraftStorage,
    settingsStorage: SettingsStorage,
    imageStorage: ImageStorage,
    netUtils: NetUtils,
    val formatAdapter: FormatAdapter,
    val frameTypeAdapter: FrameTypeAdapter,
    val optionAdapter: OptionAdapter,
    configuratorImageStorageInteractor: ConfiguratorImageStorageInteractor,
    configuratorOrderManagerInteractor: ConfiguratorOrderManagerInteractor,
    configuratorCartThumbnailInteractor: ConfiguratorCartThumbnailInteractor
) {
    /**
     * The viewModels delegate scopes the store to the fragment, so it outlives configuration
     * changes, unlike the lazies here. It can only be resolved once the fragment is attached; any
     * lazy below that takes the store shares that timing.
     */
    val configuratorStore by fragment.viewModels<ConfiguratorStore>()

    /**
     * Building this first builds the router, the product change handler and the result handler,
     * and through them the price interactor and store. None of those depend back on the event
     * handler. A back reference would make the lazy initializers call each other.
     */
    val configuratorEventHandler by lazy {
        ConfiguratorEventHandler(
            fragment,
            configuratorStore,
            configuratorRouter,
            configuratorProductChangeInteraction,
            configuratorActivityResultInteraction,
            configuratorCartThumbnailInteractor,
            configuratorOrderManagerInteractor,
            configuratorImageStorageInteractor,
            fragment.translations,
            fragment.tracking,
            initialDataManager,
            imageStorage,
            productDraftStorage
        )
    }

    /**
     * Shares the price interactor with the result handler and the setup, so all price requests go
     * through one instance.
     */
    val configuratorProductChangeInteraction by lazy {
        ConfiguratorProductChangeEventHandler(
            configuratorStore,
            configuratorPriceInteractor,
            fragment.tracking
        )
    }

    /**
     * Takes the data transfer holder also given to the router, so both work with the same holder.
     */
    val configuratorActivityResultInteraction by lazy {
        ConfiguratorResultEventHandler(
            initialDataManager,
            configuratorPriceInteractor,
            dataTransferHolder,
            fragment.tracking
        )
    }

    /**
     * The root of the graph: reading it forces every lazy except the two bottom sheet animators,
     * which are built later only through the preview and price consumers.
     */
    val configuratorSetup by lazy {
        ConfiguratorFragmentSetup(
            fragment,
            configuratorEventHandler,
            configuratorStore,
            configuratorMainStateConsumer,
            configuratorPreviewStateConsumer,
            configuratorMaterialModeStateConsumer,
            configuratorFrameModeStateConsumer,
            configuratorSelectorBottomSheetStateConsumer,
            configuratorPricesStateConsumer,
            configuratorPriceInteractor,
            optionAdapter,
            frameTypeAdapter,
            formatAdapter,
            imagePool,
            productDraftStorage,
            settingsStorage,
            netUtils
        )
    }

    /**
     * Gets the same format adapter the setup receives.
     */
    val configuratorMainStateConsumer by lazy {
        ConfiguratorMainStateConsumer(
            fragment,
            fragment.translations,
            formatAdapter
        )
    }

    /**
     * Needs the event handler, so building this consumer also builds the event handler's whole
     * dependency chain. It is the only user of the selector bottom sheet animator.
     */
    val configuratorPreviewStateConsumer by lazy {
        ConfiguratorPreviewStateConsumer(
            fragment,
            configuratorEventHandler,
            configuratorSelectorBottomSheetAnimator,
            imageFitCalculator,
            fragment.translations,
            imageStorage
        )
    }

    /**
     * Uses the same option adapter given to the setup.
     */
    val configuratorMaterialModeStateConsumer by lazy {
        ConfiguratorImageModeStateConsumer(
            fragment,
            optionAdapter
        )
    }

    /**
     * Like the preview consumer, it holds the event handler and the frame type adapter shared with
     * the setup.
     */
    val configuratorFrameModeStateConsumer by lazy {
        ConfiguratorFrameModeStateConsumer(
            fragment,
            fragment.translations,
            frameTypeAdapter,
            configuratorEventHandler
        )
    }

    /**
     * Needs only the fragment.
     */
    val configuratorSelectorBottomSheetStateConsumer by lazy {
        ConfiguratorSelectorBottomSheetStateConsumer(
            fragment,
        )
    }


    /**
     * The only user of configuratorBottomSheetAnimator, so that animator is built when this
     * consumer is.
     */
    val configuratorPricesStateConsumer by lazy {
        ConfiguratorPricesStateConsumer(
            fragment,
            fragment.translations,
            priceFormatter,
            configuratorBottomSheetAnimator
        )
    }

    /**
     * Shares dataTransferHolder with the result handler.
     */
    val configuratorRouter by lazy {
        ConfiguratorRouter(
            fragment,
            dataTransferHolder
        )
    }

    /**
     * Combines the store with the API client. Being lazy, it is created on first use by whichever
     * of its three users comes first.
     */
    val configuratorPriceInteractor by lazy {
        ConfiguratorPriceInteractor(
            configuratorStore,
            appApiClient
        )
    }

    /**
     * Each animator wraps only the fragment. It is created the first time the consumer that uses
     * it is built.
     */
    val configuratorSelectorBottomSheetAnimator by lazy { ConfiguratorSelectorBottomSheetAnimator(fragment) }

    val configuratorBottomSheetAnimator by lazy { ConfiguratorBottomSheetAnimator(fragment) }
}
