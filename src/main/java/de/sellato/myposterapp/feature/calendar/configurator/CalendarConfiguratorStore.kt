/*
 * Runs the calendar configurator screen as a store on top of the shared canvas configurator base,
 * turning actions into new CalendarConfiguratorState values. When the restored state holds no
 * configuration, it loads one and then starts two watchers. One recomputes the price whenever the
 * product or refinement changes. The other tracks the image pool's persistence of the
 * configuration's images and turns the finished result into an ImagesPersisted action plus core
 * error events. Creating or updating the cart article is handed to the add-to-cart use case, and
 * updating needs the article id from the navigation arguments.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.calendar.model.api.CalendarPriceRequest
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorCoreState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.configurator.canvasAddToCartButtonClickedReducer
import de.sellato.myposterapp.canvas.configurator.canvasAddToCartFailedReducer
import de.sellato.myposterapp.canvas.configurator.canvasArticleUpdatedReducer
import de.sellato.myposterapp.canvas.configurator.canvasBackPressedReducer
import de.sellato.myposterapp.canvas.configurator.canvasCustomerProductCreatedReducer
import de.sellato.myposterapp.canvas.configurator.canvasCustomerProductUpdatedReducer
import de.sellato.myposterapp.canvas.configurator.canvasImageEditorResultReducer
import de.sellato.myposterapp.canvas.configurator.canvasImageEditorStartedReducer
import de.sellato.myposterapp.canvas.configurator.canvasImagePickerPageResultReducer
import de.sellato.myposterapp.canvas.configurator.canvasImagesPersistedReducer
import de.sellato.myposterapp.canvas.configurator.canvasSaveToAccountErrorReducer
import de.sellato.myposterapp.canvas.configurator.canvasSaveToAccountProgressReducer
import de.sellato.myposterapp.canvas.configurator.canvasStartAutosaveToAccountReducer
import de.sellato.myposterapp.canvas.configurator.canvasTextEditorResultReducer
import de.sellato.myposterapp.canvas.configurator.canvasUserLoggedInReducer
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.core.common.config.PriceRequestRetryDelay
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.calendar.configurator.usecases.CalendarConfiguratorAddToCartUseCaseImpl
import de.sellato.myposterapp.feature.calendar.configurator.usecases.CalendarConfiguratorLoadConfigurationUseCase
import de.sellato.myposterapp.feature.calendar.configurator.usecases.CalendarConfiguratorLoadConfigurationUseCaseImpl
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Fixes the canvas base to the calendar state, configuration, page and event types; textLayouter,
 * tracking, imagePool, imageFitCalculator and savedStateHandle go to the base, and this class also
 * uses imagePool and imageFitCalculator through it.
 */
class CalendarConfiguratorStore(
    defaultExternalTextSize: Int,
    textLayouter: CanvasTextLayouter,
    imageFitCalculator: CanvasImageFitCalculator,
    tracking: Tracking,
    imagePool: ImagePool,
    private val appApiClient: AppApiClient,
    private val translations: Translations,
    private val customerDataStorage: CustomerDataStorage,
    private val loadConfigurationUseCase: CalendarConfiguratorLoadConfigurationUseCaseImpl,
    val addToCartUseCase: CalendarConfiguratorAddToCartUseCaseImpl,
    savedStateHandle: SavedStateHandle
) : CanvasConfiguratorStore<CalendarConfiguratorState, CalendarConfiguration, CalendarConfigurationPage, CalendarConfiguratorStore.Event>(
    textLayouter, imageFitCalculator, tracking, imagePool, savedStateHandle
) {
    /**
     * Navigation arguments are read from the SavedStateHandle; they feed the load use case, the
     * default refinement type of the initial state and the article id.
     */
    private val args = CalendarConfiguratorFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * May be null for a new calendar; initialState copies it, and updateArticle refuses to run
     * without it.
     */
    private val articleId = args.articleId

    /**
     * Refinement stays enabled when no element is refined.
     */
    override val config = Config(
        defaultExternalTextSize = defaultExternalTextSize,
        trackingPrefix = "calendar",
        disableRefinementWhenNoElementIsRefined = false
    )

    /**
     * Loading starts only when the current state has no configuration; when one is already
     * present, no load runs, and the price and image watchers started by loadConfiguration are not
     * launched from here.
     */
    init {
        val initialConfiguration = currentState.configuration
        if (initialConfiguration == null) {
            viewModelScope.launch { loadConfiguration() }
        }
    }

    /**
     * On failure the LoadDesignError event is emitted and the method returns with the state
     * untouched. On success the order matters: the loaded state is applied first, so the image
     * watcher and the price flow both see the new configuration, then the one-off events follow.
     */
    private suspend fun loadConfiguration() {
        val result = loadConfigurationUseCase.load(args).getOrElse {
            emitEvent(Event.LoadDesignError)
            return
        }
        setStateSuspend { state ->
            configurationLoadedReducer(
                state = state,
                action = Action.ConfigurationLoaded(result)
            )
        }
        // Emitted only after the loaded configuration is in the state.
        if (result.showStartDateDialog) emitEvent(Event.ShowStartDateDialog)
        // Called after setStateSuspend returns, so currentState already contains the loaded
        // configuration and its images.
        observePersistedImages(currentState)

        // The key is the sum of the product's and refinement's hash codes, with 0 for no
        // refinement, so edits to name, pages or images keep the key and send no request.
        // collectLatest cancels a running updatePrice, including a pending retry delay, as soon as
        // a new key arrives.
        viewModelScope.launch {
            // Only a change of the product or the refinement requests a new price
            state
                .mapNotNull { it.configuration }
                .distinctUntilChangedBy { it.product.hashCode() + (it.refinementType?.hashCode() ?: 0) }
                .collectLatest { updatePrice(it) }
        }

        // Autosave to the account is requested only when the loaded result carries a save
        // timestamp.
        if (result.saveToAccountTimestamp != null) emitEvent(Event.StartAutosaveToAccount)
    }

    /**
     * Built anew on each access, so the logged-in flag reflects customerDataStorage at that
     * moment; configuration, data and price start null and loading starts as Initial.
     */
    override val initialState
        get() = CalendarConfiguratorState(
            data = null,
            configuration = null,
            defaultRefinementType = args.defaultRefinementType,
            mountingType = null,
            price = null,
            loadingState = CanvasConfiguratorState.LoadingState.Initial,
            articleId = articleId,
            coreState = CanvasConfiguratorCoreState(
                isUserLoggedIn = customerDataStorage.isLoggedIn
            )
        )

    /**
     * Each action becomes one state copy, and most coreState changes go to the shared canvas
     * reducers. The two image-changing actions also restart the persistence watcher with the
     * resulting state, from inside the setState lambda.
     */
    fun dispatch(action: Action) {
        setState { state ->
            when (action) {
                is Action.ConfigurationLoaded -> {
                    configurationLoadedReducer(
                        state = state,
                        action = action
                    )
                }
                // Ends loading without a configuration; configuration stays null.
                Action.LoadDesignError -> state.copy(
                    loadingState = CanvasConfiguratorState.LoadingState.Loaded
                )
                Action.AddToCartButtonClicked -> state.copy(
                    coreState = canvasAddToCartButtonClickedReducer(state.coreState)
                )
                Action.BackPressed -> {
                    state.copy(
                        coreState = canvasBackPressedReducer(state.coreState)
                    )
                }
                // Only resets the loading state to Initial; no load is started here.
                Action.LoadConfiguration -> state.copy(
                    loadingState = CanvasConfiguratorState.LoadingState.Initial
                )
                is Action.SetName -> state.copy(
                    configuration = state.configuration?.copy(name = action.name)
                )
                // Like the other coreState actions, this leaves configuration, data and price
                // unchanged.
                Action.AddToCartFailed -> state.copy(
                    coreState = canvasAddToCartFailedReducer(state.coreState)
                )
                Action.ArticleUpdated -> state.copy(
                    coreState = canvasArticleUpdatedReducer(state.coreState)
                )
                Action.ImageEditorStarted -> state.copy(
                    coreState = canvasImageEditorStartedReducer(state.coreState)
                )
                is Action.ImageEditorResult -> (
                    state.selectedPage
                        ?.let {
                            // Without a selected page the state is returned unchanged, yet the
                            // image watcher is still restarted with it; .self takes the state out
                            // of the reducer's result.
                            canvasImageEditorResultReducer(
                                state = state,
                                page = it,
                                items = action.items,
                                imageFitCalculator = imageFitCalculator
                            )
                        }
                        ?.self
                        ?: state
                ).also { newState -> observePersistedImages(newState) }
                is Action.ImagePickerPageResult -> (
                    canvasImagePickerPageResultReducer(
                        state = state,
                        images = action.images,
                        existingSlotId = action.slotId,
                        imageFitCalculator = imageFitCalculator
                    )
                        .self
                ).also { newState -> observePersistedImages(newState) }
                is Action.TextEditorResult -> canvasTextEditorResultReducer(
                    state = state,
                    items = action.items
                ).self
                is Action.ImagesPersisted -> {
                    // Dispatched by the watcher in observePersistedImages once persistence has
                    // finished, carrying the ids of failed uploads.
                    canvasImagesPersistedReducer(
                        state = state,
                        errorUploadIds = action.errorUploadIds
                    ).self
                }
                Action.UserLoggedIn -> state.copy(
                    coreState = canvasUserLoggedInReducer(state.coreState)
                )
                Action.StartAutoSaveToAccount -> state.copy(
                    coreState = canvasStartAutosaveToAccountReducer(state.coreState)
                )
                Action.SaveToAccountError -> state.copy(
                    coreState = canvasSaveToAccountErrorReducer(state.coreState)
                )
                is Action.SaveToAccountProgress -> state.copy(
                    coreState = canvasSaveToAccountProgressReducer(
                        state = state.coreState,
                        progress = action.progress
                    )
                )
                is Action.CustomerCalendarCreated -> {
                    // Stores the id of the created customer calendar in the configuration; with no
                    // configuration it stays null while coreState is still updated.
                    state.copy(
                        configuration = state.configuration?.copy(
                            id = action.id
                        ),
                        coreState = canvasCustomerProductCreatedReducer(state.coreState)
                    )
                }
                Action.CustomerCalendarUpdated -> {
                    state.copy(
                        coreState = canvasCustomerProductUpdatedReducer(state.coreState)
                    )
                }
                // Only switches the loading state to Saving.
                Action.SaveDraftAndExit -> state.copy(
                    loadingState = CanvasConfiguratorState.LoadingState.Saving
                )
            }
        }
    }

    override val data get() = currentState.data

    /**
     * selectPage is applied only when data is loaded; otherwise the lambda yields null.
     */
    override fun onSelectPage(page: CalendarConfigurationPage) {
        val calendarPage = page
        setState { state ->
            state.data?.let { selectPage(state, calendarPage, it) }
        }
    }

    /**
     * Returns an empty string when no configuration is loaded. Month 0 names the cover page; for
     * month 3, Calendar.MONTH is set to 2, which is March.
     */
    override fun getPageNameForPosition(position: Int): String {
        val configuration = currentState.configuration
        return configuration?.let {
            val month = it.pages[position].month
            // Month 0 is the cover page, the others are the months of the year
            if (month == 0) {
                translations.get("configurator.calendar.page.cover")
            } else {
                val calendar = translations.calendar
                // The day is set to 1 before the month so that, for example, a calendar on the
                // 31st does not roll over when moved to a 30-day month.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.MONTH, month - 1)
                translations.calendarDateFormatShort.format(calendar.time)
            }
        }.orEmpty()
    }

    /**
     * The request is built from the configuration passed in, but on success the component prices
     * are read from the configuration in the current state. The server's total is stored as total,
     * and base, mounting, paper and refinement prices come from the local product data.
     */
    suspend fun updatePrice(configuration: CalendarConfiguration) {
        val payload = CalendarPriceRequest(
            calendarType = configuration.product.calendarType,
            formatType = configuration.product.formatType,
            paperType = configuration.paper.type,
            mountingType = configuration.mounting.type,
            refinementType = configuration.refinementType,
            accessoryTypes = configuration.accessoryTypes,
            amount = configuration.amount
        )
        when (val result = appApiClient.calendar.getCalendarPrice(payload)) {
            is AppApiResult.Success -> setState { state ->
                val price = result.response.requirePayload()

                val data = state.data
                val config = state.configuration
                // A response that arrives before data and configuration are both present leaves
                // the state unchanged.
                if (data == null || config == null) return@setState state

                val calendarPrice = Price.FinalPrice(
                    current = config.product.pricePerItemCurrent,
                    original = config.product.pricePerItemOriginal
                )

                val mountingPrice = Price.FinalPrice(current = config.mounting.priceCurrent)
                val paperPrice = Price.FinalPrice(current = config.paper.priceCurrent)
                // Uses the refinement whose type and format both match the configuration; if none
                // matches, the refinement price is 0.0.
                val refinementPrice = Price.FinalPrice(
                    current = data.refinements.find {
                        it.type == config.refinementType && it.formatType == config.product.formatType
                    }?.priceCurrent ?: 0.0
                )
                state.copy(
                    price = CalendarConfiguratorPrice(
                        total = price,
                        basePrice = calendarPrice,
                        mountingPrice = mountingPrice,
                        paperPrice = paperPrice,
                        refinementPrice = refinementPrice
                    )
                )
            }
            is AppApiResult.Error -> {
                // Retry after a delay until a price is received
                delay(PriceRequestRetryDelay)
                // Retries with the same configuration, not the latest one; when called from the
                // price flow, a newer configuration cancels this call through collectLatest.
                updatePrice(configuration = configuration)
            }
        }
    }

    /**
     * Delegates to the add-to-cart use case, which renders the thumbnail from the given root view.
     */
    override suspend fun createArticle(configuration: CalendarConfiguration, thumbnailRenderRootView: ViewGroup): Result<Unit> =
        addToCartUseCase.createArticle(configuration = configuration, renderRootView = thumbnailRenderRootView)

    override suspend fun updateArticle(configuration: CalendarConfiguration, thumbnailRenderRootView: ViewGroup): Result<Unit> {
        // Throws IllegalStateException when the screen was opened without an article id.
        val id = checkNotNull(args.articleId) { "The calendar article cannot be updated without an article ID." }
        return addToCartUseCase.updateArticle(articleId = id, configuration = configuration, renderRootView = thumbnailRenderRootView)
    }

    /**
     * Holds the single running persistence watcher so that it can be cancelled before a new one
     * starts.
     */
    var imagesStatusJob: Job? = null

    /**
     * Images marked as exempt from the image pool are left out. The previous watcher is cancelled
     * before a new one starts, so only the latest image set reports. Only a finished status does
     * anything: it dispatches ImagesPersisted, then a storage error takes precedence over download
     * errors. For example, with no storage error and a downloadErrorCount of 2,
     * PersistImagesDownloadError(2) is emitted; with a count of 0, no event is emitted.
     */
    override fun observePersistedImages(state: CalendarConfiguratorState) {
        val images = state.configuration?.images.orEmpty()
            .filterNot { it.isExemptFromImagePool }

        imagesStatusJob?.cancel()
        imagesStatusJob = viewModelScope.launch {
            imagePool.getImagesPersistenceStatusFlow(images).collect { persistenceStatus ->
                if (persistenceStatus.finished) {
                    dispatch(Action.ImagesPersisted(errorUploadIds = persistenceStatus.errorImageUploadIds))
                    val storageError = persistenceStatus.storageError
                    if (storageError) coreEventHandler.emit(CoreEvent.PersistImagesStorageError) else {
                        val downloadErrorCount = persistenceStatus.downloadErrorCount
                        if (downloadErrorCount > 0) coreEventHandler.emit(CoreEvent.PersistImagesDownloadError(downloadErrorCount))
                    }
                }
            }
        }
    }

    /**
     * Inputs to dispatch: objects carry no data, classes carry the payload their reducer needs.
     */
    sealed class Action : Store.Action {
        object LoadConfiguration : Action()
        object BackPressed : Action()
        object LoadDesignError : Action()
        object AddToCartButtonClicked : Action()
        object AddToCartFailed : Action()
        object ArticleUpdated : Action()
        object ImageEditorStarted : Action()
        object UserLoggedIn : Action()
        object StartAutoSaveToAccount : Action()
        object SaveToAccountError : Action()
        object CustomerCalendarUpdated : Action()
        object SaveDraftAndExit : Action()

        /**
         * Carries the load use case's result; loadConfiguration applies it through
         * configurationLoadedReducer directly, and dispatch applies it the same way.
         */
        class ConfigurationLoaded(val result: CalendarConfiguratorLoadConfigurationUseCase.ResultData) : Action()
        class SetName(val name: String) : Action()
        class ImageEditorResult(val items: List<ImageEditorItem>) : Action()
        class ImagePickerPageResult(val images: List<Image>, val slotId: Long?) : Action()
        class TextEditorResult(val items: List<ConfigurationCanvasText>) : Action()
        class ImagesPersisted(val errorUploadIds: Set<String>) : Action()
        /**
         * The progress value is passed as is to the shared save-progress reducer.
         */
        class SaveToAccountProgress(val progress: Int) : Action()
        class CustomerCalendarCreated(val id: Long) : Action()
    }

    /**
     * One-off signals to the screen: loadConfiguration emits LoadDesignError when loading fails,
     * ShowStartDateDialog when the loaded result asks for it and StartAutosaveToAccount when it
     * carries a save timestamp.
     */
    sealed class Event : Store.Event {
        object LoadDesignError : Event()
        object ShowStartDateDialog : Event()
        object SaveToAccountError : Event()
        object StartAutosaveToAccount : Event()
    }
}
