/*
 * Renders a shop's teaser visual, preferring a video picked by window width class and orientation
 * and falling back to a cropped, crossfading image. With no video URL, or in a UI test
 * environment, only the image is shown. Otherwise the parsed URI, the shared ExoPlayerPool and the
 * image go to AsyncVideo as its content.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import android.net.Uri

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.window.core.layout.WindowWidthSizeClass

import coil.compose.AsyncImage
import coil.request.ImageRequest

import de.sellato.myposterapp.core.common.util.functions.isUiTestEnvironment
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.AsyncVideo
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.AsyncVideoScaleType
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.ExoPlayerPool
import de.sellato.myposterapp.core.ui.compose.util.isLandscapeOrientation

@Composable
internal fun ShopTeaserImage(
    modifier: Modifier,
    imageName: String
) {
    val context = LocalContext.current

    // The request data comes from the image name together with the window size class and landscape
    // flag. This lets one name resolve to different assets per layout.
    val coilBuilder = ImageRequest.Builder(context)
        .data(
            LocalImagePaths.current.shopTeaser(
                imageName,
                LocalWindowSizeClass.current,
                isLandscapeOrientation()
            )
        )
        .crossfade(true)
    AsyncImage(
        coilBuilder.build(),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
    )
}

@Composable
internal fun ShopTeaserVisual(modifier: Modifier, shop: Shop, color: Color, playVideo: Boolean, exoPlayerPool: ExoPlayerPool) {
    // COMPACT uses the small URL and MEDIUM the medium one. Any wider class picks XLarge in
    // landscape and Large in portrait.
    val url = when (LocalWindowSizeClass.current.windowWidthSizeClass) {
        WindowWidthSizeClass.COMPACT -> shop.videoUrlSmall
        WindowWidthSizeClass.MEDIUM -> shop.videoUrlMedium
        else -> {
            if (isLandscapeOrientation()) {
                shop.videoUrlXLarge
            } else {
                shop.videoUrlLarge
            }
        }
    }

    val imageName = shop.imageName
    // If the image name is also null or empty here, nothing is drawn at all.
    if (url.isNullOrEmpty() || isUiTestEnvironment()) {
        if (!imageName.isNullOrEmpty()) {
            ShopTeaserImage(modifier, imageName)
        }
    } else {
        // Keyed on url, so the Uri is parsed again only when the chosen URL changes, for example
        // after a width class or orientation change.
        val videoUri = remember(url) { Uri.parse(url) }
        // The image fills the video's box and is passed only when a name exists. A null lambda
        // gives AsyncVideo no image content.
        val image: (@Composable BoxScope.() -> Unit)? =
            if (!imageName.isNullOrEmpty()) {
                { ShopTeaserImage(modifier = Modifier.fillMaxSize(), imageName) }
            } else {
                null
            }

        AsyncVideo(
            uri = videoUri,
            exoPlayerPool = exoPlayerPool,
            modifier = modifier,
            playWhenReady = playVideo,
            shutterColor = color,
            content = image,
            scaleType = AsyncVideoScaleType.FILL
        )
    }
}
