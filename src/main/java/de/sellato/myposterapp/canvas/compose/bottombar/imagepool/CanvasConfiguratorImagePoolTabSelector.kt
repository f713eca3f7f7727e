/*
 * Shows the image pool as a horizontal lazy row whose contents depend on the state's filter mode.
 * In unused-images mode the row holds an add-images button and then the unused images. In any
 * other mode it holds every image in the usage map, each labelled with the names of the pages it
 * appears on. Clicks, removals and drag starts go to the callback, and click and remove pass the
 * image's instance id. Items are keyed by instance id, so placement animation can follow each
 * image as the list changes.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.imagepool

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorImagePoolTabCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorImagePoolTabStateImpl
import de.sellato.myposterapp.canvas.model.CanvasImagePoolFilterMode

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CanvasConfiguratorImagePoolTabSelector(
    listState: LazyListState,
    state: CanvasConfiguratorImagePoolTabStateImpl,
    modifier: Modifier,
    callback: CanvasConfiguratorImagePoolTabCallback
) {
    // The map's keys are copied into a list because items() needs a list, and the copy is redone
    // only when a different imageUsages value arrives; each row then looks its key up in that map.
    val imageUsageKeys = remember(state.imageUsages) { state.imageUsages.keys.toList() }
    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // In the unused images mode, the "pick images" button is shown at the beginning
        // of the list, followed by the unused images.
        if (state.filterMode == CanvasImagePoolFilterMode.UnusedImages) {
            // A fixed key and content type keep the button's identity stable across
            // recompositions, so animateItemPlacement moves it rather than recreating it.
            item(
                key = "KEY_ADD_BUTTON",
                contentType = "CONTENT_TYPE_ADD_BUTTON"
            ) {
                // The method reference is remembered per callback, so the clickable modifier gets
                // the same lambda until the callback changes.
                val onAddImageButtonClick = remember(callback) { callback::onAddImageButtonClick }
                CanvasConfiguratorImagePoolAddImagesButton(
                    modifier = Modifier.clickable(onClick = onAddImageButtonClick).animateItemPlacement()
                )
            }

            // Items are keyed by instanceId, and lazy lists require unique keys, so two unused
            // images with the same instance id would throw.
            items(
                state.unusedImages,
                key = { it.instanceId },
                contentType = { "CONTENT_TYPE_IMAGE" }
            ) { imageUsage ->
                val onDragStart = remember(callback) { callback::onImageDragStart }
                CanvasConfiguratorImagePoolImage(
                    image = imageUsage,
                    modifier = Modifier.animateItemPlacement(),
                    onClick = remember(callback, imageUsage) {
                        { callback.onImageClick(imageUsage.instanceId) }
                    },
                    onRemove = remember(callback, imageUsage) {
                        { callback.onImageRemoveButtonClick(imageUsage.instanceId) }
                    },
                    onDragStart = onDragStart
                )
            }
        } else {
            // Both the key lambda and the item body resolve keys through getValue, which throws
            // for a key absent from state.imageUsages.
            items(
                imageUsageKeys,
                key = { state.imageUsages.getValue(it).first.instanceId },
                contentType = { "CONTENT_TYPE_IMAGE" }
            ) { imageUsageKey ->
                val (imageUsage, pagePositions) = state.imageUsages.getValue(imageUsageKey)
                // Names are recomputed only when the position list changes; the state's mapping
                // function is not a remember key.
                val pageNames = remember(pagePositions) { pagePositions.map(state.pagePositionToPageName) }

                // The drag-start reference does not depend on the image, so it is shared per
                // callback, while the click and remove lambdas capture this image's id.
                val onDragStart = remember(callback) { callback::onImageDragStart }
                CanvasConfiguratorImagePoolImage(
                    image = imageUsage,
                    modifier = Modifier.animateItemPlacement(),
                    usagePageNames = pageNames,
                    onClick = remember(callback, imageUsage) {
                        { callback.onImageClick(imageUsage.instanceId) }
                    },
                    onRemove = remember(callback, imageUsage) {
                        { callback.onImageRemoveButtonClick(imageUsage.instanceId) }
                    },
                    onDragStart = onDragStart
                )
            }
        }
    }
}
