/*
 * Builds and wires the photobox screen's object graph from services that the fragment hands in.
 * Almost every collaborator is a lazy property, created on first access and then reused. This lets
 * members refer to ones declared further down. The store comes from the fragment's view-model
 * delegate. State consumers, binders and the event handler all come together in the fragment setup
 * object. Access must happen while the fragment is attached, because several initializers read its
 * context or resources.
 */
package de.sellato.myposterapp.feature.photobox

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.photobox.view.PhotoboxAddButtonBinder
import de.sellato.myposterapp.feature.photobox.view.PhotoboxAddToCartButtonStateConsumer
import de.sellato.myposterapp.feature.photobox.view.PhotoboxAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxAdapterStateConsumer
import de.sellato.myposterapp.feature.photobox.view.PhotoboxCompleteInfoBinder
import de.sellato.myposterapp.feature.photobox.view.PhotoboxDesignAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxEditTextModeStateConsumer
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFooterBinder
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFormatAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragment
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragmentSetup
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFullStateConsumer
import de.sellato.myposterapp.feature.photobox.view.PhotoboxMaterialAdapter
import de.sellato.myposterapp.feature.photobox.view.PhotoboxPhotoBinder
import de.sellato.myposterapp.feature.photobox.view.PhotoboxSettingsBinder
import de.sellato.myposterapp.feature.photobox.view.PhotoboxSettingsStateConsumer
import de.sellato.myposterapp.feature.photobox.view.PhotoboxSnackbarStateConsumer
import de.sellato.myposterapp.feature.photobox.view.PhotoboxSpaceBinder
import de.sellato.myposterapp.feature.photobox.view.PhotoboxToolbarStateConsumer
import de.sellato.myposterapp.feature.photobox.store.PhotoboxStore

/**
 * Most constructor parameters are only captured by the lazy initializers. The three selector
 * adapters are public and are also passed to the settings consumer, the settings binder and the
 * setup. All of them therefore work on the same adapter instances.
 */
class PhotoboxModule(
    fragment: PhotoboxFragment,
    translations: Translations,
    priceFormatter: PriceFormatter,
    imagePaths: ImagePaths,
    appApiClient: AppApiClient,
    initialDataManager: InitialDataManager,
    orderManager: OrderManager,
    typefaceLoader: TypefaceLoader,
    dataTransferHolder: DataTransferHolder,
    productDraftStorage: ProductDraftStorage,
    settingsStorage: SettingsStorage,
    netUtils: NetUtils,
    val designAdapter: PhotoboxDesignAdapter,
    val formatAdapter: PhotoboxFormatAdapter,
    val materialAdapter: PhotoboxMaterialAdapter,
    photoboxImageStorageInteractor: PhotoboxImageStorageInteractor
) {
    private val photoboxToolbarStateConsumer by lazy { PhotoboxToolbarStateConsumer(fragment, translations, priceFormatter) }
    private val photoboxSettingsStateConsumer by lazy {
        PhotoboxSettingsStateConsumer(
            designAdapter,
            formatAdapter,
            materialAdapter
        )
    }
    /**
     * This refers to photoboxAdapter, which is declared later. That is only legal because the
     * reference is resolved when this lazy block first runs, not in declaration order.
     */
    private val photoboxAdapterStateConsumer by lazy {
        PhotoboxAdapterStateConsumer(
            photoboxAdapter
        )
    }
    /**
     * Creating this consumer forces the event handler to exist. That in turn creates the store,
     * router and image storage links if they were not yet accessed.
     */
    private val photoboxSnackbarStateConsumer by lazy {
        PhotoboxSnackbarStateConsumer(
            fragment,
            photoboxEventHandler,
            translations
        )
    }
    private val photoboxAddToCartButtonStateConsumer by lazy {
        PhotoboxAddToCartButtonStateConsumer(
            fragment,
            translations
        )
    }
    /**
     * Unlike its neighbours, this one is referenced only by photoboxSetup.
     */
    private val photobuxFullStateConsumer by lazy { PhotoboxFullStateConsumer(fragment, translations) }
    /**
     * Receives the same store and adapter instances as photoboxSetup, so both act on one shared
     * state and one list.
     */
    private val photoboxEditTextModeStateConsumer by lazy {
        PhotoboxEditTextModeStateConsumer(
            fragment,
            photoboxStore,
            photoboxAdapter,
            initialDataManager
        )
    }

    val photoboxRouter by lazy {
        PhotoboxRouter(
            fragment,
            dataTransferHolder
        )
    }

    /**
     * The viewModels delegate scopes the store to the fragment's view-model store rather than to
     * this module. A module rebuilt for the same fragment instance therefore gets the existing
     * store.
     */
    val photoboxStore by fragment.viewModels<PhotoboxStore>()

    /**
     * Both decorations derive their spacing from the same dimension resource, converted to whole
     * pixels by getDimensionPixelOffset. Reading fragment.resources here means the first access
     * must happen while the fragment is attached.
     */
    private val photoboxSettingsBinder by lazy {
        PhotoboxSettingsBinder(
            translations,
            designAdapter,
            formatAdapter,
            materialAdapter,
            ItemSpacingDecoration(fragment.resources.getDimensionPixelOffset(R.dimen.spacing_selector_item), 0),
            EndSpacingDecoration(
                fragment.resources.getDimensionPixelOffset(R.dimen.spacing_selector_item),
                0,
                EndSpacingDecoration.Position.BOTH,
                1
            ),
            imagePaths
        )
    }

    /**
     * requireContext throws if the fragment is not attached. The context captured here is kept for
     * as long as this binder lives.
     */
    private val photoboxPhotoBinder by lazy { PhotoboxPhotoBinder(fragment.requireContext()) }
    private val photoboxAddButtonBinder by lazy { PhotoboxAddButtonBinder(priceFormatter, translations) }
    private val photoboxCompleteInfoBinder by lazy { PhotoboxCompleteInfoBinder(translations) }
    private val photoboxSpaceBinder by lazy { PhotoboxSpaceBinder() }
    private val photoboxFooterBinder by lazy { PhotoboxFooterBinder(priceFormatter, translations) }

    /**
     * The single list adapter is shared by the adapter state consumer, the edit-text-mode consumer
     * and the setup, so updates from any of them reach the same list.
     */
    private val photoboxAdapter by lazy {
        PhotoboxAdapter(
            photoboxSettingsBinder,
            photoboxPhotoBinder,
            photoboxAddButtonBinder,
            photoboxCompleteInfoBinder,
            photoboxSpaceBinder,
            photoboxFooterBinder
        )
    }

    /**
     * fragment.tracking is read only once, when this handler is first created. The handler keeps
     * that value from then on.
     */
    val photoboxEventHandler by lazy {
        PhotoboxEventHandler(
            fragment,
            photoboxStore,
            photoboxRouter,
            photoboxImageStorageInteractor,
            orderManager,
            initialDataManager,
            productDraftStorage,
            translations,
            imagePaths,
            fragment.tracking
        )
    }

    /**
     * Passing these lazy properties as arguments evaluates each one. The first access to
     * photoboxSetup therefore creates every consumer, adapter, binder, the store and the event
     * handler in one go.
     */
    val photoboxSetup by lazy {
        PhotoboxFragmentSetup(
            fragment,
            photoboxStore,
            photoboxToolbarStateConsumer,
            photoboxSettingsStateConsumer,
            photoboxAdapterStateConsumer,
            photoboxSnackbarStateConsumer,
            photoboxAddToCartButtonStateConsumer,
            photoboxEditTextModeStateConsumer,
            photobuxFullStateConsumer,
            photoboxEventHandler,
            photoboxAdapter,
            designAdapter,
            formatAdapter,
            materialAdapter,
            appApiClient,
            initialDataManager,
            typefaceLoader,
            settingsStorage,
            netUtils
        )
    }
}
