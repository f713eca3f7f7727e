/*
 * Runs the card configurator screen's state. It loads the card configuration unless the state
 * already holds one, and reloads the price whenever the configuration changes. It tracks image
 * upload progress and persists drafts through UI events. Saving to the customer account waits for
 * all uploads to finish, then creates or updates the composition. After a successful load or save,
 * an autosave loop keeps emitting events. State changes go through setState with reducers, and
 * one-off UI actions go out through emitEvent, so the fragment must handle PersistDraft,
 * FinishConfigurator and AutosaveToAccount for drafts and autosaves to take effect.
 */
package de.sellato.myposterapp.feature.card.configurator

import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorCoreState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.configurator.canvasBackPressedReducer
import de.sellato.myposterapp.canvas.configurator.canvasCustomerProductUpdatedReducer
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.card.model.CardConfigurationPage
import de.sellato.myposterapp.core.common.config.CanvasConfiguratorAutosaveToAccountInterval
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.image.ImagesPersistenceStatus
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorAddToCartUseCase
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorLoadConfigurationUseCaseImpl
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorLoadPriceUseCase
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorSaveToAccountUseCase
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Specialises the shared canvas configurator store for cards, supplying card state, configuration,
 * page and event types.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class CardConfiguratorStore(
    private val loadConfigurationUseCase: CardConfiguratorLoadConfigurationUseCaseImpl,
    private val addToCartUseCase: CardConfiguratorAddToCartUseCase,
    private val loadPriceUseCase: CardConfiguratorLoadPriceUseCase,
    private val saveToAccountUseCase: CardConfiguratorSaveToAccountUseCase,
    textLayouter: CanvasTextLayouter,
    imagePool: ImagePool,
    private val orderManager: OrderManager,
    private val customerDataStorage: CustomerDataStorage,
    private val productDraftStorage: ProductDraftStorage,
    calculator: CanvasImageFitCalculator,
    private val databaseClient: DatabaseClient,
    private val translations: Translations,
    private val netUtils: NetUtils,
    tracking: Tracking,
    savedStateHandle: SavedStateHandle
) : CanvasConfiguratorStore<CardConfiguratorState, CardConfiguration, CardConfigurationPage, CardConfiguratorStore.Event>(
    textLayouter, calculator, tracking, imagePool, savedStateHandle
) {

    /**
     * Navigation arguments restored from the saved state. The refinementType and articleId fields
     * seed the initial state, and articleId also decides whether an order article matches this
     * card.
     */
    private val args = CardConfiguratorFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Holds the single pending autosave loop, so that rescheduling can cancel the previous one and
     * two loops never emit side by side.
     */
    var autosaveToAccountJob: Job? = null

    /**
     * Percentage of the card's uploadable images that the database reports as uploaded. For
     * example, 3 upload IDs with 2 uploaded give 2 / 3 * 100 = 66.67, truncated to 66. A new list
     * of IDs replaces the running database query through flatMapLatest. The value starts at 0
     * until collected.
     */
    val imageUploadProgressPercent: StateFlow<Int> = state
        .map { it.configuration?.images?.filter { image -> !image.isExemptFromImagePool }?.map { image -> image.uploadId }.orEmpty() }
        .distinctUntilChanged()
        .flatMapLatest { uploadIds ->
            // Nothing to upload counts as a finished upload.
            if (uploadIds.isEmpty()) flowOf(100)
            else databaseClient.imageStatus.getCountUploadedFlow(uploadIds.toSet()).map { (it / uploadIds.size.toFloat() * 100).toInt() }
        }
        .let { stateInWhileSubscribed(it, 0) }

    override val config = Config(12, "card", true)

    init {
        // A state that already carries a configuration skips loading entirely, so the draft and
        // autosave loops started by loadConfiguration are not started either.
        if (currentState.configuration == null) {
            viewModelScope.launch {
                loadConfiguration()
            }
        }
        // Reload the price whenever the configuration changes
        viewModelScope.launch {
            // collectLatest cancels a running loadPrice, including its retry delay, as soon as a
            // different configuration arrives, so only the newest configuration is priced.
            state.mapNotNull { it.configuration }
                .distinctUntilChanged()
                .collectLatest { loadPrice(it) }
        }
        viewModelScope.launch {
            // Mirrors the login status into the core state, so isUserLoggedIn stays current after
            // the initial snapshot taken in initialState.
            customerDataStorage.isLoggedInFlow.collect { isLoggedIn ->
                setState { copy(coreState = coreState.copy(isUserLoggedIn = isLoggedIn)) }
            }
        }
    }

    /**
     * Builds a fresh state from the navigation arguments, the current login status and the order's
     * logo-removal flag. The configuration is null and loading is Initial, which triggers
     * loadConfiguration in init.
     */
    override val initialState
        get() = CardConfiguratorState(
            null,
            null,
            args.refinementType,
            null,
            CanvasConfiguratorCoreState(
                isUserLoggedIn = customerDataStorage.isLoggedIn,
            ),
            args.articleId,
            null,
            orderManager.order.logoRemovalEnabled,
            false,
            CanvasConfiguratorState.LoadingState.Initial
        )

    /**
     * Looks up the translated name under a key such as card.canvases.<canvasName>. The position
     * must be a valid index into pages, and with no configuration the result is an empty string.
     */
    override fun getPageNameForPosition(position: Int): String {
        return currentState.configuration?.let {
            val key = "card.canvases.${it.pages[position].canvasName}"
            translations[key]
        }.orEmpty()
    }

    private suspend fun loadConfiguration() {
        loadConfigurationUseCase.load(args)
            .onSuccess {
                val data = it.data
                // A requested refinement type is only kept if it is displayed. Otherwise the
                // loaded configuration's default applies.
                val requestedRefinementType = args.refinementType.takeIf { type -> type.isDisplayed() }
                    ?: it.refinementTypeDefault
                setState { state -> loadConfigurationLoadedReducer(state, data, it, requestedRefinementType) }
                // The first page is selected after the state is set; first() requires the loaded
                // configuration to have at least one page.
                onSelectPage(it.configuration.pages.first())
                // Draft autosaving only starts once a configuration has loaded, so a failed load
                // never emits PersistDraft.
                autosaveDraft()
                // A save-to-account timestamp marks a card already stored in the account, so only
                // then does periodic autosaving start right away.
                if (it.saveToAccountTimestamp != null) {
                    autosaveToAccount()
                }
            }
            .onFailure {
                Timber.e(it, "Card configurator could not be loaded.")
                emitEvent(Event.LoadingError)
            }
    }

    // Requests persisting the draft whenever the configuration changes and a draft should be kept
    private fun autosaveDraft() {
        // Each distinct configuration is checked against shouldSaveDraft at the moment it arrives.
        // A change made while the card is saved to the account or already ordered emits nothing.
        viewModelScope.launch {
            state.mapNotNull { it.configuration }
                .distinctUntilChanged()
                .collect {
                    if (shouldSaveDraft()) {
                        emitEvent(Event.PersistDraft(it))
                    }
                }
        }
    }

    /**
     * Marks the price as loading, then retries without limit every LoadPriceRetryDelay on failure.
     * It stops only on success or when the collector in init cancels it for a newer configuration.
     */
    suspend fun loadPrice(configuration: CardConfiguration) {
        setState { loadPriceStartedReducer(this) }
        loadPriceUseCase.run(configuration)
            .onSuccess {
                setState { state -> loadPriceResultReducer(state, it) }
            }
            .onFailure {
                Timber.e(it)
                delay(LoadPriceRetryDelay)
                loadPrice(configuration)
            }
    }

    /**
     * Stores a new composition in the customer account. The returned Result lets saveToAccount
     * decide whether to clear the draft and restart autosaving.
     */
    private suspend fun createAccountComposition(
        configuration: CardConfiguration
    ) = saveToAccountUseCase.create(configuration)
        .onSuccess {
            setState { state -> CreateAccountCompositionReducer(it).reduce(state) }
        }
        .onFailure {
            setState { createAccountCompositionSaveErrorReducer(this) }
            Timber.e(it, "Card could not be created in customer account.")
        }

    /**
     * Updates an existing account composition, using the same error reducer as creation when it
     * fails.
     */
    private suspend fun updateAccountComposition(
        configuration: CardConfiguration
    ) = saveToAccountUseCase.update(configuration)
        .onSuccess {
            setState { copy(coreState = canvasCustomerProductUpdatedReducer(coreState)) }
        }
        .onFailure {
            setState { createAccountCompositionSaveErrorReducer(this) }
            Timber.e(it, "Card could not be updated in customer account.")
        }

    override fun onSelectPage(page: CardConfigurationPage) {
        setState { this.onSelectPage(page) }
    }

    fun onImagePickerPageResult(images: List<Image>, slotId: Long?) =
        setState { onImagePickerPageResultReducer(images, slotId, this@CardConfiguratorStore) }

    fun onImagesPersistenceStatusChanged(persistenceStatus: ImagesPersistenceStatus) {
        // Unfinished status updates are ignored. When finished, a storage error is reported in
        // place of any download error count.
        if (persistenceStatus.finished) {
            setState { onImagesPersistedReducer(persistenceStatus.errorImageUploadIds) }
            if (persistenceStatus.storageError) {
                coreEventHandler.emit(CoreEvent.PersistImagesStorageError)
            } else if (persistenceStatus.downloadErrorCount > 0) {
                coreEventHandler.emit(CoreEvent.PersistImagesDownloadError(persistenceStatus.downloadErrorCount))
            }
        }
    }

    // Fits the logo's height to the aspect ratio of the loaded logo image.
    fun onLogoLoad(page: CanvasPage<*>?, logoImageSize: Size) =
        setState { this.onLogoLoad(page ?: return@setState null, logoImageSize) }

    fun onUserLoggedIn(thumbnailRenderRootView: ViewGroup) {
        // The save starts directly after the login state is set, so a login triggered from saving
        // completes that save.
        setState { this.onUserLoggedIn() }
        saveToAccount(thumbnailRenderRootView)
    }

    fun onDraftPersisted(draftConfiguration: CardConfiguration) = trackingEvent("draftSaved")

    /**
     * An open detail bottom sheet takes the back press first. Otherwise a draft-worthy card is
     * persisted before the configurator is left.
     */
    fun onBackPress() {
        if (currentState.coreState.detailBottomSheetMode != null) {
            setState { copy(coreState = canvasBackPressedReducer(coreState)) }
        } else if (shouldSaveDraft()) {
            setState { onBackPressSavingReducer(this) }
            // The current configuration is handed over as the draft, and the UI is asked to pop
            // back to the category screen.
            emitEvent(Event.FinishConfigurator(currentState.configuration, true))
        } else {
            emitEvent(Event.FinishConfigurator(null, false))
        }
    }

    /**
     * Reports SaveToAccountError without changing state when there is no configuration or no
     * reachable network.
     */
    fun saveToAccount(thumbnailRenderRootView: ViewGroup) {
        val configuration = currentState.configuration

        if (configuration == null || !netUtils.isInternetReachable()) {
            emitEvent(Event.SaveToAccountError)
            return
        }

        setState { this.saveToAccount() }
        viewModelScope.launch {
            // Suspends until every upload has finished, because the composition must not be saved
            // while images are still uploading.
            if (imageUploadProgressPercent.value < 100) {
                imageUploadProgressPercent.filter { it >= 100 }.first()
            }

            // Read after waiting, so a save that completed meanwhile turns this into an update.
            val result = if (currentState.isSavedToAccount) {
                updateAccountComposition(configuration)
            } else {
                createAccountComposition(configuration)
            }

            if (result.isSuccess) {
                // The draft should only be cleared after the created / updated composition has been persisted.
                productDraftStorage.clearCard()
                // Restarts the autosave loop, which also resets its interval after a manual save.
                autosaveToAccount()
            }

            // In edit mode the card is added to the cart even when the account save failed.
            if (currentState.isEditMode) {
                addToCart(thumbnailRenderRootView)
            }
        }
    }

    fun shouldSaveDraft(): Boolean {
        val configuration = currentState.configuration
        // The card counts as ordered if an order article matches either the article ID from the
        // arguments or the configuration's ID.
        val alreadyAddedToOrder = orderManager.order.cardArticles.any {
            it.id == args.articleId || (configuration != null && it.configurationId == configuration.id)
        }

        // A draft is only worth keeping for a loaded card that is not in the account, whose images
        // are persisted, and that is not yet in the order.
        return configuration != null &&
            !currentState.isSavedToAccount &&
            currentState.coreState.areImagesPersisted &&
            !alreadyAddedToOrder
    }

    fun autosaveToAccount() {
        // Cancelling first keeps exactly one loop. The recursive call at the end cancels the
        // finishing job itself and schedules the next one, so an event fires every interval.
        autosaveToAccountJob?.cancel()
        autosaveToAccountJob = viewModelScope.launch {
            delay(CanvasConfiguratorAutosaveToAccountInterval)
            // The tick is skipped while a save is already running, but the loop continues.
            if (!currentState.coreState.isSaveToAccountOngoing) {
                emitEvent(Event.AutosaveToAccount)
            }
            autosaveToAccount()
        }
    }

    override val data
        get() = currentState.data

    override suspend fun createArticle(configuration: CardConfiguration, group: ViewGroup) =
        addToCartUseCase.createArticle(configuration, group)

    /**
     * Updating requires the article ID from the arguments, and fails with IllegalStateException
     * when it is absent.
     */
    override suspend fun updateArticle(configuration: CardConfiguration, group: ViewGroup) =
        addToCartUseCase.updateArticle(
            checkNotNull(args.articleId) {
                "The card article cannot be updated without an article ID."
            },
            configuration,
            group
        )

    sealed class Event : Store.Event {
        object StartLogin : Event()
        object LoadingError : Event()
        object SaveToAccountError : Event()
        class PersistDraft(val draftConfiguration: CardConfiguration) : Event()
        // popUpToCategoryScreen is true only when leaving with a draft worth saving.
        class FinishConfigurator(
            val draftConfiguration: CardConfiguration?,
            val popUpToCategoryScreen: Boolean
        ) : Event()
        object AutosaveToAccount : Event()
    }

    companion object {
        /**
         * Wait between failed price requests before loadPrice retries.
         */
        val LoadPriceRetryDelay = 15.toDuration(DurationUnit.SECONDS)
    }
}
