/*
 * A thin strip with an up or down arrow acts as a drag-and-drop target: while a drag hovers over
 * it, it calls onDragScroll with its direction once per second. Entering the strip starts a
 * coroutine loop in the shared scrollJob, and exiting or ending the drag cancels that loop and
 * clears the hover highlight.
 */
package de.sellato.myposterapp.canvas.compose

import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.draganddrop.dragAndDropTarget
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.gray2
import de.sellato.myposterapp.core.ui.compose.gray3
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Top-level, so every indicator instance shares it; entering one strip cancels a loop started by
 * another, keeping at most one scroll loop running.
 */
private var scrollJob: Job? = null

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CanvasConfiguratorDragScrollIndicator(
  direction: Int,
  visible: Boolean,
  onDragScroll: (Int) -> Unit,
  modifier: Modifier = Modifier
) {
  // Passed to the loop as State so each iteration sees the current hover value.
  val hover = remember { mutableStateOf(false) }
  val boxBackgroundColor = if (hover.value) MaterialTheme.colors.gray3 else MaterialTheme.colors.gray2

  // Fading through graphicsLayer only changes drawing, so a hidden strip keeps its 32dp height in
  // the layout.
  val alpha by animateFloatAsState(
    targetValue = if (visible) 1f else 0f,
    label = "DragScrollIndicatorAlpha"
  )
  val haptics = LocalView.current
  val coroutineScope = rememberCoroutineScope()

  Box(
    modifier = modifier
      .fillMaxWidth()
      .height(32.dp)
      .graphicsLayer { this.alpha = alpha }
      .background(
        color = boxBackgroundColor,
        shape = RectangleShape
      )
      .dragAndDropTarget(
        shouldStartDragAndDrop = { true },
        target = object : DragAndDropTarget {
          override fun onDrop(event: DragAndDropEvent): Boolean {
            // Returning false reports the drop as not accepted; the strip only scrolls.
            return false
          }

          override fun onEnded(event: DragAndDropEvent) {
            scrollJob?.cancel()
            hover.value = false
          }

          override fun onEntered(event: DragAndDropEvent) {
            haptics.hapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            hover.value = true
            // Cancelling first keeps repeated enter events from stacking several loops.
            scrollJob?.cancel()
            scrollJob = coroutineScope.launch {
              onDragScrollEnter(direction, onDragScroll, hover)
            }
          }

          override fun onExited(event: DragAndDropEvent) {
            scrollJob?.cancel()
            hover.value = false
            haptics.hapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
          }
        }
      ),
    contentAlignment = Alignment.Center
  ) {
    // A positive direction shows a down arrow; zero or negative shows up.
    Icon(
      imageVector = if (direction > 0) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowUp,
      contentDescription = null,
      tint = MaterialTheme.colors.surface
    )
  }
}

/**
 * Each call waits one second, stops if hover is false, scrolls, then calls itself again; hovering
 * 3.5 seconds gives scrolls at 1, 2 and 3 seconds. Cancelling the job ends the loop inside delay.
 */
private suspend fun onDragScrollEnter(
  direction: Int,
  onDragScroll: (Int) -> Unit,
  hover: State<Boolean>
) {
  delay(1.seconds)
  if (hover.value.not()) return
  onDragScroll(direction)
  onDragScrollEnter(direction, onDragScroll, hover)
}
