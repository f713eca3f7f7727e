/*
 * Animates the slot-mode toolbar between its photo and no-photo layouts.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable

internal class CanvasConfiguratorSlotModeCrossfade(
    private val hasPhoto: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When hasPhoto changes, Crossfade fades out the old content and fades in
        // SlotModeCrossfadeContent for the new value.
        Crossfade(
            targetState = hasPhoto,
            content = { targetHasPhoto ->
                SlotModeCrossfadeContent(targetHasPhoto)
            },
            label = "CanvasConfiguratorSlotMode"
        )
    }
}
