/*
 * Either gives the editor an Int refinement value or applies a stored RefinementType to a
 * RefinementView.
 */
package de.sellato.myposterapp.texteditor

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.ui.view.canvas.RefinementView
import kotlin.Unit

// classId picks which screen's callback runs.
class TextEditorRefinementCallback(val classId: Int, val target: Any) : Function1<Any?, Unit> {
  override operator fun invoke(argument: Any?): Unit {
    when (classId) {
      0 -> (target as TextEditorFragment).handleRefinementValue((argument as Int))
      else -> (argument as RefinementView).setRefinementType((target as RefinementType))
    }
  }
}
