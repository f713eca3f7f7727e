/*
 * Shows the cliparts tab of the canvas configurator's bottom bar: a button naming the current
 * filter, a horizontal row of square clipart thumbnails, and a filter selection dialog. The tab
 * owns the dialog flag and the row's LazyListState, and it passes the state's cliparts and the
 * click callback down to the selector. Choosing a different filter in the dialog goes to the
 * callback and scrolls the shared list state back to the start. In the selector a tap reports the
 * clipart id, and a long press starts a drag-and-drop transfer whose shadow is drawn from the Coil
 * memory cache entry keyed by that id.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import android.content.ClipData
import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.draganddrop.dragAndDropSource
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draganddrop.DragAndDropTransferData
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.compose.AsyncImage
import coil.memory.MemoryCache
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorClipartsTabCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorClipartsTabStateImpl
import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.core.common.util.functions.toDragShadowBitmap
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.gray1
import de.sellato.myposterapp.core.ui.compose.components.SelectionDialog
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter
import de.sellato.myposterapp.core.ui.compose.util.onPressWithInteractionSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders one square cell per clipart in state.cliparts. Each cell loads its thumbnail through
 * Coil, shows a ripple on press, reports taps through onItemClick, and can be dragged by long
 * press. The row's height comes from the modifier, and every cell's size follows from it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CanvasConfiguratorClipartsSelector(
    listState: LazyListState,
    state: CanvasConfiguratorClipartsTabStateImpl,
    onItemClick: (Long) -> Unit,
    modifier: Modifier
) {
    // The list is read once per composition, and the same list feeds the item count, the keys and
    // the per-index lookups.
    val cliparts = state.cliparts

    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items are keyed by clipart id, so remembered per-item state such as the interaction
        // source stays with its clipart when the list changes. Compose rejects duplicate keys, so
        // ids in the list must be unique.
        items(
            count = cliparts.size,
            key = { index -> cliparts[index].id }
        ) { index ->
            val item = cliparts[index]

            // fillMaxHeight with aspectRatio(1f) makes each cell a square whose side equals the
            // row height. For example, a row 80dp high gives 80x80 cells. The border and the clip
            // use the same small shape, so the corners match.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colors.gray1,
                        shape = MaterialTheme.shapes.small
                    )
                    .clip(MaterialTheme.shapes.small),
                contentAlignment = Alignment.TopStart
            ) {
                // The context is captured here because the drag decoration lambda uses it later to
                // reach Coil's image loader outside composition.
                val context: Context = LocalContext.current
                // Remembered per item, so each cell has its own ripple state.
                val interactionSource = remember { MutableInteractionSource() }

                // memoryCacheKey is the clipart id as a string, the same key that
                // drawDragDecoration looks up. Changing one without the other would stop the drag
                // shadow from finding the cached thumbnail. If the thumbnail is not in memory, the
                // lookup yields null and no shadow image is drawn.
                val imageRequest = ImageRequest.Builder(context)
                    .data(LocalImagePaths.current.canvasClipartThumbnail(item))
                    .crossfade(true)
                    .memoryCacheKey(item.id.toString())
                    .build()

                // The same placeholder painter is shown while loading and on error, so a failed
                // load looks like a pending one.
                AsyncImage(
                    model = imageRequest,
                    placeholder = imagePlaceholderPainter,
                    error = imagePlaceholderPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        // Draws a ripple over the clipart in the selector
                        .indication(
                            interactionSource = interactionSource,
                            indication = LocalIndication.current
                        )
                        // Padding after the indication keeps the ripple larger than the image
                        .padding(0.5.du)
                        .dragAndDropSource(
                            drawDragDecoration = {
                                Coil.imageLoader(context).memoryCache
                                    ?.get(MemoryCache.Key(item.id.toString()))
                                    ?.bitmap
                                    ?.toDragShadowBitmap()
                                    ?.let { drawImage(it.asImageBitmap()) }
                            }
                        ) {
                            // onPress feeds the interaction source that drives the ripple. A tap
                            // selects the clipart, and a long press starts the drag carrying its
                            // id.
                            detectTapGestures(
                                onPress = { onPressWithInteractionSource(this, it, interactionSource) },
                                onTap = { onItemClick(item.id) },
                                onLongPress = {
                                    startTransfer(
                                        DragAndDropTransferData(
                                            ClipData(
                                                item.id.toString(),
                                                arrayOf("clipart"),
                                                ClipData.Item(item.id.toString())
                                            ).apply {
                                                addItem(ClipData.Item(item.id.toString()))
                                                addItem(ClipData.Item(item.id.toString()))
                                            }
                                        )
                                    )
                                }
                            )
                        }
                )
            }
        }
    }
}

/**
 * Holds the filter dialog and the cliparts row. listState defaults to a remembered state, but a
 * caller can pass its own to keep or control the scroll position. Filter changes go through
 * callback.onSelectClipartsFilter, and clipart taps go through callback.onClipartClick.
 */
@Composable
fun CanvasConfiguratorClipartsTab(
    state: CanvasConfiguratorClipartsTabStateImpl,
    callback: CanvasConfiguratorClipartsTabCallback,
    listState: LazyListState = rememberLazyListState()
) {
    // Saveable, so an open dialog stays open across configuration changes.
    var showFilterDialog by rememberSaveable { mutableStateOf(false) }

    // The dialog and everything remembered inside this branch exist only while showFilterDialog is
    // true.
    if (showFilterDialog) {
        // This scope lives only while the dialog is composed. Leaving composition cancels it, and
        // with it any scroll still running.
        val coroutineScope: CoroutineScope = rememberCoroutineScope()
        // The translations are read here, in composition, because the remember calculation below
        // is not a composable context and cannot read LocalTranslations.current itself.
        val translations = LocalTranslations.current

        // Order is All, Template, then one entry per category. The dialog reports an index, which
        // is looked up in this same list, so keys and filters must stay built from it in the same
        // order.
        val filters = remember(state.clipartCategories) {
            // listOf(All) plus the single Template value gives a two-element list, and one
            // Category per clipart category follows. With categories "a" and "b", the index maps
            // as 0 All, 1 Template, 2 a, 3 b.
            listOf(CanvasAssetFilter.All) +
                CanvasAssetFilter.Template +
                state.clipartCategories.map { category -> CanvasAssetFilter.Category(category) }
        }

        // Labels are translated once per filters list, so a change in translations alone does not
        // relabel an open dialog.
        val keys = remember(filters) {
            filters.map { filter -> translations.getCategoryTranslationKey(filter) }
        }

        // Choosing the filter that is already selected does nothing, so neither the callback nor
        // the scroll runs.
        SelectionDialog(
            title = { Text(LocalTranslations.current["photobook.cliparts.categoryHeadline"]) },
            items = keys,
            onItemClick = { index ->
                val filter = filters[index]
                if (filter != state.selectedClipartsFilter) {
                    // The new filter is reported first, and the scroll to index 0 is launched as a
                    // coroutine in the dialog's scope.
                    callback.onSelectClipartsFilter(filter)
                    // A new filter replaces the row's contents, so it jumps back to the first item
                    // instead of keeping an offset from the old list.
                    coroutineScope.launch { listState.scrollToItem(0) }
                }
            },
            onDismissRequest = { showFilterDialog = false }
        )
    }

    // The column stacks the filter button above the clipart row and centres both horizontally.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unlike the dialog entries, this label is translated on every recomposition from the
        // current selectedClipartsFilter, so it follows both filter and translation changes.
        CanvasConfiguratorDropdownButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = { showFilterDialog = true }
        ) { Text(LocalTranslations.current.getCategoryTranslationKey(state.selectedClipartsFilter)) }

        // The Box lets the empty-state text sit centred on top of the selector.
        Box(contentAlignment = Alignment.Center) {
            // The row height comes from the dimension resource, and the selector fills it.
            CanvasConfiguratorClipartsSelector(
                listState = listState,
                state = state,
                onItemClick = callback::onClipartClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.5.du, bottom = 8.dp)
                    .height(dimensionResource(id = R.dimen.selector_item_size_small))
                    .testTag("TEST_TAG_CANVAS_CONFIGURATOR_CLIPARTS_TAB_SELECTOR")
            )

            // Placeholder shown when there are no cliparts
            if (state.cliparts.isEmpty()) {
                MediumEmphasis {
                    // The selector is still composed with zero items, so the row keeps its fixed
                    // height and this text is centred over the empty area.
                    Text(LocalTranslations.current["photobook.cliparts.noClipartsText"])
                }
            }
        }
    }
}
