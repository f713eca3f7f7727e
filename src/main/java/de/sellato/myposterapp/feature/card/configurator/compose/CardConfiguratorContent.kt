/*
 * Builds the card configurator screen by deriving display values from a CardConfiguratorState and
 * handing them to CanvasConfiguratorScaffold. It computes the page-title lookup, bottom-bar state,
 * pages state and save progress, then a remembered lazy-list builder. That builder emits one item
 * per configured page followed by a single price footer. The footer finds the graduation and
 * surcharge entries that match the current configuration and turns them into translated label and
 * price pairs. Callbacks are passed through unchanged to the page items, top bar, footer and
 * scaffold.
 */
package de.sellato.myposterapp.feature.card.configurator.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorLoadingState
import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorPagesStateImpl
import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorScaffold
import de.sellato.myposterapp.canvas.compose.bottombar.createCanvasConfiguratorBottomBarState
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorPagesCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorTopBarCallback
import de.sellato.myposterapp.canvas.compose.canvasPageSize
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.screen.navigation.CanvasAddToCartButtonState
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageCallback
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorState

/**
 * The opt-in covers animateItemPlacement, which both the page items and the footer use.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardConfiguratorContent(
    state: CardConfiguratorState,
    screenColor: Color,
    onShippingPriceInfoClick: () -> Unit,
    topBarCallback: CanvasConfiguratorTopBarCallback,
    pagesCallback: CanvasConfiguratorPagesCallback,
    pageCallback: CanvasPageCallback,
    bottomBarCallback: CanvasConfiguratorBottomBarCallback,
) {
    // Also a remember key below, so pageTitle is rebuilt when the translations change.
    val translations = LocalTranslations.current

    // Rebuilt on every recomposition and shared by the scaffold and the footer, so both show the
    // same add-to-cart button state.
    val addToCartButtonState = CanvasAddToCartButtonState(state)

    val isLoading = state.isLoading

    val screenColorArgb = screenColor.toArgb()

    // Null when the configuration or its product is missing, and then passed on as a null text
    // scale.
    val productHeight = state.configuration?.product?.height?.toDouble()

    // Maps a page index to its translated canvas name, e.g. index 1 with canvasName "inside" looks
    // up "card.canvases.inside". An index out of range or a missing configuration yields "".
    val pageTitle: (index: Int) -> String = remember(
        state,
        translations
    ) {
        {
            state.configuration?.pages?.getOrNull(it)
                ?.let { page -> translations["card.canvases.${page.canvasName}"] } ?: ""
        }
    }

    // isInitialLayout is true only when a page is selected and that page reports an initial
    // layout; with no selected page it is false.
    val bottomBarState = createCanvasConfiguratorBottomBarState(
        state = state,
        backgroundColor = screenColorArgb,
        externalTextScale = productHeight,
        pagePositionToPageName = pageTitle,
        isInitialLayout = state.selectedPage?.isInitialLayout() == true
    )

    // The page count falls back to 0 when state.pages is null.
    val pagesState = CanvasConfiguratorPagesStateImpl(
        0,
        state.pages?.size ?: 0,
        state.selectedPagePosition,
        state.selectedPage?.id,
        state.coreState.isImageDragOngoing,
    )

    val coreState = state.coreState

    // Progress is passed on only while a save to the account is running; otherwise 0 is passed, so
    // a value left over from an earlier save is not shown.
    val imageUploadProgress = when {
        coreState.isSaveToAccountOngoing -> coreState.imageUploadProgress
        else -> 0
    }

    // Receives the list height from the scaffold and emits nothing while the configuration is
    // null. Because it is remembered on state and the callbacks, a new builder is created whenever
    // any of those change.
    val lazyContent: LazyListScope.(listHeight: Dp) -> Unit = remember(
        state,
        pageCallback,
        addToCartButtonState,
        topBarCallback,
        onShippingPriceInfoClick
    ) {
        { listHeight ->
            state.configuration?.let { configuration ->
                val pages = configuration.pages
                // Page ids serve as item keys so animateItemPlacement can follow pages when they
                // move; LazyList keys must be unique. Only the selected page receives the
                // selectedElementId, and every other page gets null.
                items(
                    items = pages,
                    key = { it.id },
                    contentType = { "CONTENT_TYPE_PAGE" },
                    itemContent = { page ->
                        val isSelectedPage = page.id == state.coreState.selectedPageId
                        val selectedElementId =
                            if (isSelectedPage) state.coreState.selectedElementId else null

                        CardPageItem(
                            product = configuration.product,
                            page = page,
                            selectedElementId = selectedElementId,
                            isLogoRemovalEnabled = state.logoRemovalEnabled,
                            isSelected = isSelectedPage,
                            isDragOngoing = state.coreState.isImageDragOngoing,
                            modifier = canvasPageSize(listHeight)
                                .padding(horizontal = 16.dp)
                                .animateItemPlacement(),
                            callback = pageCallback,
                        )
                    },
                )

                // The footer is always the last item, with a fixed key that cannot clash with page
                // ids of another type.
                item(key = "KEY_FOOTER", contentType = "CONTENT_TYPE_FOOTER") {
                    val productName = state.theme?.name ?: ""
                    val priceInformation = state.price
                    // This read happens inside the item's own composition and hides the outer
                    // translations value.
                    val translations = LocalTranslations.current
                    val priceFormatter = LocalPriceFormatter.current

                    // Graduation matching the configured amount and sample flag
                    val graduation = priceInformation?.availableGraduations?.entries
                        ?.firstOrNull {
                            // The first entry matching both the configured amount and the sample
                            // flag is used; if none matches, graduation is null and the price
                            // texts fall back to the updating message.
                            it.quantity == configuration.amount && it.isSample == configuration.isSample
                        }

                    val graduationPrice = graduation?.let { Price.FinalPrice(it.pricePerItem) }

                    // With amount 50, "[QUANTITY]" becomes "50" and "[PRICE]" becomes the
                    // formatted per-item price. The same text is also reused as the quantity line
                    // at the end of the expanded list.
                    val graduationPriceText = if (graduationPrice != null) {
                        translations["detailscreen.cards.graduationPrice"]
                            .replace("[QUANTITY]", configuration.amount.toString())
                            .replace("[PRICE]", priceFormatter.format(null, graduationPrice.current))
                    } else {
                        translations["common.priceUpdatingShort"]
                    }

                    // The card type is put into the key as it stands, e.g.
                    // "card.cardType.<cardType>".
                    val cardTypeName = translations["card.cardType.${configuration.product.cardType}"]

                    // A single pair forms the collapsed footer line: the card type name with the
                    // graduation price text.
                    val productTypeBasePriceAndInfo = listOf(cardTypeName to graduationPriceText)

                    val availableSurcharges = priceInformation?.availableSurcharges

                    // If no paper entry matches the configured paper type, the paper line is
                    // left out.
                    val availableSurcharge = availableSurcharges?.papers?.entries?.firstOrNull {
                        it.type == configuration.paperType
                    }

                    // Refinement and punching entries are matched against the string form of the
                    // configured values, while paper is compared directly.
                    val availableRefinementSurcharge = availableSurcharges?.refinements?.entries?.firstOrNull {
                        it.type == configuration.refinementType.toString()
                    }

                    val hasRefinement = configuration.hasRefinement

                    val availablePunchingSurcharge = availableSurcharges?.punchings?.entries?.firstOrNull {
                        it.type == configuration.punching.toString()
                    }

                    // Lines appear in this order: the base price without surcharges, paper,
                    // refinement, punching, and quantity. The first and last lines are always
                    // present. The three surcharge lines appear only when a matching entry exists.
                    val surchargesList = buildList<Pair<String, String>> {
                        add(
                            cardTypeName to (graduation?.pricePerItemWithoutSurcharge
                                ?.let { priceFormatter.format(null, it) }
                                ?: translations["common.priceUpdatingShort"])
                        )
                        if (availableSurcharge != null) {
                            add(
                                translations["cards.paper.${availableSurcharge.type}"] to priceFormatter.formatSurcharge(
                                    availableSurcharge.price
                                )
                            )
                        }
                        // A matching refinement price is shown only while the configuration has a
                        // refinement; punching has no such flag and is shown whenever it matches.
                        if (hasRefinement && availableRefinementSurcharge != null) {
                            val refinementSurchargeText =
                                translations["calendar.refinementType.headline"] + ": " + translations["calendar.refinementType.${availableRefinementSurcharge.type}"]

                            add(
                                refinementSurchargeText to priceFormatter.formatSurcharge(
                                    availableRefinementSurcharge.price
                                )
                            )
                        }
                        if (availablePunchingSurcharge != null) {
                            val punchingSurchargeText =
                                translations["detailscreen.cards.punching"] + ": " + translations["cards.punchingType.${availablePunchingSurcharge.type}"]

                            add(
                                punchingSurchargeText to priceFormatter.formatSurcharge(
                                    availablePunchingSurcharge.price,
                                )
                            )
                        }
                        add(translations["common.quantity"] to graduationPriceText)
                    }

                    // Null until price information is available; otherwise it carries the current
                    // and the original total price.
                    val selectedPrice = priceInformation?.let {
                        Price.FinalPrice(
                            it.price.priceCurrent,
                            it.price.priceOriginal
                        )
                    }

                    // The footer's add-to-cart click goes to the same top-bar callback that the
                    // scaffold uses.
                    CardConfiguratorFooter(
                        productName = productName,
                        basePriceAndInfo = productTypeBasePriceAndInfo,
                        expandedLines = surchargesList,
                        price = selectedPrice,
                        saveToAccountTimestamp = state.coreState.saveToAccountTimestamp,
                        addToCartButtonState = addToCartButtonState,
                        onAddToCartButtonClick = topBarCallback::onAddToCartButtonClick,
                        onShippingPriceInfoClick = onShippingPriceInfoClick,
                        modifier = Modifier.animateItemPlacement(),
                    )
                }
            }
        }
    }

    // The scaffold owns the layout and calls lazyContent with the list height; it receives the
    // same add-to-cart state and callback as the footer.
    CanvasConfiguratorScaffold(
        productType = "card",
        topBar = { animateScreenInTopBar ->
            CardConfiguratorTopAppBar(
                state = state,
                backgroundColor = screenColor,
                visible = animateScreenInTopBar,
                onNavigationButtonClick = topBarCallback::onNavigationButtonClick,
                onSaveButtonClick = topBarCallback::onSaveButtonClick,
            )
        },
        loadingState = {
            CanvasConfiguratorLoadingState(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
            ) {
                // The headline shows only during the Initial loading state; other loading states
                // show the loading container without text.
                if (state.loadingState.let { it == CanvasConfiguratorState.LoadingState.Initial }) {
                    Text(text = LocalTranslations.current["card.designer.loadingHeadline"])
                }
            }
        },
        loading = isLoading,
        addToCartButtonState = addToCartButtonState,
        pagesState = pagesState,
        bottomBarState = bottomBarState,
        saveToAccountProgress = imageUploadProgress,
        pagesCallback = pagesCallback,
        listContent = lazyContent,
        onAddToCartButtonClick = topBarCallback::onAddToCartButtonClick,
        bottomBarCallback = bottomBarCallback,
    )
}
