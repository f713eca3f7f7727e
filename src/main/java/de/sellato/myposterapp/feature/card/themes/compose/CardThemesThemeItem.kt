/*
 * Renders one theme group as a clickable card: a pager of card previews for the group's selected
 * card items, with a page indicator and an optional refinement badge on top, then the card types,
 * the group name and the translated selected card type. A single pager state drives both the click
 * handler and the indicator, so a click always refers to the page the user currently sees. Taps on
 * the surface report a CardThemesGroupItem through onCardItemSelected, while card type choices go
 * to onCardTypeClick via CardThemesCardTypes.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.ClickableSurface
import de.sellato.myposterapp.core.ui.compose.components.Refinement
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainterDark
import de.sellato.myposterapp.feature.card.themes.CardThemesGroup
import de.sellato.myposterapp.feature.card.themes.CardThemesGroupItem

@Composable
fun CardThemesThemeItem(
    group: CardThemesGroup,
    onCardItemSelected: (CardThemesGroupItem) -> Unit,
    onCardTypeClick: (String) -> Unit,
) {
    val selectedCardItems = group.selectedCardItems
    val pageCount = selectedCardItems.size
    // The pager's page count is taken from the number of selected card items.
    val pagerState = rememberPagerState { pageCount }
    // Keyed on the callback, the list and the pager state, so a new list or callback rebuilds the
    // handler. currentPage is read when the click happens, not during composition: after swiping
    // to page 2, a click reports selectedCardItems[2].
    val onClick = remember(onCardItemSelected, selectedCardItems, pagerState) {
        { onCardItemSelected(selectedCardItems[pagerState.currentPage]) }
    }
    val indicatorHorizontalPadding = 16.dp
    // aspectRatio takes width divided by height, so a card 300dp wide gets a preview area of about
    // 322.6dp tall.
    val themesThemeItemPreviewAspectRatio = 0.93f
    // One modifier instance is shared by the pager, each page box, the refinement layer and the
    // image.
    val fillModifier = Modifier.fillMaxSize()
    ClickableSurface(onClick = onClick) {
        Column(Modifier.fillMaxWidth()) {
            Box(
                Modifier.aspectRatio(
                    themesThemeItemPreviewAspectRatio,
                ),
            ) {
                // Pages are keyed by cardId so they keep their identity if the list changes order.
                // Lazy layouts reject duplicate keys, so cardIds within a group must be distinct.
                HorizontalPager(
                    state = pagerState,
                    modifier = fillModifier,
                    key = remember(
                        selectedCardItems,
                    ) { { selectedCardItems[it].cardId } },
                ) { page ->
                    val cardThemeItem = selectedCardItems[page]
                    Box(modifier = fillModifier) {
                        // Drawn first, so the preview image composed after it in the same Box sits
                        // above it.
                        Refinement(
                            modifier = fillModifier,
                            refinementType = cardThemeItem.refinementTypeDefault,
                        )
                        val context = LocalContext.current
                        val files = LocalImagePaths.current
                        // The image URL comes from LocalImagePaths, built from the item's preview
                        // path, default image and default refinement type. Crossfade fades the
                        // image in once it loads.
                        val imageRequest = ImageRequest.Builder(context)
                            .data(
                                files.cardPreviewDefaultImage(
                                    cardThemeItem.previewPath,
                                    cardThemeItem.defaultImageWithoutTag,
                                    cardThemeItem.refinementTypeDefault,
                                ),
                            )
                            .crossfade(true)
                            .build()
                        // The same dark placeholder covers both loading and a failed load.
                        AsyncImage(
                            model = imageRequest,
                            contentDescription = null,
                            modifier = fillModifier,
                            placeholder = imagePlaceholderPainterDark,
                            error = imagePlaceholderPainterDark,
                        )
                    }
                }
                // Centred at the bottom of the preview. The value named as horizontal padding is
                // used here as the bottom inset.
                CardThemesPagerIndicator(
                    pagerState = pagerState,
                    pageCount = pageCount,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = indicatorHorizontalPadding),
                    indicatorColor = remember(selectedCardItems) {
                        {
                            // Maps a page index to a dot colour. An index outside the list, a
                            // missing hex value, or a value that makes hexToInt throw
                            // IllegalArgumentException all fall back to white. Otherwise the Int
                            // is wrapped with Color(Int), which reads it as ARGB.
                            selectedCardItems.getOrNull(it)?.colorSetHex?.let { colorSetHex ->
                                try {
                                    ColorHelpers.hexToInt(colorSetHex)
                                } catch (e: IllegalArgumentException) {
                                    null
                                }
                            }?.let(::Color) ?: SellatoColors.White
                        }
                    },
                )
                // The badge is shown only for refinable groups, at the bottom-end corner of the
                // preview.
                if (group.isRefinable) {
                    Image(
                        imageVector = ImageVector.vectorResource(R.drawable.refinement_badge),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(horizontal = indicatorHorizontalPadding, vertical = 8.dp),
                    )
                }
            }
            // The padding comes before the background, so a 1dp strip above the light gray row
            // stays unpainted and separates it from the preview.
            CardThemesCardTypes(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 1.dp)
                    .background(SellatoColors.GrayLight, RectangleShape),
                group.cardTypes,
                group.selectedCardType,
                onCardTypeClick,
            )
            Text(
                text = group.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 0.dp,
                    ),
                style = MaterialTheme.typography.h5,
            )
            // The translation key is built from the selected type: a type "x" looks up
            // "card.cardType.x".
            Text(
                text = LocalTranslations.current["card.cardType.${group.selectedCardType}"],
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 0.5.du,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
