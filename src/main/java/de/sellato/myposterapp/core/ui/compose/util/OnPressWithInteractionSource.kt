/*
 * Reports a press gesture to an interaction source by emitting Press at the press position,
 * suspending until the pointer is released or the gesture is cancelled, then emitting Release.
 */
package de.sellato.myposterapp.core.ui.compose.util

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset

suspend fun onPressWithInteractionSource(
    scope: PressGestureScope,
    pressPosition: Offset,
    interactionSource: MutableInteractionSource
) {
    val press = PressInteraction.Press(pressPosition)
    interactionSource.emit(press)
    scope.tryAwaitRelease()
    // Release wraps the same Press object so observers can match and clear it.
    interactionSource.emit(PressInteraction.Release(press))
}
