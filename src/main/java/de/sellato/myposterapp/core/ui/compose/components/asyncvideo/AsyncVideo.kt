/*
 * Shows a looping video in Compose by borrowing an ExoPlayer from a pool while the composable is
 * on screen and returning it on disposal, saving the playback position so a recreated composable
 * can resume from it. The URI becomes a MediaItem whose mediaId is the URI string. Remote URIs
 * (those matching HTTP_REGEX) stream through a lazily created disk cache, and all other URIs go
 * through a default data source. A PlayerView hosted by AndroidView renders the player, and a
 * player listener sets an error flag that reveals the optional content slot over the video.
 */
package de.sellato.myposterapp.core.ui.compose.components.asyncvideo

import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import de.sellato.myposterapp.core.common.config.HTTP_REGEX
import java.io.File
import kotlinx.coroutines.launch

@Composable
fun AsyncVideo(
    uri: Uri,
    exoPlayerPool: ExoPlayerPool,
    modifier: Modifier,
    playWhenReady: Boolean = true,
    shutterColor: Color = MaterialTheme.colors.background,
    content: @Composable (BoxScope.() -> Unit)?,
    scaleType: AsyncVideoScaleType = AsyncVideoScaleType.CROP,
) {
    val context = LocalContext.current
    // remember has no keys, so one player is taken for the whole lifetime of this composable, and
    // passing a different pool later does not swap it.
    val exoPlayer = remember {
        exoPlayerPool.takePlayer().apply {
            repeatMode = Player.REPEAT_MODE_ONE
        }
    }
    // rememberSaveable keeps this across activity or process recreation. It is written only on
    // dispose and is read as the start position when a new media source is set.
    var seekPosition by rememberSaveable { mutableLongStateOf(0L) }

    DisposableEffect(exoPlayer) {
        onDispose {
            // The position must be read before the player goes back to the pool, because another
            // caller may take and reset it afterwards.
            seekPosition = exoPlayer.currentPosition
            exoPlayer.pause()
            exoPlayerPool.returnPlayer(exoPlayer)
        }
    }

    val stringUri = uri.toString()

    // The pooled player may already hold this video; then it is reused instead of reloaded.
    val currentMediaItem = exoPlayer.currentMediaItem
    // For example, if the pooled player last played the same URI string, the mediaIds match and
    // this is true. The setup below is then skipped, and playback continues without reloading.
    val hasCurrentMediaItem = currentMediaItem?.mediaId == stringUri
    // This is keyed on uri only, so hasCurrentMediaItem is evaluated when a uri is first composed
    // and not on each recomposition.
    val mediaItem = remember(uri) {
        if (hasCurrentMediaItem) {
            currentMediaItem!!
        } else {
            MediaItem.Builder()
                .setMediaId(stringUri)
                .setUri(uri)
                .build()
        }
    }

    val mediaSource = remember(mediaItem) {
        val isRemote = HTTP_REGEX.containsMatchIn(uri.toString())
        val dataSourceFactory = if (isRemote) {
            CacheDataSource.Factory().apply {
                setCacheReadDataSourceFactory(FileDataSource.Factory())

                // The cache is created once, on the first remote video, and is reused for later
                // ones. Cached data is read through FileDataSource, and misses are fetched over
                // HTTP.
                if (exoPlayerCache == null) {
                    val cacheEvictor = LeastRecentlyUsedCacheEvictor(EXO_PLAYER_CACHE_SIZE.toLong())
                    val cacheDir = File(context.cacheDir, "ExoPlayer")
                    exoPlayerCache = SimpleCache(cacheDir, cacheEvictor, StandaloneDatabaseProvider(context))
                }

                setCache(exoPlayerCache!!)
                setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
            }
        } else {
            DefaultDataSource.Factory(context)
        }

        ProgressiveMediaSource
            .Factory(dataSourceFactory, DefaultExtractorsFactory())
            .createMediaSource(mediaItem)
    }

    val coroutineScope = rememberCoroutineScope()
    // Plain remember means the error flag starts as false again whenever the composable is
    // recreated.
    var isPlaybackError by remember { mutableStateOf(false) }
    val playerListener = remember {
        object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // The state write is posted to the composable's coroutine scope instead of being
                // made directly inside the player callback.
                coroutineScope.launch {
                    isPlaybackError = true
                }
            }
        }
    }

    // Compose disposes effects in reverse order, so this listener removal runs before the first
    // effect hands the player back to the pool.
    DisposableEffect(exoPlayer) {
        onDispose {
            exoPlayer.removeListener(playerListener)
        }
    }

    // This runs during composition whenever the player does not already hold this item. Clearing
    // the flag hides the fallback content for the new source.
    if (!hasCurrentMediaItem) {
        isPlaybackError = false
        exoPlayer.setMediaSource(mediaSource, seekPosition)
        exoPlayer.addListener(playerListener)
        exoPlayer.prepare()
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        AndroidView(
            factory = {
                PlayerView(it).apply {
                    useController = false

                    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {}

                        // Clearing the reference on detach keeps a pooled player from staying
                        // bound to a view that is off screen.
                        override fun onViewDetachedFromWindow(v: View) {
                            (v as? PlayerView)?.let { playerView ->
                                playerView.player = null
                            }
                        }
                    })
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = {
                it.apply {
                    // ZOOM keeps the aspect ratio and crops the edges to fill the bounds, while
                    // FILL stretches the video to the bounds.
                    resizeMode = when (scaleType) {
                        AsyncVideoScaleType.CROP -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        AsyncVideoScaleType.FILL -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                    }
                    setShutterBackgroundColor(shutterColor.toArgb())

                    // Assigning only on change avoids rebinding the player on every update pass.
                    if (player != exoPlayer) {
                        player = exoPlayer
                    }
                }

                exoPlayer.playWhenReady = playWhenReady
            },
        )

        // The content slot acts as a fallback shown over the video only after a playback error.
        if (isPlaybackError && content != null) {
            content()
        }
    }
}
