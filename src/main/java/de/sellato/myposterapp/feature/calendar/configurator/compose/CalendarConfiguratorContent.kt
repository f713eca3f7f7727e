/*
 * Renders the calendar configurator screen. It derives the add-to-cart, bottom bar and pages
 * states from a CalendarConfiguratorState and hands them to CanvasConfiguratorScaffold, which
 * supplies a lazy list scope for the content. That list holds a start-date button, one item per
 * calendar page and a price footer. User actions leave through the passed lambdas and callback
 * objects. Apart from a remembered page-name formatter, the composable keeps no state of its own,
 * so it only shows what the caller's state holds.
 */
package de.sellato.myposterapp.feature.calendar.configurator.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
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
import de.sellato.myposterapp.core.screen.navigation.CanvasAddToCartButtonState
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageCallback
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFooter
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorState
import de.sellato.myposterapp.feature.calendar.configurator.CalendarPageNameFormatter

/**
 * Every click is forwarded to the given lambdas or callbacks and every shown value is read from
 * state, so the caller must recompose with a new state to change what is displayed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CalendarConfiguratorContent(
    state: CalendarConfiguratorState,
    screenColor: Color,
    onStartDateClick: () -> Unit,
    onPreviewButtonClick: () -> Unit,
    onShippingPriceInfoClick: () -> Unit,
    topBarCallback: CanvasConfiguratorTopBarCallback,
    pagesCallback: CanvasConfiguratorPagesCallback,
    pageItemCallback: CanvasPageCallback,
    bottomBarCallback: CanvasConfiguratorBottomBarCallback,
) {
    val translations = LocalTranslations.current
    // The formatter is rebuilt only when the translations object changes; other recompositions
    // reuse the same instance.
    val pageNameFormatter = remember(translations) { CalendarPageNameFormatter(translations) }

    // One instance feeds both the scaffold and the footer, so both add-to-cart buttons read the
    // same state.
    val addToCartButtonState = CanvasAddToCartButtonState(state)
    // Text scale comes from the product height and is null while no configuration exists. Bottom
    // bar page names are formatted with a null year, unlike list items, which pass
    // configuration.year. isInitialLayout is false when no page is selected.
    val bottomBarState = createCanvasConfiguratorBottomBarState(
        state = state,
        backgroundColor = screenColor.toArgb(),
        externalTextScale = state.configuration?.product?.height,
        pagePositionToPageName = { pageNameFormatter.format(it, null) },
        isInitialLayout = state.selectedPage?.isInitialLayout() == true,
    )

    val coreState = state.coreState
    // The page count falls back to 0 while pages is null, so the pages state can be built before
    // loading finishes.
    val pagesState = CanvasConfiguratorPagesStateImpl(
        1,
        state.pages?.size ?: 0,
        state.selectedPagePosition,
        state.selectedPage?.id,
        coreState.isImageDragOngoing,
    )
    // Upload progress is only reported while saving to the account
    val imageUploadProgress = if (coreState.isSaveToAccountOngoing) coreState.imageUploadProgress else 0

    // Wrapping the method references in remember keeps their identity stable across recompositions
    // until topBarCallback itself changes.
    CanvasConfiguratorScaffold(
        productType = "calendar",
        onAddToCartButtonClick = remember(topBarCallback) { topBarCallback::onAddToCartButtonClick },
        pagesCallback = pagesCallback,
        bottomBarCallback = bottomBarCallback,
        loading = state.isLoading,
        loadingState = {
            CanvasConfiguratorLoadingState(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
                content = {
                    if (state.loadingState == CanvasConfiguratorState.LoadingState.Initial) {
                        // Only the Initial loading state shows this headline; any other loading
                        // state shows the loading container with no text.
                        Text(translations.get("configurator.calendarLoading.inProgressHeadline"))
                    }
                }
            )
        },
        topBar = { isScrolled ->
            CalendarConfiguratorTopAppBar(
                state = state,
                screenColor = screenColor,
                isScrolled = isScrolled,
                onNavigationButtonClick = remember(topBarCallback) { topBarCallback::onNavigationButtonClick },
                onSaveButtonClick = remember(topBarCallback) { topBarCallback::onSaveButtonClick },
            )
        },
        addToCartButtonState = addToCartButtonState,
        pagesState = pagesState,
        bottomBarState = bottomBarState,
        saveToAccountProgress = imageUploadProgress,
    ) { listHeight ->
        val configuration = state.configuration ?: return@CanvasConfiguratorScaffold
        // A fixed key and content type keep this item apart from the page items, so lazy list
        // reuse never swaps it with a page.
        item(
            key = "KEY_START_DATE_BUTTON",
            contentType = "CONTENT_TYPE_START_DATE_BUTTON",
        ) {
            // The box spans the full width and pins the button to the top-start corner, so the
            // button keeps its own width.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                CalendarConfiguratorStartDateButton(
                    startMonth = configuration.startMonth,
                    year = configuration.year,
                    onClick = onStartDateClick,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
        }

        // Items are keyed by page id, so item state and animateItemPlacement follow a page when it
        // moves. Compose requires keys in a lazy list to be unique, so two pages with the same id
        // would fail.
        items(
            items = configuration.pages,
            key = { pageConfiguration -> pageConfiguration.id },
            contentType = { "CONTENT_TYPE_PAGE" },
        ) { pageConfiguration ->
            val isSelected = state.coreState.selectedPageId?.let { selectedPageId ->
                pageConfiguration.id == selectedPageId
            } ?: false

            // Only the selected page receives the selected element id; every other page gets null.
            // When selectedPageId is null, no page counts as selected.
            val selectedElementId =
                if (isSelected) state.coreState.selectedElementId
                else null

            // canvasPageSize derives each page's size from the list height reported by the
            // scaffold.
            CalendarPageItem(
                product = configuration.product,
                mountingType = configuration.mounting.type,
                page = pageConfiguration,
                pageName = { Text(pageNameFormatter.format(pageConfiguration.month, configuration.year)) },
                selectedElementId = selectedElementId,
                isSelected = isSelected,
                isInteractive = state.coreState.isImageDragOngoing,
                modifier = canvasPageSize(listHeight)
                    .padding(horizontal = 16.dp)
                    .animateItemPlacement(),
                callback = pageItemCallback,
            )
        }

        item(
            key = "KEY_FOOTER",
            contentType = "CONTENT_TYPE_FOOTER",
        ) {
            // A null price leaves every value in the footer rows as an empty string, while their
            // titles still show.
            val product = configuration.product
            val price = state.price
            val priceFormatter = LocalPriceFormatter.current

            // The size row pairs the translated format title with the base price. For a formatType
            // of X, the key is "calendar.size.X".
            val sizeTitlesAndValues = listOf(
                translations.get("calendar.size." + product.formatType) to
                    (price?.basePrice?.let { priceFormatter.format(it) } ?: "")
            )
            val productName = translations.get("material.type." + product.calendarType)

            val mounting = configuration.mounting
            // The add-on rows come in a fixed order: mounting, which is skipped for "ohne", then
            // paper, then refinement. Each is priced with formatSurcharge instead of format.
            val addonTitlesAndValues = buildList {
                // "ohne" marks a calendar without mounting
                if (mounting.type != "ohne") {
                    add(
                        translations.get("calendar.mountingType." + mounting.type) to
                            (price?.mountingPrice?.let { priceFormatter.formatSurcharge(it) } ?: "")
                    )
                }

                add(
                    translations.get("calendar.paper." + configuration.paper.type) to
                        (price?.paperPrice?.let { priceFormatter.formatSurcharge(it) } ?: "")
                )

                // The title joins the headline and the type name as "headline: type". For example,
                // it could read "Finish: Gloss".
                add(
                    "${translations.get("calendar.refinementType.headline")}: " +
                        translations.get("calendar.refinementType." + configuration.refinementType) to
                        (price?.refinementPrice?.let { priceFormatter.formatSurcharge(it) } ?: "")
                )
            }

            // The third argument is the size row followed by the add-on rows, so the full
            // breakdown starts with the size. The second argument is the size row alone.
            CalendarConfiguratorFooter(
                productName,
                sizeTitlesAndValues,
                sizeTitlesAndValues + addonTitlesAndValues,
                price?.total,
                saveToAccountTimestamp = state.coreState.saveToAccountTimestamp,
                modifier = Modifier.animateItemPlacement(),
                addToCartButtonState = addToCartButtonState,
                onAddToCartButtonClick = topBarCallback::onAddToCartButtonClick,
                onPreviewButtonClick = onPreviewButtonClick,
                onShippingPriceInfoClick = onShippingPriceInfoClick,
            )
        }
    }
}
