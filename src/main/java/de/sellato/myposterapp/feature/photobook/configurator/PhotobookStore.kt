/*
 * Turns user and system actions for the photobook configurator into new immutable PhotobookState
 * values. Most actions go to shared canvas reducers, while adding texts, deleting pages,
 * reordering texts and switching templates are handled here. The initial state comes from the
 * stored draft when the navigation arguments mark one; otherwise it starts with no configuration.
 * Several branches read the lateinit photobookData, so setPhotobookData must run before those
 * actions are dispatched. subscribeOnReady holds back lifecycle owners and their consumers until
 * the data arrives, then attaches them to the state.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope

import de.sellato.myposterapp.core.canvas.CanvasConfiguratorState
import de.sellato.myposterapp.core.canvas.canvasAddToCartButtonClickedReducer
import de.sellato.myposterapp.core.canvas.canvasAddToCartFailedReducer
import de.sellato.myposterapp.core.canvas.canvasArticleUpdatedReducer
import de.sellato.myposterapp.core.canvas.canvasBackPressedReducer
import de.sellato.myposterapp.core.canvas.canvasBackgroundSelectedReducer
import de.sellato.myposterapp.core.canvas.canvasBackgroundsTabClickedReducer
import de.sellato.myposterapp.core.canvas.canvasClipartClickedReducer
import de.sellato.myposterapp.core.canvas.canvasClipartDroppedReducer
import de.sellato.myposterapp.core.canvas.canvasClipartScaleFinishedReducer
import de.sellato.myposterapp.core.canvas.canvasClipartsTabClickedReducer
import de.sellato.myposterapp.core.canvas.canvasCustomerProductCreatedReducer
import de.sellato.myposterapp.core.canvas.canvasCustomerProductUpdatedReducer
import de.sellato.myposterapp.core.canvas.canvasDeleteSelectedElementReducer
import de.sellato.myposterapp.core.canvas.canvasDesignsTabClickedReducer
import de.sellato.myposterapp.core.canvas.canvasDetailBottomSheetCollapsedReducer
import de.sellato.myposterapp.core.canvas.canvasElementDragFinishedReducer
import de.sellato.myposterapp.core.canvas.canvasElementDragStartedReducer
import de.sellato.myposterapp.core.canvas.canvasFilterClipartsByCategory
import de.sellato.myposterapp.core.canvas.canvasImageDragEndedReducer
import de.sellato.myposterapp.core.canvas.canvasImageDragStartedReducer
import de.sellato.myposterapp.core.canvas.canvasImageDroppedOnImagePoolReducer
import de.sellato.myposterapp.core.canvas.canvasImageDroppedOnSlotReducer
import de.sellato.myposterapp.core.canvas.canvasImageEditorResultReducer
import de.sellato.myposterapp.core.canvas.canvasImageEditorStartedReducer
import de.sellato.myposterapp.core.canvas.canvasImagePickerImagePoolResultReducer
import de.sellato.myposterapp.core.canvas.canvasImagePickerPageResultReducer
import de.sellato.myposterapp.core.canvas.canvasImagePoolImageClickedReducer
import de.sellato.myposterapp.core.canvas.canvasImagePoolImageRemoveButtonClickedReducer
import de.sellato.myposterapp.core.canvas.canvasImagePoolUnusedImagesTabSelectedReducer
import de.sellato.myposterapp.core.canvas.canvasImagePoolUsedImagesTabSelectedReducer
import de.sellato.myposterapp.core.canvas.canvasImagesPersistedReducer
import de.sellato.myposterapp.core.canvas.canvasImagesTabClickedReducer
import de.sellato.myposterapp.core.canvas.canvasNewClipartSelectedReducer
import de.sellato.myposterapp.core.canvas.canvasSaveToAccountErrorReducer
import de.sellato.myposterapp.core.canvas.canvasSaveToAccountProgressReducer
import de.sellato.myposterapp.core.canvas.canvasSlotClickedReducer
import de.sellato.myposterapp.core.canvas.canvasStartAutosaveToAccountReducer
import de.sellato.myposterapp.core.canvas.canvasTextEditorResultReducer
import de.sellato.myposterapp.core.canvas.canvasUserLoggedInReducer
import de.sellato.myposterapp.core.common.util.RectF
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.canvas.CanvasBackgroundInfo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipart
import de.sellato.myposterapp.core.model.domain.canvas.CanvasDesignFilterMode
import de.sellato.myposterapp.core.model.domain.canvas.CanvasMaskScalingType
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasTextStyle
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookDesign
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplate
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import de.sellato.myposterapp.core.util.photobook.CanvasTextLayouter
import de.sellato.myposterapp.core.util.photobook.addPageToPhotobookConfiguration
import de.sellato.myposterapp.core.util.photobook.fonts
import de.sellato.myposterapp.core.util.photobook.generatePhotobookDisplayConfig
import de.sellato.myposterapp.feature.photobook.configurator.util.deletePage
import de.sellato.myposterapp.feature.photobook.configurator.util.findLastDoublePagePosition

import de.sellato.myposterapp.core.canvas.texteditor.textSizeDisplayToCanvas

import kotlin.random.Random

import kotlinx.coroutines.launch

/**
 * defaultDisplayTextSize is in display units and is converted to canvas units for each page when a
 * text is added; appState supplies the integer ids of new texts.
 */
internal class PhotobookStore(
    private val textLayouter: CanvasTextLayouter,
    private val imageFitCalculator: CanvasImageFitCalculator,
    private val orderManager: OrderManager,
    private val productDraftStorage: ProductDraftStorage,
    private val defaultDisplayTextSize: Int,
    private val appState: AppState,
    private val customerDataStorage: CustomerDataStorage,
    savedStateHandle: SavedStateHandle
) : Store<PhotobookState, PhotobookStore.Action>(savedStateHandle) {

    /**
     * Navigation arguments are read once at construction. Their isDraft, articleId and
     * accountCompositionId values shape only the initial state.
     */
    private val argsData = PhotobookFragmentArgs.fromSavedStateHandle(savedStateHandle).data

    /**
     * Anyone can read this, but only setPhotobookData sets it. Reading it earlier throws
     * UninitializedPropertyAccessException, so every reducer branch that touches it depends on
     * setPhotobookData having run.
     */
    lateinit var photobookData: PhotobookData
        private set

    // stays null until the photobook data has been delivered
    private var photobookDataInternal: PhotobookData? = null

    override fun getInitialState(): PhotobookState {
        // The draft configuration is loaded only when the arguments mark a draft; otherwise the
        // state starts with a null configuration and no display config.
        val configuration = if (argsData.isDraft) productDraftStorage.getPhotobookConfiguration() else null
        val configurationDisplayConfig = configuration?.generatePhotobookDisplayConfig()
        // The article id is kept only if it matches an article in the current order, otherwise it
        // is null. Clipart categories are the distinct categories in first-seen order, so [a, b,
        // a] gives [a, b]; while no data is set the list is empty. The autosave timestamp is set
        // only when an account composition id was passed.
        return PhotobookState(
            configuration,
            configurationDisplayConfig,
            selectedArticleId = orderManager.order.photobookArticles.firstOrNull { it.id == argsData.articleId }?.id,
            availableDesigns = emptyList(),
            coreState = CanvasConfiguratorState(
                availableClipartCategories = (photobookDataInternal?.cliparts ?: emptyList())
                    .map { it.category }
                    .distinct(),
                isAutoSaveToAccountEnabled = customerDataStorage.isLoggedIn(),
                autoSaveToAccountTimestamp = System.currentTimeMillis().takeIf { argsData.accountCompositionId != null }
            )
        )
    }

    /**
     * Branches that cannot apply return the incoming state unchanged rather than failing. Because
     * Action is sealed, this when must cover every subclass.
     */
    override fun reduce(state: PhotobookState, action: Action): PhotobookState = when (action) {
        is Action.TemplateSelected -> {
            // first throws NoSuchElementException when no template info has the template's id. The
            // lookup runs before the null check on action.configuration below.
            val productionData = photobookData.templateInfos.first { it.id == action.template.id }
            // A null configuration in the action leaves the state untouched. Otherwise pages,
            // template, its production info and the data's production time replace those of the
            // given configuration.
            val configuration = action.configuration?.copy(
                pages = action.pages,
                template = action.template,
                templateInfo = productionData,
                productionTime = photobookData.productionTime
            ) ?: return state
            // The selected position is kept across the template change. If the new page list is
            // shorter, no page is selected: selectedPageId becomes null and availableDesigns is
            // empty.
            val selectedPage = configuration.pages.getOrNull(state.selectedPagePosition)
            // The clipart category filter is reset to null, and cliparts are refiltered from the
            // new template's cliparts.
            state.copy(
                configuration = configuration,
                configurationDisplayConfig = configuration.generatePhotobookDisplayConfig(),
                availableDesigns = if (selectedPage != null) action.template.assets.designs.filterDesigns(
                    selectedPage,
                    CanvasDesignFilterMode.ALL
                ) else emptyList(),
                coreState = state.coreState.copy(
                    selectedPageId = selectedPage?.id,
                    cliparts = canvasFilterClipartsByCategory(
                        action.template.assets.cliparts ?: emptyList(),
                        photobookData.cliparts,
                        null
                    ),
                    selectedClipartCategory = null
                )
            )
        }

        // Adds one empty, editable text at a random spot on the selected page and writes that page
        // back at the selected position. Nothing happens without a selected page.
        Action.AddTextButtonClicked -> {
            // Reads the lateinit property once for this branch; this throws if the data has not
            // been set.
            val photobookData = photobookData
            val selectedPage = state.selectedPage ?: return state
            // Throws if a page is selected while the configuration is null.
            val configuration = state.configuration!!
            val productionData = configuration.photobook.productionData
            // real page height, used to convert the default display text size to canvas units
            val pageHeightDisplay = if (selectedPage.type == PhotobookPageType.COVER) {
                productionData.coverSize.height
            } else {
                productionData.height
            }
            // A single page counts double width, so its text box is half the canvas width. With
            // canvas width 1000, a single page gives pageWidthCanvas 2000 and a box width of 500,
            // while a double or cover page gives 250.
            val pageWidthCanvas = if (selectedPage.type == PhotobookPageType.SINGLE) {
                selectedPage.canvas.width * 2
            } else {
                selectedPage.canvas.width
            }
            // the new text box spans a quarter of the width and a fifth of the height
            val relativeWidth = 4.0
            val relativeHeight = 5.0
            val relativeSpawnWidth = pageWidthCanvas / relativeWidth
            val relativeSpawnHeight = selectedPage.canvas.height / relativeHeight

            // pick the first available colour whose brightness differs from the page background
            val bgvalue = selectedPage.canvas.background.style.backgroundColor
            // lightMode is true only when a background colour is set and its luminance is below
            // 0.5. With no background colour it is false, so the first colour with luminance below
            // 0.5 is picked.
            val lightMode = bgvalue != null && ColorUtils.calculateLuminance(bgvalue) < 0.5
            // If no colour meets the rule, the first colour is used; an empty colour list throws.
            // substring(2) drops the first two hex digits, the alpha byte of an opaque ARGB int:
            // 0xFF336699 becomes "ff336699" and then "#336699".
            val primaryColor = (
                photobookData.colors.firstOrNull { (ColorUtils.calculateLuminance(it) < 0.5) != lightMode }
                    ?: photobookData.colors.first()
                )
                .let { "#${Integer.toHexString(it).substring(2)}" }

            // The origin keeps the box's right and bottom edges inside the canvas. For a double
            // page of 1000×800 the box is 250×160, so X is in [0, 750) and Y in [0, 640).
            // Random.nextDouble needs its upper bound above zero, so the canvas must be larger
            // than the box.
            val spawnPointX = Random.nextDouble(0.0, (selectedPage.canvas.width - relativeSpawnWidth).toDouble())
            val spawnPointY = Random.nextDouble(0.0, (selectedPage.canvas.height - relativeSpawnHeight).toDouble())

            // The min values equal the spawn values, so the initial size is also the minimum size.
            // The font lookup throws if no font has the default family.
            val newText = ConfigurationCanvasText(
                id = appState.getIntId(),
                displayText = "",
                value = "",
                originX = spawnPointX,
                originY = spawnPointY,
                rotation = 0,
                minX = spawnPointX,
                minY = spawnPointY,
                width = relativeSpawnWidth,
                height = relativeSpawnHeight,
                minWidth = relativeSpawnWidth,
                minHeight = relativeSpawnHeight,
                aspectRatio = 0.0,
                scalingType = CanvasMaskScalingType.FREE,
                isEditable = true,
                curveInfo = null,
                style = ConfigurationCanvasTextStyle(
                    font = photobookData.fonts.first { it.fontFamily == photobookData.defaults.fontFamily },
                    size = defaultDisplayTextSize.textSizeDisplayToCanvas(
                        pageHeightDisplay,
                        selectedPage.canvas.height
                    ),
                    color = primaryColor,
                    alignment = TextAlignment.LEFT,
                    style = FontStyle.REGULAR,
                    opacity = 100,
                    lineHeight = 1.0f,
                    textShadow = "",
                    charactersPerSecond = 0.0,
                    curvePath = "",
                    isRightToLeft = false
                )
            )

            // The new text is appended last in the page's text list.
            val newPage = selectedPage.copy(
                canvas = selectedPage.canvas.copy(
                    texts = selectedPage.canvas.texts + newText
                )
            )

            state.setConfiguration(configuration.mutatePages { pages ->
                pages[state.selectedPagePosition] = newPage
            })
        }
        // Deletes the selected double page along with the pages deletePage removes with it. Their
        // images return to the pool with the ORIGINAL effect, and then a neighbouring page is
        // selected.
        Action.DeletePageButtonClicked -> {
            val photobookData = photobookData
            val configuration = state.configuration ?: return state
            val photobook = configuration.photobook ?: return state
            val page = state.selectedPage ?: return state
            if (page.type != PhotobookPageType.DOUBLE) return state
            // A deletion must keep the count at or above the minimum. With minimum 24 and step 2,
            // counts 24 and 25 are refused and 26 is allowed.
            if (configuration.pageCount < photobook.pageCountMin + photobook.pageCountStep) return state

            val (updatedPages, removedPages) = deletePage(photobook.pageCountStep, page, configuration.pages)
            // The last double page is looked up in the page list before deletion.
            val lastDoublePage = configuration.pages[configuration.pages.findLastDoublePagePosition()]
            // From position 10 with step 2 the new index is 9. With step 4 and the last double
            // page deleted it is 8.
            val newSelectedPageIndex = state.selectedPagePosition - if (photobook.pageCountStep == 4 && page.id == lastDoublePage.id) 2 else 1
            // The page is taken from the pre-deletion list. An out-of-range index, such as -1 from
            // position 0, falls back to the deleted page itself.
            val newSelectedPage = configuration.pages.getOrNull(newSelectedPageIndex) ?: page

            val newConfiguration = configuration.setPages(updatedPages)
            // images of the deleted pages go back to the unused pool
            val removedImages = removedPages.flatMap { it.canvas.slots }.mapNotNull { it.photo?.image }
            val unusedImages = configuration.unusedImages + removedImages.map {
                it.copy(
                    effect = ImageEffect.ORIGINAL
                )
            }

            // Runs page selection on the updated state so that selection-derived data follows the
            // new page list.
            pageSelectedReducer(
                state.copy(configuration = newConfiguration.copy(unusedImages = unusedImages)),
                Action.PageSelected(newSelectedPage),
                photobookData
            )
        }
        is Action.PageSelected -> pageSelectedReducer(
            state,
            action,
            photobookData
        )
        is Action.SlotClicked -> canvasSlotClickedReducer(state, action.slot).self
        is Action.ClipartClicked -> canvasClipartClickedReducer(state, action.clipart).self
        is Action.TextClicked -> {
            // Clicking an unselected text moves it to the end of the page's list and selects it;
            // clicking the selected text again only clears the selection. With texts [A, B, C],
            // clicking A gives [B, C, A] with A selected; clicking A again leaves the order and
            // sets the selection to null.
            val text = action.text
            val selectedElementId = state.coreState.selectedElementId
            when {
                selectedElementId == null || text.id != selectedElementId -> {
                    val configuration = state.configuration ?: return state
                    val pagePosition = state.selectedPagePosition
                    // The page is read by position from the configuration. A text not found on
                    // that page leaves the state unchanged.
                    val page = configuration.pages.getOrNull(pagePosition) ?: return state
                    val index = page.canvas.texts.indexOfFirst { it.id == text.id }
                    if (index == -1) return state
                    state.copy(
                        configuration = configuration.mutatePages { pages ->
                            val texts = page.canvas.texts.toMutableList()
                            // removeAt followed by add keeps the other texts in their relative
                            // order.
                            texts.add(texts.removeAt(index))
                            pages[pagePosition] = page.copy(canvas = page.canvas.copy(texts = texts))
                        },
                        coreState = state.coreState.copy(
                            selectedElementId = page.canvas.texts[index].id
                        )
                    )
                }
                else -> state.copy(coreState = state.coreState.copy(selectedElementId = null))
            }
        }
        is Action.ClipboardImageClicked -> canvasImagePoolImageClickedReducer(
            state,
            action.imageId,
            imageFitCalculator
        ).self
        is Action.ClipboardImageRemoveButtonClicked -> canvasImagePoolImageRemoveButtonClickedReducer(
            state,
            action.position
        ).self
        is Action.ImageDragStarted -> state.copy(
            coreState = canvasImageDragStartedReducer(
                state.coreState,
                action.page?.id
            )
        )
        Action.ImageDragEnded -> state.copy(coreState = canvasImageDragEndedReducer(state.coreState))
        is Action.ImageDroppedOnSlot -> canvasImageDroppedOnSlotReducer(
            state,
            action.imageInstanceId,
            action.targetPage,
            action.targetSlot,
            action.mimeType,
            imageFitCalculator
        ).self
        is Action.ImageDroppedOnClipboard -> canvasImageDroppedOnImagePoolReducer(
            state,
            action.slotId,
            action.imageInstanceId
        ).self
        // Sheet, tab and back-press actions change only coreState through the shared canvas
        // reducers; the configuration stays as it is.
        Action.DetailBottomSheetCollapsed -> state.copy(
            coreState = canvasDetailBottomSheetCollapsedReducer(
                state.coreState
            )
        )
        Action.DesignsTabClicked -> state.copy(coreState = canvasDesignsTabClickedReducer(state.coreState))
        Action.ImagesTabClicked -> state.copy(coreState = canvasImagesTabClickedReducer(state.coreState))
        Action.ClipartsTabClicked -> state.copy(coreState = canvasClipartsTabClickedReducer(state.coreState))
        // Each of the three design tab actions maps to one filter mode: ALL, WITH_TEXT or
        // WITHOUT_TEXT.
        Action.AllDesignsTabSelected -> designFilterModeSelected(state, CanvasDesignFilterMode.ALL)
        Action.BackgroundsTabClicked -> state.copy(coreState = canvasBackgroundsTabClickedReducer(state.coreState))
        Action.ImagePoolUnusedImagesTabSelected -> state.copy(
            coreState = canvasImagePoolUnusedImagesTabSelectedReducer(
                state.coreState
            )
        )
        Action.ImagePoolUsedImagesTabSelected -> state.copy(
            coreState = canvasImagePoolUsedImagesTabSelectedReducer(
                state.coreState
            )
        )
        Action.DesignsWithTextTabSelected -> designFilterModeSelected(
            state,
            CanvasDesignFilterMode.WITH_TEXT
        )
        Action.DesignsWithoutTextTabSelected -> designFilterModeSelected(
            state,
            CanvasDesignFilterMode.WITHOUT_TEXT
        )
        is Action.DesignSelected -> designSelectedReducer(
            state,
            action,
            photobookData.fonts,
            textLayouter,
            imageFitCalculator
        )
        Action.BackPressed -> state.copy(coreState = canvasBackPressedReducer(state.coreState))
        Action.ImageEditorStarted -> state.copy(coreState = canvasImageEditorStartedReducer(state.coreState))
        is Action.ImageEditorResult -> {
            // Editor results are dropped when no page is selected.
            val page = state.selectedPage ?: return state
            canvasImageEditorResultReducer(
                state,
                page,
                items = action.items,
                imageFitCalculator = imageFitCalculator
            ).self
        }
        is Action.TextEditorResult -> canvasTextEditorResultReducer(state, action.items).self
        is Action.ImagePickerPageResult -> canvasImagePickerPageResultReducer(
            state,
            action.images,
            action.slotId,
            imageFitCalculator
        ).self
        is Action.ImagePickerClipboardResult -> state.copy(
            configuration = state.configuration?.let {
                // With a null configuration the picked images are dropped, but the picker is still
                // marked closed.
                canvasImagePickerImagePoolResultReducer(
                    it,
                    action.images
                ).self
            },
            coreState = state.coreState.copy(
                isImagePickerOpen = false
            )
        )
        is Action.OverviewResult -> {
            // removed images go back to the unused pool
            val newImages = action.removedImages.map {
                // Images removed in the overview lose any effect and return as ORIGINAL.
                it.copy(
                    effect = ImageEffect.ORIGINAL
                )
            }
            val oldImages = state.configuration?.unusedImages ?: emptyList()
            // The overview's configuration replaces the current one. Its unusedImages are
            // overwritten by the old state's pool plus the removed images: old [a] with removed
            // [b] gives [a, b] with b set to ORIGINAL.
            state.copy(
                configuration = action.configuration.copy(
                    unusedImages = oldImages + newImages
                )
            )
        }
        is Action.AddPageButtonClicked -> {
            // photobookData is read before the null check, so this throws before the data is set.
            // The new page is built from the current template's designs.
            val fonts = photobookData.fonts
            val configuration = state.configuration ?: return state
            state.setConfiguration(
                configuration.addPageToPhotobookConfiguration(
                    configuration.template.assets.designs,
                    fonts,
                    textLayouter,
                    imageFitCalculator
                )
            )
        }
        Action.AddToCartButtonClicked -> state.copy(coreState = canvasAddToCartButtonClickedReducer(state.coreState))
        Action.AddToCartFailed -> state.copy(coreState = canvasAddToCartFailedReducer(state.coreState))
        Action.ArticleUpdated -> state.copy(coreState = canvasArticleUpdatedReducer(state.coreState))
        is Action.ImagesPersisted -> canvasImagesPersistedReducer(state, action.errorUploadIds).self
        // SaveDraftButtonClicked raises the flag and DraftSaved clears it. Between the two, the
        // request stays pending in coreState.
        Action.SaveDraftButtonClicked -> state.copy(
            coreState = state.coreState.copy(isSaveDraftRequested = true)
        )
        Action.DraftSaved -> state.copy(coreState = state.coreState.copy(isSaveDraftRequested = false))
        Action.StartAutoSaveToAccount -> state.copy(coreState = canvasStartAutosaveToAccountReducer(state.coreState))
        is Action.SaveToAccountProgress -> state.copy(
            coreState = canvasSaveToAccountProgressReducer(state.coreState, action.progress)
        )
        Action.SaveToAccountError -> state.copy(coreState = canvasSaveToAccountErrorReducer(state.coreState))
        is Action.CustomerPhotobookCreated -> state.copy(
            configuration = state.configuration?.copy(customerProductId = action.id),
            coreState = canvasCustomerProductCreatedReducer(state.coreState)
        )
        Action.CustomerPhotobookUpdated -> state.copy(coreState = canvasCustomerProductUpdatedReducer(state.coreState))
        is Action.SetName -> {
            // A null name is accepted and stored as is.
            val configuration = state.configuration ?: return state
            state.setConfiguration(configuration.copy(name = action.name))
        }
        Action.UserLoggedIn -> state.copy(coreState = canvasUserLoggedInReducer(state.coreState))
        is Action.NewClipartSelected -> canvasNewClipartSelectedReducer(state, action.clipartId).self
        is Action.ClipartDropped -> {
            canvasClipartDroppedReducer(
                state,
                action.clipartId,
                action.xCoord,
                action.yCoord
            ).self
        }
        Action.ElementDragStarted -> state.copy(coreState = canvasElementDragStartedReducer(state.coreState))
        is Action.ElementDragFinished -> canvasElementDragFinishedReducer(
            state,
            action.clipartId,
            action.rect
        ).self
        is Action.ElementScaleFinished -> canvasClipartScaleFinishedReducer(
            state,
            action.clipartId,
            action.rect,
            action.rotation
        ).self
        Action.DeleteSelectedElement -> canvasDeleteSelectedElementReducer(state).self
        is Action.ClipartCategorySelected -> clipartCategorySelectedReducer(
            state,
            action,
            photobookData
        )
        is Action.BackgroundCategorySelected -> backgroundCategorySelectedReducer(
            state,
            action,
            photobookData
        )
        is Action.BackgroundSelected -> canvasBackgroundSelectedReducer(
            state,
            action.background
        ).self
        is Action.BackgroundColorSelected -> backgroundColorSelectedReducer(state, action)
    }

    /**
     * Owners and consumers queued here only while photobookDataInternal is null. setPhotobookData
     * empties both lists.
     */
    private val waitingStateConsumers = mutableListOf<Pair<LifecycleOwner, StateConsumer<PhotobookState>>>()
    private val waitingStateConsumerFunctions = mutableListOf<Pair<LifecycleOwner, (PhotobookState) -> Unit>>()

    /**
     * Sets both fields before attaching waiting subscribers, so they attach to a store that is
     * already ready. StateConsumer subscribers go first, then function subscribers. The lists are
     * cleared, so a second call attaches no one again and only replaces the data. The state itself
     * is not recomputed here.
     */
    fun setPhotobookData(photobookData: PhotobookData) {
        this.photobookData = photobookData
        photobookDataInternal = photobookData
        // serve the subscribers that arrived before the data was ready
        waitingStateConsumers.forEach { (owner, consumer) ->
            consumer.subscribeTo(owner, state)
        }
        waitingStateConsumers.clear()
        waitingStateConsumerFunctions.forEach { (owner, consumer) ->
            owner.lifecycleScope.launch {
                state.collect { consumer(it) }
            }
        }
        waitingStateConsumerFunctions.clear()
    }

    /**
     * Subscribes at once when the data is present; otherwise queues the pair until
     * setPhotobookData.
     */
    fun subscribeOnReady(lifecycleOwner: LifecycleOwner, stateConsumer: StateConsumer<PhotobookState>) {
        if (photobookDataInternal == null) {
            waitingStateConsumers.add(lifecycleOwner to stateConsumer)
        } else {
            stateConsumer.subscribeTo(lifecycleOwner, state)
        }
    }

    /**
     * The lambda form launches a collecting coroutine instead of calling subscribeTo, with the
     * same queueing rule.
     */
    fun subscribeOnReady(lifecycleOwner: LifecycleOwner, stateConsumer: (PhotobookState) -> Unit) {
        if (photobookDataInternal == null) {
            waitingStateConsumerFunctions.add(lifecycleOwner to stateConsumer)
        } else {
            lifecycleOwner.lifecycleScope.launch {
                state.collect { stateConsumer(it) }
            }
        }
    }

    /**
     * Each subclass matches exactly one branch in reduce. Adding a subclass makes reduce fail to
     * compile until a branch is added.
     */
    sealed class Action : de.sellato.myposterapp.core.screen.uiarchitecture.Store.Action {
        /**
         * A null configuration makes the reducer return the state unchanged.
         */
        data class TemplateSelected(
            val configuration: PhotobookConfiguration?,
            val pages: List<PhotobookConfigurationPage>,
            val template: PhotobookTemplate
        ) : Action()

        object AddTextButtonClicked : Action()
        object DeletePageButtonClicked : Action()
        /**
         * PageSelected carries a nullable page; DeletePageButtonClicked always passes a non-null
         * one.
         */
        data class PageSelected(val page: PhotobookConfigurationPage?) : Action()
        data class SlotClicked(val slot: ConfigurationCanvasSlot) : Action()
        data class ClipartClicked(val clipart: CanvasClipart) : Action()
        data class TextClicked(val text: ConfigurationCanvasText) : Action()
        data class ClipboardImageClicked(val imageId: String) : Action()
        data class ClipboardImageRemoveButtonClicked(val position: Int) : Action()
        /**
         * The default null page starts the drag without a page id.
         */
        data class ImageDragStarted(
            val page: PhotobookConfigurationPage? = null
        ) : Action()
        object ImageDragEnded : Action()
        data class ImageDroppedOnSlot(
            val targetPage: PhotobookConfigurationPage?,
            val targetSlot: ConfigurationCanvasSlot,
            val imageInstanceId: String,
            val mimeType: String
        ) : Action()
        data class ImageDroppedOnClipboard(
            val slotId: Int,
            val imageInstanceId: String
        ) : Action()
        object DetailBottomSheetCollapsed : Action()
        object DesignsTabClicked : Action()
        object ImagesTabClicked : Action()
        object ClipartsTabClicked : Action()
        object AllDesignsTabSelected : Action()
        object BackgroundsTabClicked : Action()
        object ImagePoolUnusedImagesTabSelected : Action()
        object ImagePoolUsedImagesTabSelected : Action()
        object DesignsWithTextTabSelected : Action()
        object DesignsWithoutTextTabSelected : Action()
        data class DesignSelected(val design: PhotobookDesign) : Action()
        object BackPressed : Action()
        object ImageEditorStarted : Action()
        data class ImageEditorResult(val items: List<ImageEditorItem>) : Action()
        data class TextEditorResult(val items: List<ConfigurationCanvasText>) : Action()
        /**
         * slotId is nullable; it is passed unchanged to the page image picker reducer.
         */
        data class ImagePickerPageResult(val images: List<Image>, val slotId: Int?) : Action()
        data class ImagePickerClipboardResult(val images: List<Image>) : Action()
        /**
         * removedImages are added to the current unused pool after their effect is reset to
         * ORIGINAL.
         */
        data class OverviewResult(val configuration: PhotobookConfiguration, val removedImages: List<Image>) : Action()
        object AddPageButtonClicked : Action()
        object AddToCartButtonClicked : Action()
        object AddToCartFailed : Action()
        object ArticleUpdated : Action()
        data class ImagesPersisted(val errorUploadIds: Set<String>) : Action()
        object SaveDraftButtonClicked : Action()
        object DraftSaved : Action()
        object StartAutoSaveToAccount : Action()
        data class SaveToAccountProgress(val progress: Int) : Action()
        object SaveToAccountError : Action()
        data class CustomerPhotobookCreated(val id: Int) : Action()
        object CustomerPhotobookUpdated : Action()
        data class SetName(val name: String?) : Action()
        object UserLoggedIn : Action()
        data class NewClipartSelected(val clipartId: Int) : Action()
        data class ClipartDropped(
            val clipartId: Int,
            val xCoord: Double,
            val yCoord: Double
        ) : Action()

        object ElementDragStarted : Action()
        data class ElementDragFinished(
            val clipartId: Int,
            val rect: RectF
        ) : Action()

        data class ElementScaleFinished(
            val clipartId: Int,
            val rect: RectF,
            val rotation: Double
        ) : Action()

        object DeleteSelectedElement : Action()
        /**
         * A null category is allowed here; TemplateSelected also resets the selected category to
         * null.
         */
        data class ClipartCategorySelected(val category: String?) : Action()
        data class BackgroundCategorySelected(val category: String) : Action()
        data class BackgroundSelected(val background: CanvasBackgroundInfo) : Action()
        data class BackgroundColorSelected(val color: Int) : Action()
    }
}
