/*
 * Lays out the photobook configurator screen on the shared canvas configurator scaffold. From the
 * screen state, it derives the top bar, the loading view, the bottom bar state, the page strip
 * state and a list made of a template header, one item per page and a price footer. Two lambdas
 * built here turn a page position into the bottom bar's page label and orientation prefix. State
 * is only read in this function; every user action leaves through the lambdas and callbacks passed
 * in, so any change comes back as a new state.
 */
package de.sellato.myposterapp.feature.photobook.configurator.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorLoadingState
import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorScaffold
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorPagesCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorTopBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.createCanvasConfiguratorBottomBarState
import de.sellato.myposterapp.canvas.compose.footer.CanvasConfiguratorFooter
import de.sellato.myposterapp.canvas.compose.topbar.CanvasConfiguratorTopAppBar
import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorPagesStateImpl
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.canvas.compose.canvasPageSize
import de.sellato.myposterapp.canvas.util.generatePhotobookDisplayConfig
import de.sellato.myposterapp.core.screen.navigation.CanvasAddToCartButtonState
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageCallback
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorState
import de.sellato.myposterapp.feature.photobook.configurator.util.calculateAdditionalPagePriceIncrease
import de.sellato.myposterapp.photobook.model.PhotobookPageType
import de.sellato.myposterapp.photobook.model.util.leftPhotobookDoublePageNumber

/**
 * The opt-in covers animateItemPlacement, which the header, page and footer items use. screenColor
 * colors both the top bar and, converted to ARGB, the bottom bar.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PhotobookConfiguratorContent(
    state: PhotobookConfiguratorState,
    screenColor: Color,
    onTemplateButtonClick: () -> Unit,
    onPageOverviewButtonClick: () -> Unit,
    onAddPageButtonClick: () -> Unit,
    onPreviewButtonClick: () -> Unit,
    onShippingPriceInfoClick: () -> Unit,
    topBarCallback: CanvasConfiguratorTopBarCallback,
    pagesCallback: CanvasConfiguratorPagesCallback,
    pageItemCallback: CanvasPageCallback,
    bottomBarCallback: CanvasConfiguratorBottomBarCallback,
) {
    val translations = LocalTranslations.current
    val configuration = state.configuration
    val coreState = state.coreState
    // Built from the whole state on each recomposition and shared by the scaffold and the footer
    // buttons.
    val addToCartButtonState = CanvasAddToCartButtonState(state)
    // Regenerated only when the configuration instance changes. It stays null until a
    // configuration exists, and the list items below are emitted only when both are non-null.
    val displayConfig = remember(configuration) {
        configuration?.let { generatePhotobookDisplayConfig(configuration) }
    }

    // The scaffold passes whether the pages bottom bar is visible, and the top bar is drawn
    // elevated exactly when it is.
    val topBar: @Composable (pagesBottomBarVisible: Boolean) -> Unit = { pagesBottomBarVisible ->
        val onNavigationButtonClick = remember(topBarCallback) {
            // Remembered per callback instance, so the same function reference is passed on every
            // recomposition until the callback object itself changes.
            topBarCallback::onNavigationButtonClick
        }
        val onSaveButtonClick = remember(topBarCallback) { topBarCallback::onSaveButtonClick }
        val price = state.price
        CanvasConfiguratorTopAppBar(
            title = { CapitalizedText(LocalTranslations.current["designer.type.photobook"]) },
            subtitle = {
                if (state.configuration != null && price != null) PhotobookConfiguratorTopAppBarTitle(state, price)
            },
            showSaveButton = state.shouldShowSaveToAccountButton,
            clearIcon = state.isEditMode,
            backgroundColor = screenColor,
            elevated = pagesBottomBarVisible,
            onNavigationClick = onNavigationButtonClick,
            onSaveButtonClick = onSaveButtonClick,
        )
    }

    // The loading view always fills the screen, but the headline appears only during the initial
    // load and not during later loads.
    val initialLoadingContent = @Composable {
        CanvasConfiguratorLoadingState(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            content = {
                if (state.loadingState == CanvasConfiguratorState.LoadingState.Initial) {
                    Text(text = translations["photobookLoading.inProgressHeadline"])
                }
            },
        )
    }

    // These heights come from the display config held in state, not from the locally generated one
    // above.
    val pageHeightMm = state.displayConfig?.pageHeight
    val coverHeightMm = state.displayConfig?.coverPageHeight

    // Index 0 is always the cover. Otherwise the label joins the page numbers shown at this
    // position with "/". With single pages, index 1 is page 1 alone and the last index is page
    // (index - 1) * 2, so last index 5 reads "8". Any other index pairs the left-page number with
    // index * 2 - 1, or with index * 2 for books without single pages.
    val pageNumberDescription: (Int) -> String = { index ->
        if (index == 0) {
            translations["configurator.page.cover"]
        } else {
            val configuration = state.configuration
            // hasSinglePages counts only when the photobook exists and reports true. A null
            // configuration or photobook falls through to the double-page numbering.
            val pageNumbers = when {
                configuration != null && configuration.photobook?.hasSinglePages == true -> {
                    // Index 1 is matched first, so a book whose last index is 1 still labels it as
                    // page 1.
                    when (index) {
                        1 -> listOf(1)
                        configuration.pages.lastIndex -> listOf((index - 1) * 2)
                        else -> listOf(
                            leftPhotobookDoublePageNumber(
                                index,
                                hasKlappe = true,
                            ),
                            index * 2 - 1,
                        )
                    }
                }

                else -> listOf(leftPhotobookDoublePageNumber(index, hasKlappe = false), index * 2)
            }
            "${translations["configurator.editPage.pageShortName"]} ${
                pageNumbers.joinToString(
                    "/",
                )
            }"
        }
    }

    // Recreated whenever state changes. A single page at position 1 gets the "_right" suffix, and
    // any other single page gets "_left". Double pages and the cover use the plain orientation.
    val pageOrientationDescription = remember(state) {
        {
            val selectedPage = state.selectedPage
            val page = state.selectedPagePosition
            val orientation = state.configuration?.photobook?.orientation

            // Only SINGLE is tested, so a null selected page takes the plain branch, just like
            // cover and double pages.
            if (selectedPage?.type == PhotobookPageType.SINGLE) {
                if (page == 1) "${orientation}_right" else "${orientation}_left"
            } else "$orientation"
        }
    }

    // The text scale follows the selected page's kind: cover height for the cover and page height
    // for all other pages. It is null whenever state has no display config. The cover cannot be
    // removed, the page count can always change, and isLastPage is false when pages are null.
    val bottomBarState = createCanvasConfiguratorBottomBarState(
        state = state,
        backgroundColor = screenColor.toArgb(),
        externalTextScale = if (state.selectedPage?.type == PhotobookPageType.COVER) {
            coverHeightMm
        } else {
            pageHeightMm
        },
        pagePositionToPageName = pageNumberDescription,
        pagePrefix = pageOrientationDescription,
        canRemovePage = state.selectedPage?.type != PhotobookPageType.COVER,
        canChangePageCount = true,
        isLastPage = state.pages?.let { pages ->
            state.selectedPagePosition == pages.lastIndex
        } ?: false,
    )

    // Positions run from 1 to the number of pages. When pages are null the maximum collapses to 0.
    val pagesState = CanvasConfiguratorPagesStateImpl(
        pageItemsOffset = 1,
        pageItemCount = state.pages?.size ?: 0,
        selectedPageIndexFromState = state.selectedPagePosition,
        selectedPageIdFromState = state.selectedPage?.id,
        dragOngoing = coreState.isImageDragOngoing,
    )

    // saveToAccountProgress shows the image upload progress only while a save to the account runs,
    // and 0 otherwise. The add-to-cart reference is remembered per callback, the same way the top
    // bar's references are.
    CanvasConfiguratorScaffold(
        topBar = topBar,
        loadingState = initialLoadingContent,

        loading = state.isLoading,
        addToCartButtonState = addToCartButtonState,
        pagesState = pagesState,
        bottomBarState = bottomBarState,
        saveToAccountProgress = if (coreState.isSaveToAccountOngoing) {
            coreState.imageUploadProgress
        } else 0,
        productType = "photobook",

        onAddToCartButtonClick = remember(topBarCallback) {
            topBarCallback::onAddToCartButtonClick
        },
        pagesCallback = pagesCallback,
        bottomBarCallback = bottomBarCallback,

        listContent = { listHeight ->
            val configuration = state.configuration
            if (configuration != null && displayConfig != null) {
                // The header, pages and footer are emitted only together, once configuration and
                // display config both exist.
                item(
                    key = "KEY_TEMPLATE_BUTTON",
                    contentType = "CONTENT_TYPE_TEMPLATE_BUTTON",
                ) {
                    // Shows the selected template's name, and its two buttons open the template
                    // choice or the page overview.
                    PhotobookConfiguratorHeaderButtons(
                        templateName = configuration.selectedTemplateInfo.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 1.5.du)
                            .animateItemPlacement(),
                        onTemplateButtonClick = onTemplateButtonClick,
                        onOverviewButtonClick = onPageOverviewButtonClick,
                    )
                }

                // Keys are page ids, so each page keeps its list item across reordering, additions
                // and removals, which animateItemPlacement needs to animate moves.
                itemsIndexed(
                    items = configuration.pages,
                    key = { _, page -> page.id },
                    contentType = { _, _ -> "CONTENT_TYPE_PAGE" },
                ) { index, page ->
                    val pageId = state.coreState.selectedPageId
                    // Only the page holding the selected page id is active, and only it receives
                    // the selected element. Every other page gets null, so at most one page shows
                    // a selection.
                    val isPageActive = pageId == page.id

                    // Page items are locked while an image drag runs. pagePosition is the index in
                    // configuration.pages, and canvasPageSize sizes each page from the list height
                    // the scaffold passes in.
                    PhotobookPageItem(
                        displayConfig = displayConfig,
                        page = page,
                        selectedElementId = if (isPageActive) {
                            state.coreState.selectedElementId
                        } else {
                            null
                        },
                        pagePosition = index,
                        isSelected = isPageActive,
                        isLocked = state.coreState.isImageDragOngoing,
                        modifier = canvasPageSize(listHeight)
                            .padding(horizontal = 16.dp)
                            .animateItemPlacement(),
                        callback = pageItemCallback,
                    )
                }

                // This runs in the list-building scope rather than in a composable, so the
                // reference is taken directly instead of remembered.
                val onAddToCartButtonClick = topBarCallback::onAddToCartButtonClick

                // Fixed keys give the header and the footer stable identities while pages are
                // added or removed between them.
                item(
                    key = "KEY_FOOTER",
                    contentType = "CONTENT_TYPE_FOOTER",
                ) {
                    val translations = LocalTranslations.current
                    // The first entry is the photo and page count line with an empty value column.
                    // A refinement line with its formatted surcharge follows only when a
                    // refinement exists and its type is displayed.
                    val quantityDescription = buildList<Pair<String, String>> {
                        // The [PHOTOS] and [PAGES] placeholders in the translated template are
                        // replaced by the counts. For a book with 40 photos and 24 pages, 40 and
                        // 24 are inserted at those spots.
                        add(
                            translations["configurator.photobook.photobookInfo"]
                                .replace(
                                    "[PHOTOS]",
                                    configuration.photoCount.toString(),
                                )
                                .replace(
                                    "[PAGES]",
                                    configuration.pageCount.toString(),
                                ) to "",
                        )

                        configuration.photobookRefinement?.let { photobookRefinement ->
                            if (photobookRefinement.type.isDisplayed()) {
                                // Joins the refinement headline and the refinement type's name
                                // with a colon. The surcharge is formatted by the screen's price
                                // formatter.
                                add(
                                    "${
                                        translations["calendar.refinementType.headline"]
                                    }: ${
                                        translations[
                                            "calendar.refinementType.${configuration.refinementType}",
                                        ]
                                    }" to LocalPriceFormatter.current.formatSurcharge(
                                        photobookRefinement.priceCurrent,
                                    ),
                                )
                            }
                        }
                    }

                    // Centres the add-page button and the footer across the full width below the
                    // pages.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                            .animateItemPlacement(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The add-page button animates out once the book reaches its maximum page
                        // count.
                        AnimatedVisibility(configuration.hasMaxPageCount.not()) {
                            // The price hint stays null until both the configuration and the page
                            // prices are known.
                            val additionalPagePriceIncrease = state.configuration?.let { currentConfiguration ->
                                state.pagePrices?.let { pagePrices ->
                                    calculateAdditionalPagePriceIncrease(pagePrices, currentConfiguration.pageCount)
                                }
                            }

                            // Uses the configuration captured for this item for pageCountStep,
                            // while the price hint above reads state.configuration again. Clicks
                            // go to onAddPageButtonClick.
                            PhotobookConfiguratorAddPageButton(
                                pageCountStep = configuration.photobook.pageCountStep,
                                additionalPagePriceIncrease = additionalPagePriceIncrease,
                                modifier = Modifier.padding(horizontal = 16.dp),
                                onClick = onAddPageButtonClick,
                            )
                        }

                        // The title is built from printing, cover, paper and format. Only
                        // collapsed lines are given, so expanding adds nothing. Clicking the
                        // footer goes to onShippingPriceInfoClick.
                        CanvasConfiguratorFooter(
                            title = LocalTranslations.current.photobook(
                                printing = configuration.photobook.printing,
                                cover = configuration.photobook.cover,
                                paper = configuration.photobook.paper,
                                format = configuration.photobook.format,
                            ),
                            collapsedLines = quantityDescription,
                            expandedLines = listOf(),
                            price = state.price,
                            buttons = { PhotobookConfiguratorFooterContent(addToCartButtonState, onAddToCartButtonClick = onAddToCartButtonClick, onPreviewButtonClick = onPreviewButtonClick)(this) },
                            modifier = Modifier.padding(top = 72.dp).letterboxedWidth(),
                            extra = state.coreState.saveToAccountTimestamp?.let { timestamp ->
                                {
                                    // Shown only when a save-to-account timestamp exists.
                                    // Otherwise extra is null and nothing is added.
                                    PhotobookConfiguratorFooterSaveToAccountInfo(timestamp)(this)
                                }
                            },
                            onClick = onShippingPriceInfoClick,
                        )
                    }
                }
            }
        },
    )
}
