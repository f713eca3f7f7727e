/*
 * Renders a tab for picking a canvas background: a dropdown button opens a category dialog, and a
 * horizontal lazy row shows color swatches and image thumbnails for the current filter. All data
 * comes from CanvasConfiguratorBackgroundsTabStateImpl, and every user choice leaves through the
 * callback, so these composables keep no selection of their own. The tab owns only the dialog
 * visibility flag. It shares its LazyListState with the selector so that a filter change can
 * scroll the row back to the start. The selector picks the color or image composable for each item
 * by its subtype.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBackgroundsTabCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorBackgroundsTabStateImpl
import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasBackgroundItem
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.components.SelectionDialog
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.gray1
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter
import kotlinx.coroutines.launch

/**
 * Callers may pass their own listState to keep or control the row's scroll position; otherwise one
 * is remembered here.
 */
@Composable
fun CanvasConfiguratorBackgroundsTab(
    state: CanvasConfiguratorBackgroundsTabStateImpl,
    callback: CanvasConfiguratorBackgroundsTabCallback,
    listState: LazyListState = rememberLazyListState(),
) {
    // Saveable, so an open dialog stays open after the activity is recreated.
    var showFilterDialog by rememberSaveable {
        mutableStateOf(false)
    }

    if (showFilterDialog) {
        // Remembered inside the dialog branch, so this scope leaves composition and is cancelled
        // once the dialog is no longer shown.
        val coroutineScope = rememberCoroutineScope()
        val translations = LocalTranslations.current
        // Template is always entry 0, followed by one Category per backend category; for
        // categories A and B this yields [Template, Category(A), Category(B)]. The list is rebuilt
        // only when state.backgroundCategories changes.
        val categories = remember(state.backgroundCategories) {
            listOf<CanvasAssetFilter>(CanvasAssetFilter.Template) +
                state.backgroundCategories.map { CanvasAssetFilter.Category(it) }
        }

        // Built in the same order as categories, so the index the dialog reports maps straight
        // back to a filter.
        val categoryNames = remember(categories) {
            categories.map { translations.getCategoryTranslationKey(it) }
        }

        // The first lambda is the dialog's title slot.
        SelectionDialog(
            {
                Text(LocalTranslations.current["photobook.cliparts.categoryHeadline"])
            },
            items = categoryNames,
            onItemClick = { index ->
                val selectedCategory = categories[index]

                if (selectedCategory != state.selectedBackgroundsFilter) {
                    // Picking the filter that is already active does nothing: no callback and no
                    // scroll.
                    callback.onSelectBackgroundsFilter(selectedCategory)

                    // jump back to the start of the list for the new filter
                    coroutineScope.launch {
                        listState.scrollToItem(0)
                    }
                }
            },
            onDismissRequest = {
                showFilterDialog = false
            },
        )
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shows the label of the current filter, which is also where the dialog is opened.
        CanvasConfiguratorDropdownButton(
            text = {
                Text(LocalTranslations.current.getCategoryTranslationKey(state.selectedBackgroundsFilter))
            },
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = {
                showFilterDialog = true
            },
        )

        // The Box layers the empty-state text centered over the row instead of placing it below.
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // Its height comes from a dimension resource. The item composables fill that height
            // and derive their widths from it.
            CanvasConfiguratorBackgroundsSelector(
                listState = listState,
                state = state,
                onItemClick = callback::onBackgroundClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.5.du, bottom = 8.dp)
                    .height(dimensionResource(R.dimen.selector_item_size_small))
                    .testTag("TEST_TAG_CANVAS_CONFIGURATOR_BACKGROUNDS_TAB_SELECTOR"),
            )

            // The row still takes its fixed height when empty, so the message appears in the space
            // the items would fill.
            if (state.backgrounds.isEmpty()) {
                MediumEmphasis {
                    Text(LocalTranslations.current["photobook.farben.noFarbenText"])
                }
            }
        }
    }
}

@Composable
fun CanvasConfiguratorBackgroundsSelector(
    listState: LazyListState,
    state: CanvasConfiguratorBackgroundsTabStateImpl,
    onItemClick: (CanvasBackgroundItem) -> Unit,
    modifier: Modifier,
) {
    val padding = 16.dp

    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = padding),
        horizontalArrangement = Arrangement.spacedBy(padding),
        modifier = modifier,
    ) {
        // Computed once per build of the row content rather than once for each image item.
        val pagePrefix = state.pagePrefix()

        // LazyRow requires unique keys, so each background id must be unique within the list. The
        // contentType lets Compose reuse compositions only between items of the same kind.
        items(
            items = state.backgrounds,
            key = { it.id },
            contentType = {
                when (it) {
                    is CanvasBackgroundItem.Color -> "CONTENT_TYPE_BACKGROUND_COLOR"
                    is CanvasBackgroundItem.Image -> "CONTENT_TYPE_BACKGROUND_IMAGE"
                }
            },
        ) { background ->
            when (background) {
                is CanvasBackgroundItem.Color -> CanvasConfiguratorBackgroundColorItem(
                    background = background,
                    modifier = Modifier
                        .clickable { onItemClick(background) },
                )

                is CanvasBackgroundItem.Image -> {
                    // Width follows from the fixed row height times state.aspectRatio; at a height
                    // of 80dp and a ratio of 1.5 a thumbnail is 120dp wide.
                    CanvasConfiguratorBackgroundImageItem(
                        background = background,
                        pagePrefix = pagePrefix,
                        isSelected = background.id == state.selectedBackgroundId,
                        modifier = Modifier
                            .aspectRatio(state.aspectRatio.toFloat())
                            .clickable { onItemClick(background) },
                    )
                }
            }
        }
    }
}

/**
 * fillMaxHeight with an aspect ratio of 1 makes the swatch a square whose side is the row height.
 */
@Composable
fun CanvasConfiguratorBackgroundColorItem(
    background: CanvasBackgroundItem.Color,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .aspectRatio(1.0f)
            .background(Color(background.color), MaterialTheme.shapes.small)
            .border(1.dp, MaterialTheme.colors.gray1, MaterialTheme.shapes.medium)
            .clip(MaterialTheme.shapes.small),
    )
}

/**
 * Selection is decided by the caller and only drives the border and the check overlay.
 */
@Composable
fun CanvasConfiguratorBackgroundImageItem(
    background: CanvasBackgroundItem.Image,
    pagePrefix: String,
    isSelected: Boolean,
    modifier: Modifier,
) {
    // The border is 2dp wide when selected and 1dp otherwise.
    val backgroundSize = if (isSelected) 2 else 1
    Box(
        modifier = modifier
            .fillMaxHeight()
            .border(
                backgroundSize.dp,
                color =
                if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.gray1,
                shape = MaterialTheme.shapes.small
            )
            .clip(MaterialTheme.shapes.small),
        contentAlignment = Alignment.Center
    ) {
        // The memory cache key is the background id rather than the request URL. The same
        // placeholder painter is shown while loading and when loading fails.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(LocalImagePaths.current.canvasBackgroundThumbnail(background.background, pagePrefix))
                .crossfade(true)
                .memoryCacheKey(background.id.toString())
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            placeholder = imagePlaceholderPainter,
            error = imagePlaceholderPainter,
        )

        // Drawn after the image and centered by the Box's contentAlignment, so the check mark sits
        // on top of the thumbnail.
        if (isSelected) {
            Icon(
                Icons.Filled.Check,
                contentDescription = null,
                tint = MaterialTheme.colors.primary,
            )
        }
    }
}
