/*
 * Captures the slot-mode toolbar state, meaning whether the slot already has a photo, and four
 * click handlers. It forwards them by name to CanvasConfiguratorSlotMode whenever the object is
 * invoked as Compose content.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class CanvasConfiguratorSlotModeContent(
    private val modifier: Modifier,
    private val hasPhoto: Boolean,
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit,
    private val onThirdClick: () -> Unit,
    private val onFourthClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CanvasConfiguratorSlotMode(
            modifier = modifier,
            hasPhoto = hasPhoto,
            onFirstClick = onFirstClick,
            onSecondClick = onSecondClick,
            onThirdClick = onThirdClick,
            onFourthClick = onFourthClick
        )
    }
}
