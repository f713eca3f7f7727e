/*
 * Builds the scrollable card product detail screen as one lazy column from a single
 * CardProductDetailState. The image, the name with its price, the short info and the mode tabs
 * come first. Below them, depending on the selected tab, come either product configuration rows or
 * postage details. Every user action goes up through the callback parameters, so the column keeps
 * no state of its own beyond the LazyListState it is given. In product mode the rows depend on the
 * theme loading state: a loading placeholder, the configuration rows, or an error row with retry.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState.SelectionMode
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState.TabMode

/**
 * Keys identify each row across recompositions so that animateItemPlacement can track moves; they
 * must stay unique within the column, because LazyColumn rejects duplicate keys.
 */
private const val KEY_IMAGE = "KEY_IMAGE"
private const val KEY_HEADLINE = "KEY_HEADLINE"
private const val KEY_SHORT_INFO = "KEY_SHORT_INFO"
private const val KEY_MODE_TABS = "KEY_MODE_TABS"
private const val KEY_PRODUCT_MODE_LOADING_STATE = "KEY_PRODUCT_MODE_LOADING_STATE"
private const val KEY_PRODUCT_MODE_COLOR = "KEY_PRODUCT_MODE_COLOR"
private const val KEY_PRODUCT_MODE_PAPER = "KEY_PRODUCT_MODE_PAPER"
private const val KEY_PRODUCT_MODE_FORMAT = "KEY_PRODUCT_MODE_FORMAT"
private const val KEY_PRODUCT_MODE_REFINEMENT = "KEY_PRODUCT_MODE_REFINEMENT"
private const val KEY_PRODUCT_MODE_PUNCHING = "KEY_PRODUCT_MODE_PUNCHING"
private const val KEY_PRODUCT_MODE_GRADUATION = "KEY_PRODUCT_MODE_GRADUATION"
private const val KEY_PRODUCT_MODE_ERROR_STATE = "KEY_PRODUCT_MODE_ERROR_STATE"
private const val KEY_DETAILS_MODE_POSTAGE_HEADLINE = "KEY_DETAILS_MODE_POSTAGE_HEADLINE"
private const val KEY_DETAILS_MODE_POSTAGE_DESCRIPTION = "KEY_DETAILS_MODE_POSTAGE_DESCRIPTION"

/**
 * Content types group rows with the same layout so the list can reuse their composition; the
 * product mode configuration rows below all share CONTENT_TYPE_PRODUCT_MODE_ITEM.
 */
private const val CONTENT_TYPE_IMAGE = "CONTENT_TYPE_IMAGE"
private const val CONTENT_TYPE_HEADLINE = "CONTENT_TYPE_HEADLINE"
private const val CONTENT_TYPE_SHORT_INFO = "CONTENT_TYPE_SHORT_INFO"
private const val CONTENT_TYPE_MODE_TABS = "CONTENT_TYPE_MODE_TABS"
private const val CONTENT_TYPE_PRODUCT_MODE_LOADING_STATE = "CONTENT_TYPE_PRODUCT_MODE_LOADING_STATE"
private const val CONTENT_TYPE_PRODUCT_MODE_ITEM = "CONTENT_TYPE_PRODUCT_MODE_ITEM"
private const val CONTENT_TYPE_PRODUCT_MODE_ERROR_STATE = "CONTENT_TYPE_PRODUCT_MODE_ERROR_STATE"
private const val CONTENT_TYPE_DETAILS_MODE_HEADLINE = "CONTENT_TYPE_DETAILS_MODE_HEADLINE"
private const val CONTENT_TYPE_DETAILS_MODE_TEXT = "CONTENT_TYPE_DETAILS_MODE_TEXT"

/**
 * The opt-in is required for animateItemPlacement, which is experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardProductDetailColumn(
    modifier: Modifier = Modifier,
    state: CardProductDetailState,
    lazyListState: LazyListState,
    contentPadding: PaddingValues,
    imageHeight: Dp,
    onModeTabClick: (TabMode) -> Unit,
    onColorSetClick: (Int) -> Unit,
    onRefinementTypeClick: (RefinementType) -> Unit,
    onSelectionClick: (SelectionMode) -> Unit,
    onRetryButtonClick: () -> Unit
) {
    // Composition locals are read here because the LazyColumn builder lambda is not composable,
    // yet it calls t.get directly when adding the default rows.
    val t = LocalTranslations.current
    val priceFormatter = LocalPriceFormatter.current

    // Scrolling is switched off while the selection bottom sheet is expanded, so the list stays
    // still behind the sheet.
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding,
        horizontalAlignment = Alignment.CenterHorizontally,
        userScrollEnabled = !state.isSelectionBottomSheetExpanded
    ) {
        item(
            key = KEY_IMAGE,
            contentType = CONTENT_TYPE_IMAGE
        ) {
            val previewPath = state.previewPath
            // A missing refinement falls back to OHNE, so the image always receives a type.
            val refinementType = state.refinement?.type ?: RefinementType.OHNE
            // Width divided by height is fixed at 0.93, and the height is capped at imageHeight;
            // with imageHeight 400dp and a wider screen, the image ends up 400dp tall and about
            // 372dp wide.
            val imageAspectRatio = 0.93F

            CardProductDetailImage(
                modifier = Modifier.heightIn(max = imageHeight)
                    .aspectRatio(imageAspectRatio).animateItemPlacement(),
                previewPath = previewPath,
                defaultPreviewImageName = state.defaultPreviewImageName,
                refinementType = refinementType,
                showRefinementBadge = state.isRefinable,
                punchingType = state.punchingType,
                themesLoadingState = state.themeLoadingState,
            )
        }

        item(
            key = KEY_HEADLINE,
            contentType = CONTENT_TYPE_HEADLINE
        ) {
            CardProductDetailHeadline(
                modifier = Modifier.letterboxedWidth().animateItemPlacement(),
                title = state.name,
                price = state.pricePerItem,
                loadingState = state.priceLoadingState
            )
        }

        item(
            key = KEY_SHORT_INFO,
            contentType = CONTENT_TYPE_SHORT_INFO
        ) {
            CardProductDetailShortInfo(Modifier.letterboxedWidth())
        }

        item(
            key = KEY_MODE_TABS,
            contentType = CONTENT_TYPE_MODE_TABS
        ) {
            // TabMode.entries gives one tab per enum value in declaration order, with a minimum
            // height of 56dp.
            CardProductDetailModeTabs(
                modifier = Modifier.letterboxedWidth()
                    .heightIn(min = 56.dp).animateItemPlacement(),
                modes = TabMode.entries,
                selectedMode = state.tabMode,
                onModeTabClick = onModeTabClick
            )
        }

        // Only one branch adds rows, so switching tabs removes the other branch's keys; the rows
        // above keep their keys and are animated into place.
        when (state.tabMode) {
            TabMode.Product -> {
                // Product rows follow the theme loading state rather than the price loading state,
                // which only affects the headline.
                when (state.themeLoadingState) {
                    LoadingState.LOADING -> {
                        item(
                            key = KEY_PRODUCT_MODE_LOADING_STATE,
                            contentType = CONTENT_TYPE_PRODUCT_MODE_LOADING_STATE
                        ) {
                            CardProductDetailProductModeLoadingState(modifier = Modifier.animateItemPlacement().letterboxedWidth())
                        }
                    }

                    LoadingState.LOADED -> {
                        item(
                            key = KEY_PRODUCT_MODE_COLOR,
                            contentType = CONTENT_TYPE_PRODUCT_MODE_ITEM
                        ) {
                            // with puts the ColorSetItem in scope as the receiver for Content(),
                            // while the item scope stays available as the outer receiver.
                            with(ColorSetItem(state, onColorSetClick)) { Content() }
                        }

                        item(
                            key = KEY_PRODUCT_MODE_PAPER,
                            contentType = CONTENT_TYPE_PRODUCT_MODE_ITEM
                        ) {
                            with(PaperItem(state, onSelectionClick)) { Content() }
                        }

                        // The format row has a null trailing text while state.card is null;
                        // otherwise the translation key is built from the card type, e.g.
                        // card.cardType. followed by its value.
                        addDefaultItem(
                            key = KEY_PRODUCT_MODE_FORMAT,
                            leading = t.get("calendar.size.headline"),
                            trailing = state.card?.let {
                                t.get("card.cardType.${it.cardType}")
                            },
                            onClick = { onSelectionClick(SelectionMode.Format) }
                        )

                        // This uses the same condition as showRefinementBadge on the image, so the
                        // badge and the refinement row appear together.
                        if (state.isRefinable) {
                            item(
                                key = KEY_PRODUCT_MODE_REFINEMENT,
                                contentType = CONTENT_TYPE_PRODUCT_MODE_ITEM
                            ) {
                                with(RefinementItem(state, onRefinementTypeClick)) { Content() }
                            }
                        }

                        // The punching row appears only when punchings are available, and it shows
                        // the label of the currently selected punchingType.
                        if (state.punchings.isNotEmpty()) {
                            addDefaultItem(
                                key = KEY_PRODUCT_MODE_PUNCHING,
                                leading = t.get("detailscreen.cards.punching"),
                                trailing = t.get("cards.punchingType.${state.punchingType}"),
                                onClick = { onSelectionClick(SelectionMode.Punching) }
                            )
                        }

                        val quantityTitle = t.get("configurator.photoboxQuantity.title")
                        // Samples take priority: when isSample is true the fixed sample text is
                        // shown even if a graduation exists; with neither, the trailing text is
                        // null. For a graduation of quantity 25, [QUANTITY] becomes "25" and
                        // [PRICE] becomes the formatted per-item price.
                        val quantityDescription = if (state.isSample) t.get("cards.samplecards")
                        else state.graduation?.let { graduation ->
                            // Fills the [QUANTITY] and [PRICE] placeholders of the translation
                            t.get("detailscreen.cards.graduationPrice")
                                .replace("[QUANTITY]", graduation.quantity.toString())
                                .replace("[PRICE]", priceFormatter.format(null, graduation.pricePerItem).toString())
                        }

                        // The quantity row is always added once themes are loaded, even when its
                        // trailing text is null.
                        addDefaultItem(
                            key = KEY_PRODUCT_MODE_GRADUATION,
                            leading = quantityTitle,
                            trailing = quantityDescription,
                            onClick = { onSelectionClick(SelectionMode.Graduation) }
                        )
                    }

                    LoadingState.ERROR -> {
                        item(
                            key = KEY_PRODUCT_MODE_ERROR_STATE,
                            contentType = CONTENT_TYPE_PRODUCT_MODE_ERROR_STATE
                        ) {
                            // Content() is called directly on the error item; its retry callback
                            // lets the caller restart theme loading.
                            ErrorStateItem(onRetryButtonClick).Content()
                        }
                    }

                }
            }

            // Details mode shows two fixed postage rows regardless of the theme loading state, and
            // no state values are passed to them.
            TabMode.Details -> {
                item(
                    key = KEY_DETAILS_MODE_POSTAGE_HEADLINE,
                    contentType = CONTENT_TYPE_DETAILS_MODE_HEADLINE
                ) {
                    CardProductDetailDetailsModePostageHeadline()
                }

                item(
                    key = KEY_DETAILS_MODE_POSTAGE_DESCRIPTION,
                    contentType = CONTENT_TYPE_DETAILS_MODE_TEXT,
                ) {
                    CardProductDetailDetailsModePostage()
                }
            }
        }
    }
}
