/*
 * Holds and updates the photobook configurator state on top of the shared canvas configurator
 * store, turning UI callbacks and typed actions into new state or one-shot events. Construction
 * reads the fragment arguments from the saved state handle, and the init block starts the initial
 * load when no configuration is present yet. Most changes go through setState with small reducers:
 * dispatch maps each Action to a reducer, and pageSelectedReducer reselects a page after template,
 * overview or add-page changes. Image-changing actions also restart a single job that watches
 * image persistence. Cart and article work is handed to the injected use cases, while price
 * requests retry until they succeed.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.os.Parcelable
import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorCoreState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.configurator.canvasAddToCartButtonClickedReducer
import de.sellato.myposterapp.canvas.configurator.canvasAddToCartFailedReducer
import de.sellato.myposterapp.canvas.configurator.canvasArticleUpdatedReducer
import de.sellato.myposterapp.canvas.configurator.canvasBackPressedReducer
import de.sellato.myposterapp.canvas.configurator.canvasCustomerProductCreatedReducer
import de.sellato.myposterapp.canvas.configurator.canvasCustomerProductUpdatedReducer
import de.sellato.myposterapp.canvas.configurator.canvasFilterClipartsByCategory
import de.sellato.myposterapp.canvas.configurator.canvasImageEditorResultReducer
import de.sellato.myposterapp.canvas.configurator.canvasImageEditorStartedReducer
import de.sellato.myposterapp.canvas.configurator.canvasImagePickerImagePoolResultReducer
import de.sellato.myposterapp.canvas.configurator.canvasImagePickerPageResultReducer
import de.sellato.myposterapp.canvas.configurator.canvasImagesPersistedReducer
import de.sellato.myposterapp.canvas.configurator.canvasSaveToAccountErrorReducer
import de.sellato.myposterapp.canvas.configurator.canvasSaveToAccountProgressReducer
import de.sellato.myposterapp.canvas.configurator.canvasStartAutosaveToAccountReducer
import de.sellato.myposterapp.canvas.configurator.canvasTextEditorResultReducer
import de.sellato.myposterapp.canvas.configurator.canvasUserLoggedInReducer
import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasData
import de.sellato.myposterapp.canvas.model.CanvasLayout
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.addPageToPhotobookConfiguration
import de.sellato.myposterapp.core.common.config.PriceRequestRetryDelay
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewFragmentResult
import de.sellato.myposterapp.feature.photobook.configurator.upselling.PhotobookUpsellingFragment
import de.sellato.myposterapp.feature.photobook.configurator.usecases.PhotobookConfiguratorAddToCartUseCase
import de.sellato.myposterapp.feature.photobook.configurator.usecases.PhotobookConfiguratorAddToCartUseCaseImpl
import de.sellato.myposterapp.feature.photobook.configurator.usecases.PhotobookConfiguratorLoadConfigurationUseCase
import de.sellato.myposterapp.feature.photobook.configurator.usecases.PhotobookConfiguratorLoadConfigurationUseCaseImpl
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import de.sellato.myposterapp.photobook.model.PhotobookPageType
import de.sellato.myposterapp.photobook.model.PhotobookTemplate
import de.sellato.myposterapp.photobook.model.util.leftPhotobookDoublePageNumber
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotobookConfiguratorStore(
    textLayouter: CanvasTextLayouter,
    tracking: Tracking,
    calculator: CanvasImageFitCalculator,
    imagePool: ImagePool,
    private val appApiClient: AppApiClient,
    private val translations: Translations,
    private val defaultExternalTextSize: Int,
    internal val orderManager: OrderManager,
    private val customerDataStorage: CustomerDataStorage,
    private val settingsStorage: SettingsStorage,
    private val remoteConfig: FirebaseRemoteConfig,
    loadConfigurationUseCase: PhotobookConfiguratorLoadConfigurationUseCaseImpl,
    addToCartUseCase: PhotobookConfiguratorAddToCartUseCaseImpl,
    savedStateHandle: SavedStateHandle
) : CanvasConfiguratorStore<PhotobookConfiguratorState, PhotobookConfiguration, PhotobookConfigurationPage, PhotobookConfiguratorStore.Event>(textLayouter, calculator, tracking, imagePool, savedStateHandle) {
    /**
     * The constructor's implementation arguments are stored under their interface types, so code
     * reaching these internal properties sees only the use case interfaces.
     */
    internal val loadConfigurationUseCase: PhotobookConfiguratorLoadConfigurationUseCase = loadConfigurationUseCase
    internal val addToCartUseCase: PhotobookConfiguratorAddToCartUseCase = addToCartUseCase

    /**
     * Read once when the store is built; the initial state, tracking, article updates and template
     * selection all take the article ID, entry type and refinement type from here.
     */
    internal val argsData = PhotobookConfiguratorFragmentArgs.fromSavedStateHandle(savedStateHandle).data

    override val data: CanvasData?
        get() = currentState.data

    /**
     * A getter, so it builds a new state on every access and reads the login flag from
     * customerDataStorage at that moment. The argument refinement type becomes the default only
     * when isDisplayed accepts it; otherwise it falls back to RefinementType.OHNE.
     */
    override val initialState: PhotobookConfiguratorState
        get() = PhotobookConfiguratorState(
            data = null,
            configuration = null,
            displayConfig = null,
            articleId = argsData.articleId,
            coreState = CanvasConfiguratorCoreState(
                isUserLoggedIn = customerDataStorage.isLoggedIn
            ),
            defaultRefinementType = argsData.refinementType.takeIf(::isDisplayed) ?: RefinementType.OHNE,
            isRefinable = false,
            loadingState = CanvasConfiguratorState.LoadingState.Initial,
            pagePrices = null
        )

    /**
     * Also a getter, so each access returns a new Config. The "photobook" prefix is passed to the
     * base store as its tracking prefix.
     */
    override val config
        get() = Config(
            defaultExternalTextSize = defaultExternalTextSize,
            trackingPrefix = "photobook",
            disableRefinementWhenNoElementIsRefined = true
        )

    /**
     * Holds the one running persistence-status collection, so observePersistedImages can cancel it
     * before it starts the next one.
     */
    private var imagesStatusJob: Job? = null

    /**
     * Loading is skipped when the state already holds a configuration. Otherwise InitialLoadBlock
     * runs in viewModelScope and is cancelled with the view model.
     */
    init {
        if (currentState.configuration == null) {
            viewModelScope.launch {
                loadInitialConfiguration()
            }
        }
    }

    /**
     * The settings flag is set before the entry-type check, so it is recorded even when no entry
     * type was passed and no tracking event is sent.
     */
    internal suspend fun trackConfiguratorStart() {
        settingsStorage.setConfiguratorStarted()

        val entryType = argsData.entryType ?: return

        tracking.tools.event("photobook_configuratorEntry", mapOf("option" to entryType.trackingName))

        // Only the two photo-cluster entry types send the extra geotag event, on top of the
        // general entry event.
        if (entryType == PhotobookEntryType.PHOTO_CLUSTERS_AUTO ||
            entryType == PhotobookEntryType.PHOTO_CLUSTERS_MANUAL
        ) {
            tracking.tools.event("geotag_configuratorOpen", null)
        }
    }

    /**
     * Before handing over to the base implementation, this may stop the flow to show the upselling
     * screen. skipUpselling bypasses the check, and so does the remote config flag
     * "enable_new_photobook_upselling" when it is off.
     */
    override fun addToCart(
        thumbnailRenderRootView: ViewGroup,
        navigateToCart: Boolean,
        skipUpselling: Boolean
    ) {
        val configuration = currentState.configuration

        if (!skipUpselling && remoteConfig.getBoolean("enable_new_photobook_upselling")) {
            // True only when no displayed refinement is chosen yet, the photobook offers
            // refinement, and some element on the first page has a refined style. The `== true`
            // test also proves configuration is non-null, which lets the next line use it without
            // a null check.
            val shouldAskForRefinement = !isDisplayed(configuration?.refinementType) &&
                configuration?.photobook?.isRefinementAvailable == true &&
                configuration.pages.first().canvas.elements.any { it.style.hasRefinement == true }

            // Emitting ShowUpselling and returning means super.addToCart is not reached; the cart
            // flow has to be started again, for example with skipUpselling set.
            if (shouldAskForRefinement) {
                emitEvent(PhotobookConfiguratorStore.Event.ShowUpselling)
                return
            }
        }

        super.addToCart(thumbnailRenderRootView, navigateToCart, skipUpselling)
    }

    /**
     * Returns only after a successful response has been applied to the state. Each error waits
     * PriceRequestRetryDelay and then calls this method again with the same photobook and
     * refinement type.
     */
    suspend fun updatePrice(
        photobook: Photobook,
        refinementType: RefinementType
    ) {
        when (val result = appApiClient.photobook.getPhotobookPrice(photobook, refinementType)) {
            is AppApiResult.Success -> {
                setState { PhotobookConfiguratorStoreUpdatePrice(result.response)(it) }
            }
            is AppApiResult.Error -> {
                delay(PriceRequestRetryDelay)
                updatePrice(photobook, refinementType)
            }
        }
    }

    /**
     * The initial load logic lives in InitialLoadBlock, which is built with this store and invoked
     * at once.
     */
    private suspend fun loadInitialConfiguration() = InitialLoadBlock(this)()

    /**
     * Updating needs the article ID from the fragment arguments. When it is null, checkNotNull
     * throws IllegalStateException with the given message before the use case is called.
     */
    override suspend fun updateArticle(
        configuration: PhotobookConfiguration,
        overlayGroup: ViewGroup
    ): Result<Unit> {
        val articleId = checkNotNull(argsData.articleId) { "The photobook article cannot be updated without an article ID." }

        return addToCartUseCase.updateArticle(
            articleId = articleId,
            configuration = configuration,
            overlayGroup = overlayGroup
        )
    }

    /**
     * Creating an article needs no article ID, but it passes the argument entry type along with
     * the configuration to the use case.
     */
    override suspend fun createArticle(
        configuration: PhotobookConfiguration,
        overlayGroup: ViewGroup
    ): Result<Unit> =
        addToCartUseCase.createArticle(
            configuration = configuration,
            entryType = argsData.entryType,
            overlayGroup = overlayGroup
        )

    /**
     * Returns an empty string when there is no configuration. The page type decides the label: the
     * cover and page position 1 of a single-page layout use the right-page name, other single
     * pages use the left-page name, and double pages fill a translated template with both page
     * numbers.
     */
    override fun getPageNameForPosition(position: Int): String {
        val page = currentState.configuration?.pages?.get(position)

        val hasSinglePages = currentState.configuration?.photobook?.hasSinglePages == true

        return when (page?.type) {
            PhotobookPageType.COVER -> {
                translations.rightPhotobookPageName(position, page.type, hasSinglePages)
            }
            PhotobookPageType.SINGLE -> {
                if (position == 1) {
                    translations.rightPhotobookPageName(position, page.type, hasSinglePages)
                } else {
                    translations.leftPhotobookPageName(position, page.type, hasSinglePages)
                }
            }
            PhotobookPageType.DOUBLE -> {
                // The right number depends on whether the photobook has single pages. For position
                // 3 it is 5 with single pages (3 * 2 - 1) and 6 without (3 * 2).
                val leftPage = leftPhotobookDoublePageNumber(position, hasSinglePages)

                val rightPage = if (hasSinglePages) {
                    position * 2 - 1
                } else {
                    position * 2
                }

                // The translation is expected to contain the placeholders [LEFT] and [RIGHT]; each
                // one is replaced by its page number.
                translations.get("configurator.page.doublePage")
                    .replace("[LEFT]", leftPage.toString())
                    .replace("[RIGHT]", rightPage.toString())
            }
            null -> ""
        }
    }

    override fun onBackgroundsFilterSelected(filter: CanvasAssetFilter) {
        setState { backgroundsFilterSelected(filter) }
    }

    /**
     * This only asks the UI for confirmation; the page is removed when onConfirmRemovePage runs
     * afterwards.
     */
    override fun onRemovePageClick() {
        emitEvent(PhotobookConfiguratorStore.Event.StartRemovePageDialog)
    }

    fun onConfirmRemovePage() = setState { confirmRemovePage() }

    /**
     * The upselling result is applied in viewModelScope through a separate action object that gets
     * this store, the result and the view.
     */
    fun onUpsellingSuccess(result: PhotobookUpsellingFragment.Result, view: ViewGroup) {
        viewModelScope.launch { PhotobookConfiguratorStoreUpsellingSuccessAction(this@PhotobookConfiguratorStore, result, view)() }
    }

    /**
     * When either the configuration or the canvas data is missing, the state is returned
     * unchanged.
     */
    override fun onAddPageClick() {
        setState { state ->
            var newState = state
            val configuration = state.configuration
            val data = state.data

            if (configuration != null && data != null) {
                // The helper returns a pair: the configuration with the new pages, and the list of
                // pages it added.
                val photobookAddPageResult = addPageToPhotobookConfiguration(
                    configuration = configuration,
                    designs = configuration.template.assets.designs,
                    fonts = data.getFonts(),
                    textLayouter = textLayouter,
                    imageFitCalculator = imageFitCalculator
                )

                val addedConfiguration = photobookAddPageResult.first
                val addedPages = photobookAddPageResult.second

                newState = newState.set(configuration = addedConfiguration)

                // Only when pages were really added is the first of them selected, so the editor
                // moves to the new page.
                if (addedPages.isNotEmpty()) {
                    newState = pageSelectedReducer(
                        state = newState,
                        page = addedPages.first()
                    )
                }
            }

            return@setState newState
        }
    }

    /**
     * Layout selection uses a reducer that gets this store as well as the chosen layout.
     */
    override fun onSelectLayout(canvasLayout: CanvasLayout) {
        setState { PhotobookLayoutSelectReducer(canvasLayout, this@PhotobookConfiguratorStore).reduce(it) }
    }

    /**
     * Images exempt from the image pool are left out, and a missing configuration gives an empty
     * list. The previous job is cancelled first, so only the latest image list is watched; its
     * results go to PersistedImagesCollector.
     */
    override fun observePersistedImages(state: PhotobookConfiguratorState) {
        val images = state.configuration?.images?.filter { !it.isExemptFromImagePool } ?: listOf()

        imagesStatusJob?.cancel()
        imagesStatusJob = viewModelScope.launch {
            imagePool.getImagesPersistenceStatusFlow(images)
                .collect(PersistedImagesCollector(this@PhotobookConfiguratorStore))
        }
    }

    override fun onSelectPage(page: PhotobookConfigurationPage) {
        setState { PhotobookPageSelectReducer(page).reduce(it) }
    }

    /**
     * Every action is reduced inside one setState call. For the image actions,
     * observePersistedImages is called with the reduced state, so persistence tracking follows the
     * new image set.
     */
    fun dispatch(action: PhotobookConfiguratorStore.Action) {
        setState { state ->
            when (action) {
                is Action.AddToCartButtonClicked -> state.copy(coreState = canvasAddToCartButtonClickedReducer(state.coreState))
                is Action.AddToCartFailed -> state.copy(coreState = canvasAddToCartFailedReducer(state.coreState))
                is Action.BackPressed -> state.copy(coreState = canvasBackPressedReducer(state.coreState))
                is Action.ImageEditorResult -> {
                    // With no selected page the state stays as it is, but persistence observation
                    // is still restarted.
                    val selectedPage = state.selectedPage
                    (
                        if (selectedPage != null) {
                            canvasImageEditorResultReducer(state, selectedPage, action.items, imageFitCalculator).self
                        } else {
                            state
                        }
                        ).also {
                        observePersistedImages(it)
                    }
                }
                is Action.ImagePickerPageResult -> canvasImagePickerPageResultReducer(
                    state,
                    action.images,
                    action.slotId,
                    imageFitCalculator
                ).self.also {
                    observePersistedImages(it)
                }
                is Action.ImagePickerClipboardResult -> state.copy(
                    configuration = state.configuration?.let { canvasImagePickerImagePoolResultReducer(it, action.images).self }
                ).also {
                    observePersistedImages(it)
                }
                is Action.OverviewResult -> {
                    // Images removed in the overview are reset to ImageEffect.ORIGINAL and put in
                    // front of the existing unused images. The configuration is replaced by the
                    // one returned from the overview.
                    val removedImages = action.result.removedImages.map { image ->
                        image.copy(imageEffect = ImageEffect.ORIGINAL)
                    }

                    var overviewState = state.copy(
                        configuration = action.configuration.copy(
                            unusedImages = removedImages + (state.configuration?.unusedImages ?: listOf())
                        )
                    )

                    // Reselect the page that was chosen for editing in the overview
                    val editPage = overviewState.pages?.firstOrNull { page ->
                        val editPageId = action.result.editPageId
                        // A null edit page ID matches no page, so no page is reselected.
                        editPageId != null && page.id == editPageId
                    }

                    if (editPage != null) {
                        overviewState = pageSelectedReducer(
                            state = overviewState,
                            page = editPage
                        )
                    }

                    overviewState
                }
                is Action.TextEditorResult -> canvasTextEditorResultReducer(state, action.items).self
                is Action.ImagesPersisted -> canvasImagesPersistedReducer(state, action.errorUploadIds).self
                is Action.ArticleUpdated -> state.copy(coreState = canvasArticleUpdatedReducer(state.coreState))
                is Action.LoadNewTemplate -> state.copy(loadingState = CanvasConfiguratorState.LoadingState.Initial)
                is Action.ImageEditorStarted -> state.copy(coreState = canvasImageEditorStartedReducer(state.coreState))
                is Action.SaveDraft -> state.copy(loadingState = CanvasConfiguratorState.LoadingState.Saving)
                is Action.PhotobookPersisted -> if (state.loadingState == CanvasConfiguratorState.LoadingState.Saving) state.copy(loadingState = CanvasConfiguratorState.LoadingState.Loaded) else state
                is Action.SaveToAccountError -> state.copy(coreState = canvasSaveToAccountErrorReducer(state.coreState))
                is Action.CustomerPhotobookCreated -> state.copy(
                    configuration = state.configuration?.copy(id = action.id),
                    coreState = canvasCustomerProductCreatedReducer(state.coreState)
                )
                is Action.CustomerPhotobookUpdated -> state.copy(coreState = canvasCustomerProductUpdatedReducer(state.coreState))
                is Action.SaveToAccountProgress -> state.copy(coreState = canvasSaveToAccountProgressReducer(state.coreState, progress = action.progress))
                is Action.TemplateSelected -> {
                    // Template selection needs the canvas data; without it the state is not
                    // changed.
                    val data = state.data ?: return@setState state

                    // Precondition: the template ID must appear in data.templateInfos, because
                    // first throws NoSuchElementException when nothing matches.
                    val product = data.templateInfos.first { info ->
                        info.id == action.template.id
                    }

                    // Refinement is offered only when the photobook supports it and the canvas
                    // data does not disable it.
                    val refinementAvailable = action.configuration?.photobook?.isRefinementAvailable == true &&
                        !data.isRefinementDisabled

                    // The first matching branch wins. When refinement is unavailable the type is
                    // OHNE. Otherwise it comes from the fragment arguments on initial creation, or
                    // from the configuration; a null at either place becomes OHNE.
                    val refinementType = when {
                        !refinementAvailable -> RefinementType.OHNE
                        action.initialCreation -> argsData.refinementType ?: RefinementType.OHNE
                        action.configuration != null -> action.configuration.refinementType ?: RefinementType.OHNE
                        else -> RefinementType.OHNE
                    }

                    // A default that is already displayed is kept; otherwise the refinement type
                    // just worked out becomes the default.
                    val defaultRefinementType = (
                        state.defaultRefinementType.takeIf {
                            isDisplayed(it)
                        } ?: refinementType
                        )

                    // Only the first page's canvas gets the refinement type, and action.pages must
                    // not be empty. The copied list then replaces index 0 with that page.
                    val firstPage = action.pages.first().let {
                        it.set(
                            canvas = it.canvas.setRefinementType(refinementType)
                        )
                    }
                    val modifiedPages = action.pages.toMutableList().also {
                        it[0] = firstPage
                    }

                    // When the action carries no configuration, the state is returned unchanged,
                    // and the values computed above are dropped.
                    val configuration = action.configuration?.copy(
                        template = action.template,
                        productionTime = data.productionTime,
                        pages = modifiedPages,
                        selectedTemplateInfo = product
                    ) ?: return@setState state

                    // The page at the currently selected position can be missing; then the
                    // selected page ID is null and the layout list is empty.
                    val firstPageOrNull = configuration.pages.getOrNull(state.selectedPagePosition)

                    var pageState = state.copy(
                        coreState = state.coreState.copy(
                            selectedPageId = firstPageOrNull?.id,
                            layouts = firstPageOrNull?.let {
                                filterDesigns(
                                    designs = action.template.assets.designs,
                                    page = it
                                )
                            } ?: listOf(),
                            cliparts = canvasFilterClipartsByCategory(
                                filter = CanvasAssetFilter.All,
                                templateCliparts = action.template.assets.cliparts,
                                allCliparts = data.cliparts
                            ),
                            selectedClipartsFilter = CanvasAssetFilter.All
                        ),
                        configuration = configuration,
                        loadingState = CanvasConfiguratorState.LoadingState.Loaded,
                        defaultRefinementType = defaultRefinementType,
                        isRefinable = refinementAvailable
                    )

                    // Afterwards the first page is selected in any case, which replaces the
                    // selection made from the old position.
                    pageState = pageSelectedReducer(
                        state = pageState,
                        page = configuration.pages.first()
                    )

                    pageState
                }
                is Action.StartAutoSaveToAccount -> state.copy(coreState = canvasStartAutosaveToAccountReducer(state.coreState))
                is Action.UserLoggedIn -> state.copy(coreState = canvasUserLoggedInReducer(state.coreState))
                is Action.SetName -> state.configuration?.let { configuration ->
                    state.set(
                        configuration = configuration.copy(
                            name = action.name
                        )
                    )
                } ?: state
            }
        }
    }

    /**
     * All inputs that dispatch can reduce; data-carrying cases are classes and plain signals are
     * objects.
     */
    sealed class Action : Store.Action {
        class TemplateSelected(
            val configuration: PhotobookConfiguration?,
            val pages: List<PhotobookConfigurationPage>,
            val template: PhotobookTemplate
        ) : Action() {
            /**
             * Fixed at false for every instance created from this class.
             */
            val initialCreation = false
        }

        class ImageEditorResult(val items: List<ImageEditorItem>) : Action()
        class TextEditorResult(val items: List<ConfigurationCanvasText>) : Action()
        class ImagePickerPageResult(val images: List<Image>, val slotId: Long?) : Action()
        class ImagePickerClipboardResult(val images: List<Image>) : Action()
        class ImagesPersisted(val errorUploadIds: Set<String>) : Action()
        class SaveToAccountProgress(val progress: Int) : Action()
        class CustomerPhotobookCreated(val id: Long) : Action()
        class OverviewResult(
            val configuration: PhotobookConfiguration,
            val result: PhotobookOverviewFragmentResult
        ) : Action()

        class SetName(val name: String) : Action()
        class PhotobookPersisted(val configuration: PhotobookConfiguration) : Action()

        object ArticleUpdated : Action()
        object AddToCartFailed : Action()
        object LoadNewTemplate : Action()
        object BackPressed : Action()
        object ImageEditorStarted : Action()
        object SaveDraft : Action()
        object StartAutoSaveToAccount : Action()
        object SaveToAccountError : Action()
        object CustomerPhotobookUpdated : Action()
        object UserLoggedIn : Action()
        object AddToCartButtonClicked : Action()
    }

    /**
     * One-shot signals to the UI, such as the upselling and remove-page requests emitted above.
     */
    sealed class Event : Store.Event {
        object StartAutosaveToAccount : Event()
        object SaveToAccountError : Event()
        object ShowUpselling : Event()
        object StartRemovePageDialog : Event()
        object LoadError : Event()
    }
}
