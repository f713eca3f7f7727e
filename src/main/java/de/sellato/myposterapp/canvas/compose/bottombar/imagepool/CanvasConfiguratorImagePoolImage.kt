/*
 * Draws one square tile for an image in the pool. Coil loads the tile's bitmap and caches it under
 * the image id, and the drag shadow reads the bitmap back from that cache. A long press starts a
 * drag-and-drop transfer that carries the image's instanceId, then calls onDragStart. A tap calls
 * onClick. An image with no usage pages gets a remove badge wired to onRemove. A used image
 * instead gets a scrolling strip that names its pages.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.imagepool

import android.content.ClipData
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.draganddrop.dragAndDropSource
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draganddrop.DragAndDropTransferData
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.Coil
import coil.compose.AsyncImage
import coil.memory.MemoryCache
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.toDragShadowBitmap
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.ui.compose.LocalImageStorage
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter
import de.sellato.myposterapp.core.ui.compose.util.onPressWithInteractionSource

/**
 * An empty usagePageNames marks the image as unused. That choice controls both the drag label and
 * which overlay is drawn, and onRemove can only be reached while the list is empty.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CanvasConfiguratorImagePoolImage(
    image: Image,
    modifier: Modifier,
    usagePageNames: List<String> = emptyList(),
    onClick: () -> Unit,
    onRemove: () -> Unit,
    onDragStart: () -> Unit
) {
    // The tile is square, sized from the available height. The caller's modifier comes after the
    // clip, so anything it draws is clipped to the small shape.
    Box(
        modifier = Modifier
            .fillMaxHeight(1.0f)
            .aspectRatio(1.0f)
            .clip(MaterialTheme.shapes.small)
            .then(modifier)
    ) {
        Surface(contentColor = MaterialTheme.colors.surface) {
            Box {
                val context = LocalContext.current
                // The same interactionSource feeds the indication and the onPress handler below.
                // Press feedback therefore shows even though the gestures come from
                // detectTapGestures rather than clickable.
                val interactionSource = remember { MutableInteractionSource() }
                val indication = LocalIndication.current
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).apply {
                        data(LocalImageStorage.current.getImageUrl(image))
                        crossfade(true)
                        // The drag decoration looks the bitmap up with MemoryCache.Key(image.id).
                        // If this key and that lookup stop matching, the drag shows no shadow.
                        memoryCacheKey(image.id)
                    }.build(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .indication(interactionSource, indication)
                        .dragAndDropSource(
                            drawDragDecoration = {
                                Coil.imageLoader(context).memoryCache?.get(MemoryCache.Key(image.id))?.bitmap?.let {
                                    // If the bitmap is not in the memory cache, for example while
                                    // it is still loading or after eviction, nothing is drawn as
                                    // the drag shadow.
                                    drawImage(it.toDragShadowBitmap().asImageBitmap())
                                }
                            }
                        ) {
                            // All gestures run inside the drag source's pointer block, so a long
                            // press starts the transfer instead of a tap. The clip's label is
                            // "unused_pool_image" when usagePageNames is empty and
                            // "used_pool_image" otherwise. A drop target can read this label to
                            // tell the two cases apart.
                            detectTapGestures(
                                onLongPress = {
                                    val id = image.instanceId
                                    val label = "${if (usagePageNames.isEmpty()) "unused" else "used"}_pool_image"
                                    startTransfer(
                                        DragAndDropTransferData(
                                            ClipData(id, arrayOf(label), ClipData.Item(id)).apply {
                                                // With the item passed to the constructor, the clip
                                                // ends up with three items, and each one holds the
                                                // same instanceId.
                                                addItem(ClipData.Item(id))
                                                addItem(ClipData.Item(id))
                                            }
                                        )
                                    )

                                    onDragStart()
                                },
                                onPress = { offset -> onPressWithInteractionSource(this, offset, interactionSource) },
                                onTap = { onClick() }
                            )
                        },
                    placeholder = imagePlaceholderPainter,
                    error = imagePlaceholderPainter,
                    contentScale = ContentScale.Crop
                )
            }
        }

        // This condition and the one below are complementary, so every tile shows exactly one
        // overlay: the remove badge or the page-name strip.
        if (usagePageNames.isEmpty()) {
            // The badge shows its word beside a small icon, one line along the tile's top on the surface
            // so it reads over any photo, and leaves the photo's middle to the photo's own tap.
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .background(MaterialTheme.colors.surface.copy(alpha = 0.8f), RectangleShape)
                    .clickable(onClick = onRemove),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fully qualified name is needed because Image here already refers to the
                // imported domain model type.
                androidx.compose.foundation.Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_clear_white_stroke_black_24dp),
                    contentDescription = null,
                    modifier = Modifier.size(8.dp)
                )
                // Font size and line height are shrunk and the text is kept to one line, so the
                // badge stays small on the tile.
                Text(
                    text = stringResource(R.string.shared_albums_detail_item_delete),
                    modifier = Modifier.padding(vertical = 3.dp),
                    style = MaterialTheme.typography.caption.copy(fontSize = 10.sp, lineHeight = 12.sp),
                    maxLines = 1
                )
            }
        }

        if (usagePageNames.isNotEmpty()) {
            // Keyed on the list, so the join reruns only when the list changes. The default
            // separator gives ", ", so ["A", "B"] becomes "A, B".
            val text = remember(usagePageNames) { usagePageNames.joinToString() }
            // basicMarquee scrolls the joined names sideways when they are wider than the tile, so
            // long lists are not cut off.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(MaterialTheme.colors.surface.copy(alpha = 0.8f), RectangleShape)
                    .basicMarquee()
                    .padding(start = 2.dp, top = 1.dp, end = 2.dp),
                style = MaterialTheme.typography.caption
            )
        }
    }
}
