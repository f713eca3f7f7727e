/*
 * Keeps returned ExoPlayers for reuse in a last-in, first-out queue of soft references. The pool
 * lives as long as a composition, which releases any pooled players still alive when it is
 * disposed.
 */
package de.sellato.myposterapp.core.ui.compose.components.asyncvideo

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.media3.exoplayer.ExoPlayer
import java.lang.ref.SoftReference

class ExoPlayerPoolImpl(private val context: Context) : ExoPlayerPool {
    val pool = ArrayDeque<SoftReference<ExoPlayer>>()

    /**
     * Takes the newest entry. If the queue is empty, or the garbage collector has cleared that
     * reference, a new player is built and the cleared entry is dropped.
     */
    override fun takePlayer(): ExoPlayer = pool.removeLastOrNull()?.get() ?: ExoPlayer.Builder(context).build()

    override fun returnPlayer(exoPlayer: ExoPlayer) {
        pool.addLast(SoftReference(exoPlayer))
    }
}

@Composable
fun rememberExoPlayerPool(): ExoPlayerPoolImpl {
    val context = LocalContext.current
    return remember { ExoPlayerPoolImpl(context) }.also { exoPlayerPool ->
        DisposableEffect(exoPlayerPool) {
            onDispose {
                exoPlayerPool.pool.forEach { playerRef ->
                    playerRef.get()?.release()
                }
                exoPlayerPool.pool.clear()
            }
        }
    }
}
