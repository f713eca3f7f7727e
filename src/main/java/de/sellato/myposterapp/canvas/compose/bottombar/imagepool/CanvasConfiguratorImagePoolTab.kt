/*
 * Lays out the canvas configurator's image pool tab: filter buttons and an image selector stacked
 * in a column, with a drop zone placed in the same box. The drop zone decides when it appears by
 * passing a new flag back through a lambda, and the flag is kept in local remembered state that
 * fades the column out and back in. State, callback and list state pass straight through to the
 * children, so the selector's scroll state belongs to the caller.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.imagepool

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorImagePoolTabCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorImagePoolTabStateImpl
import de.sellato.myposterapp.core.ui.compose.getDu

@Composable
fun CanvasConfiguratorImagePoolTab(
    state: CanvasConfiguratorImagePoolTabStateImpl,
    callback: CanvasConfiguratorImagePoolTabCallback,
    listState: LazyListState
) {
    // A Box draws later children above earlier ones, so the drop zone lies over the column at the
    // top start corner.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // While the drop zone is shown, the filters and the selector are hidden
        var showDropZone by remember { mutableStateOf(false) }

        // After the fade-out finishes, the column leaves composition, and the box then sizes to
        // the drop zone alone.
        AnimatedVisibility(
            visible = !showDropZone,
            enter = fadeIn(),
            exit = fadeOut(),
            label = "CanvasConfiguratorImagePoolTabVisibility"
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The buttons only report clicks, and the highlighted mode follows
                // state.filterMode.
                CanvasConfiguratorImagePoolTabFilters(
                    mode = state.filterMode,
                    modifier = Modifier.fillMaxWidth(),
                    onUnusedClick = callback::onUnusedImagesButtonClick,
                    onUsedClick = callback::onUsedImagesButtonClick,
                )

                // Padding comes before height, so the item-size height applies inside it and the
                // row's total height is that size plus 0.5 du plus 8 dp.
                CanvasConfiguratorImagePoolTabSelector(
                    listState = listState,
                    state = state,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 0.5.getDu(), bottom = 8.dp)
                        .height(dimensionResource(id = R.dimen.selector_item_size_small))
                        .testTag("TEST_TAG_CANVAS_CONFIGURATOR_IMAGE_POOL_TAB_SELECTOR"),
                    callback = callback
                )
            }
        }

        // Only this lambda changes showDropZone. Here height comes before padding, so the 16 dp
        // padding sits inside the 16.5 du height.
        CanvasConfiguratorImagePoolDropZone(
            showDropZone,
            callback,
            { newShowDropZone -> showDropZone = newShowDropZone },
            Modifier
                .fillMaxWidth()
                .height(16.5.getDu())
                .padding(16.dp)
        )
    }
}
