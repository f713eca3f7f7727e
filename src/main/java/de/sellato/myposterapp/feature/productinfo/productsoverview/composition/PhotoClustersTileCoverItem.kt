/*
 * Draws one photo-cluster tile in Compose: a cover area on top, then the cluster's name and image
 * count under it. Until the item has a photobook configuration, the cover is a grey placeholder
 * with a spinner. Once it has one, a classic PhotobookPageView is hosted through AndroidView and
 * shows a preview of the first page. Taps on the cover go to onClick, and all labels come from
 * LocalTranslations.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.get
import de.sellato.myposterapp.canvas.util.generatePhotobookDisplayConfig
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorSmall
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.theme.tokens.SellatoElevationTokens
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobookItem

/**
 * Shared by both cover boxes, so the tile keeps its height when loading ends; the placeholder's
 * 0.721 ratio makes it about 127dp wide (176 × 0.721).
 */
private val COVER_HEIGHT = 176.dp
/**
 * Both text lines are pinned to this width, so a long name scrolls in the marquee instead of
 * widening the tile.
 */
private val TEXT_MAX_WIDTH = 120.dp
@Composable
fun PhotoClustersTileCoverItem(item: PhotoClusterPhotobookItem, onClick: () -> Unit) {
    val cluster = item.cluster
    val photobookConfiguration = item.photobookConfiguration
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(contentAlignment = Alignment.TopStart) {
            if (photobookConfiguration == null) {
                // No configuration yet: a progress indicator takes the cover's place.
                Box(modifier = (Modifier.height(COVER_HEIGHT).aspectRatio(0.721f).padding(top = 8.dp).background(SellatoColors.GrayMedium, RectangleShape))) {
                    SellatoCircularProgressIndicatorSmall(modifier = Modifier.align(Alignment.Center))
                }
            } else {
                // Unlike the placeholder, this box sets no aspect ratio, so its width comes from
                // the hosted page view.
                Box(modifier = (Modifier.height(COVER_HEIGHT).padding(top = 8.dp).background(SellatoColors.GrayMedium, RectangleShape))) {
                    // The factory builds the FrameLayout once, with the page view as its only
                    // child; update runs again on recomposition. It reads that child as layout[0]
                    // and shows pages.first(), which throws if the configuration has no pages.
                    AndroidView(factory = { context ->
                        FrameLayout(context).apply {
                            setOnClickListener { onClick() }
                            addView(PhotobookPageView(context))
                        }
                    }, modifier = (Modifier.shadow(elevation = SellatoElevationTokens.Small).clickable { onClick() }), update = { layout ->
                        val config = generatePhotobookDisplayConfig(photobookConfiguration)
                        (layout[0] as PhotobookPageView).setData(PhotobookPageView.Data(config, photobookConfiguration.pages.first(), null, 0, photobookConfiguration.pageCount, false, PhotobookPageView.RenderMode.PREVIEW))
                    })
                }
                // The badge is drawn only over a loaded cover, at the Box's top-start corner.
                if (cluster.isNew) {
                    Text(text = LocalTranslations.current.get("productsScreen.photobookNew"), modifier = (Modifier.background(SellatoColors.Pink, RoundedCornerShape(100)).padding(horizontal = 1.5.du, vertical = 0.5.du)), textAlign = TextAlign.Center, style = MaterialTheme.typography.caption)
                }
            }
        }
        // Falls back to a translated default name when the cluster has none.
        Text(text = (cluster.name ?: LocalTranslations.current.get("geoTagPhotobook.results.defaultName")), modifier = (Modifier.width(TEXT_MAX_WIDTH).padding(top = 8.dp).basicMarquee()), maxLines = 1, style = MaterialTheme.typography.body2)
        // The translated text holds a "[NUMBER]" placeholder; with totalImagesCount 42 it gets
        // "42" in that spot.
        Text(text = LocalTranslations.current.get("productsScreen.photobookImages").replace("[NUMBER]", cluster.totalImagesCount.toString()), modifier = (Modifier.width(TEXT_MAX_WIDTH).padding(top = 0.5.du, bottom = 16.dp)), maxLines = 1, style = MaterialTheme.typography.caption)
    }
}
