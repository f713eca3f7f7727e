/*
 * Contract for borrowing an ExoPlayer and handing it back for reuse.
 */
package de.sellato.myposterapp.core.ui.compose.components.asyncvideo

import androidx.media3.exoplayer.ExoPlayer

interface ExoPlayerPool {
    fun takePlayer(): ExoPlayer

    fun returnPlayer(exoPlayer: ExoPlayer)
}
