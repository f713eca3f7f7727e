/*
 * Renders the photobook type selection screen: a scaffold whose app bar takes the given color and
 * sends its navigation button to onHomeButtonClick, and whose body crossfades between a centered
 * large progress indicator while state.isLoading is true and the loaded content otherwise. The
 * composable keeps no state of its own. It passes every item callback straight to
 * PhotobookTypeSelectionLoadedState, with onRefinementClick handed on as onItemRefinementClick.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorLarge
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionState
import de.sellato.myposterapp.photobook.model.PhotobookPaper

/**
 * Every callback defaults to an empty lambda, so a callback the caller leaves out makes that click
 * do nothing.
 */
@Composable
@Suppress("LongParameterList")
fun PhotobookTypeSelectionContent(
    state: PhotobookTypeSelectionState,
    color: Color,
    onHomeButtonClick: () -> Unit = {},
    onItemClick: (PhotobookTypeSelectionItem) -> Unit = {},
    onItemCloseButtonClick: () -> Unit = {},
    onItemPaperClick: (paper: PhotobookPaper) -> Unit = {},
    onItemFormatClick: (ratio: String) -> Unit = {},
    onRefinementClick: (refinementType: RefinementType) -> Unit = {},
    onItemStartButtonClick: () -> Unit = {},
    onItemStartWithoutImagesButtonClick: () -> Unit = {}
) {
    Scaffold(
        topBar = {
            SellatoAppBar(
                title = { PhotobookTypeSelectionContentHeadline() },
                containerColor = color,
                onNavigationButtonClick = onHomeButtonClick
            )
        },
        content = { paddingValues ->
            Crossfade(state.isLoading, label = "PhotobookTypeSelectionContent") {
                // The branch reads the crossfade's own value rather than state.isLoading, so
                // during the fade the outgoing and incoming frames each draw the branch for their
                // own value.
                if (it) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The box ignores paddingValues, so the spinner is centered in the whole
                        // body area rather than in the area below the top bar.
                        SellatoCircularProgressIndicatorLarge(
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                } else {
                    // Only the loaded content applies the scaffold's paddingValues, which keeps it
                    // clear of the top bar.
                    PhotobookTypeSelectionLoadedState(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        state = state,
                        onItemClick = onItemClick,
                        onItemCloseButtonClick = onItemCloseButtonClick,
                        onItemPaperClick = onItemPaperClick,
                        onItemFormatClick = onItemFormatClick,
                        onItemRefinementClick = onRefinementClick,
                        onItemStartButtonClick = onItemStartButtonClick,
                        onItemStartWithoutImagesButtonClick = onItemStartWithoutImagesButtonClick
                    )
                }
            }
        }
    )
}
