/*
 * On the editor this shows the graduation tabs. Otherwise it passes SelectionMode.Graduation to a
 * selection-mode callback.
 */
package de.sellato.myposterapp.texteditor

import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState
import kotlin.Unit

// classId picks which screen's callback runs.
class TextEditorGraduationAction(val classId: Int, val target: Any) : Function0<Unit> {
  override operator fun invoke(): Unit {
    when (classId) {
      0 -> (target as TextEditorFragment).showGraduationTabs()
      else -> (target as ((CardProductDetailState.SelectionMode) -> Unit))(CardProductDetailState.SelectionMode.Graduation)
    }
  }
}
