/*
 * On the editor this shows the selection tabs. Otherwise it passes SelectionMode.Punching to a
 * selection-mode callback.
 */
package de.sellato.myposterapp.texteditor

import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState
import kotlin.Unit

// classId picks which screen's callback runs.
class TextEditorPunchingAction(val classId: Int, val target: Any) : Function0<Unit> {
  override operator fun invoke(): Unit {
    when (classId) {
      // For any nonzero classId, target must be a function that accepts SelectionMode, or the cast
      // throws.
      0 -> (target as TextEditorFragment).showSelectionTabs()
      else -> (target as ((CardProductDetailState.SelectionMode) -> Unit))(CardProductDetailState.SelectionMode.Punching)
    }
  }
}
