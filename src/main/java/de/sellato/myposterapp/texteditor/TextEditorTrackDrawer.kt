/*
 * With classId 0, passes a track index to the editor. Otherwise it draws a round-capped horizontal
 * track line in the given DrawScope.
 */
package de.sellato.myposterapp.texteditor

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import de.sellato.myposterapp.core.ui.compose.components.TRACK_STROKE_WIDTH
import de.sellato.myposterapp.core.ui.compose.components.TRACK_WIDTH
import kotlin.Unit

// classId picks which screen's callback runs.
class TextEditorTrackDrawer(val classId: Int, val target: Any) : Function1<Any?, Unit> {
  override operator fun invoke(argument: Any?): Unit {
    when (classId) {
      0 -> (target as TextEditorFragment).handleTrackIndex((argument as Int))
      else -> {
        (argument as DrawScope).apply {
          // The color is read from the State on every draw, so the line uses its current value.
          val color = (target as State<Color>).value
          val trackWidth = TRACK_WIDTH.toPx()
          val strokeWidth = TRACK_STROKE_WIDTH.toPx()
          // Inset both ends by half the stroke so the round caps stay inside the track.
          val halfStroke = strokeWidth / 2
          // The line runs along the vertical center. With a 100 px track and a 4 px stroke, it
          // spans x 2 to 98, and its round caps reach 0 and 100.
          drawLine(
            color = color,
            start = Offset(halfStroke, center.y),
            end = Offset(trackWidth - halfStroke, center.y),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round
          )
        }
      }
    }
  }
}
