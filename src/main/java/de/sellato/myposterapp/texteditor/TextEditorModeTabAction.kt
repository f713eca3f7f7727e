/*
 * On the editor this shows the mode tabs. Otherwise it passes TabMode.Details to a tab-mode
 * callback.
 */
package de.sellato.myposterapp.texteditor

import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState
import kotlin.Unit

// classId picks which screen's callback runs.
class TextEditorModeTabAction(val classId: Int, val target: Any) : Function0<Unit> {
  override operator fun invoke(): Unit {
    when (classId) {
      // For any nonzero classId, target must be a function that accepts TabMode, or the cast
      // throws.
      0 -> (target as TextEditorFragment).showModeTabs()
      else -> (target as ((CardProductDetailState.TabMode) -> Unit))(CardProductDetailState.TabMode.Details)
    }
  }
}
