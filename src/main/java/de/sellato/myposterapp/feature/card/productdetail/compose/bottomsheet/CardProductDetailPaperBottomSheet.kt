/*
 * Renders a bottom sheet for choosing a card paper: a horizontally snapping row of paper tiles,
 * then the selected paper's translated name and details. The sheet passes the state's paper list
 * and selected type to the body, which draws one tile per paper and highlights each whose type
 * equals the selected type. Tapping a tile only reports that paper's type string through the
 * callback. The highlight and description change only when the caller supplies a new
 * CardProductDetailState.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import de.sellato.myposterapp.R
import de.sellato.myposterapp.card.model.CardPaper
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SelectionBottomSheet
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.gray2
import de.sellato.myposterapp.core.ui.compose.util.SnapPositionStartToStart
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState
import de.sellato.myposterapp.feature.card.themes.compose.SquareSelectorItem

/**
 * Adds navigation bar padding to the caller's modifier and wires the sheet's done action to
 * onDismiss.
 */
@Composable
fun CardProductDetailPaperBottomSheet(
    modifier: Modifier,
    state: CardProductDetailState,
    onDismiss: () -> Unit,
    onItemClick: (String) -> Unit
) = SelectionBottomSheet(
    modifier.navigationBarsPadding(),
    { CardProductDetailPaperTitle() },
    {
        CardProductDetailPaperBottomSheetBody(
            papers = state.papers,
            selectedPaperType = state.paperType,
            onItemClick = onItemClick
        )
    },
    onDone = onDismiss
)

@Composable
fun CardProductDetailPaperBottomSheetBody(
    papers: List<CardPaper>,
    selectedPaperType: String?,
    onItemClick: (String) -> Unit
) {
    val listState = rememberLazyListState()
    val contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 8.dp)
    // Scroll the currently selected paper into view
    LaunchedEffect(listState) {
        // indexOfFirst gives -1 when no paper matches, which also covers a null selection; for
        // types [a, b, c] with "b" selected it gives 1.
        val selectedIndex = papers.indexOfFirst { it.type == selectedPaperType }
        // The effect is keyed only on the remembered list state, so it runs once per list state
        // and does not scroll again when the selection or the paper list changes later.
        if (selectedIndex != -1) {
            listState.scrollToItem(selectedIndex)
        }
    }
    LazyRow(
        Modifier.fillMaxWidth(),
        listState,
        contentPadding,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        flingBehavior = rememberSnapFlingBehavior(
            remember(listState) {
                // Remembered with listState as its key so recompositions reuse the same snap
                // provider instead of building a new one for the fling behavior.
                SnapLayoutInfoProvider(listState, SnapPositionStartToStart)
            }
        )
    ) {
        // Selection is matched by type, so any papers sharing the selected type are all
        // highlighted.
        items(papers) { paper ->
            CardProductDetailPaperBottomSheetItem(
                selected = paper.type == selectedPaperType,
                paper = paper,
                onClick = onItemClick
            )
        }
    }

    Divider()
    // The name and details appear only while a type is selected. Both translation keys are built
    // from the type string, so type "x" reads "cards.paper.x" and "cards.paper.x.details".
    if (selectedPaperType != null) {
        MediumEmphasis {
            CapitalizedText(
                LocalTranslations.current.get("cards.paper.$selectedPaperType"),
                style = MaterialTheme.typography.h5,
                modifier = Modifier.padding(16.dp, 16.dp, 16.dp, .5.du)
            )
            Text(
                LocalTranslations.current.get("cards.paper.$selectedPaperType.details"),
                style = MaterialTheme.typography.body1,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            )
        }
    }

}

@Composable
fun CardProductDetailPaperBottomSheetItem(
    modifier: Modifier = Modifier,
    paper: CardPaper,
    selected: Boolean,
    onClick: (String) -> Unit
) {
    // The tint is primary for the selected tile and gray2 otherwise.
    val tint = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.gray2
    // Providing the tint as LocalContentColor lets the border below, which reads
    // LocalContentColor.current inside this scope, take the same color as the tile's content.
    CompositionLocalProvider(LocalContentColor provides tint) {
        SquareSelectorItem(
            image = {
                Box(contentAlignment = Alignment.TopStart) {
                    // The tile image URL is derived from the paper type through the CDN path
                    // helper. The same placeholder painter is shown while loading and on failure.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(LocalImagePaths.current.cdnPath("sources/tiles/card/paper-spt-${paper.type}.jpg"))
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        placeholder = imagePlaceholderPainter,
                        error = imagePlaceholderPainter,
                        modifier = Modifier.fillMaxSize()
                    )
                    // Papers marked as refinement get a 20dp badge in the image's bottom-end
                    // corner, drawn over the photo.
                    if (paper.refinement) {
                        Image(
                            ImageVector.vectorResource(R.drawable.refinement_badge),
                            null,
                            Modifier
                                .padding(.5.du)
                                .height(20.dp)
                                .align(Alignment.BottomEnd)
                        )
                    }
                }
            },
            text = {
                Text(
                    LocalTranslations.current.get("cards.paper.${paper.type}"),
                    modifier = Modifier.basicMarquee()
                )
                if (paper.price > 0.0) {
                    // The price increase line is shown only for a positive price, so zero or
                    // negative prices leave just the name.
                    Text(
                        LocalPriceFormatter.current.formatPriceIncrease(paper.price, true),
                        style = MaterialTheme.typography.body1
                    )
                }
            },
            border = BorderStroke(2.dp, LocalContentColor.current),
            modifier = modifier,
            onClick = { onClick(paper.type) }
        )
    }
}
