/*
 * Runs the back action of one of two fragment types, chosen by classId.
 */
package de.sellato.myposterapp.texteditor

import de.sellato.myposterapp.core.screen.BaseFragment
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorFragment

// classId picks which screen's callback runs.
class TextEditorBackAction(val fragment: BaseFragment, val classId: Int) : Function0<Any?> {
  override operator fun invoke(): Any? {
    // Only 0 selects TextEditorFragment. Any other value casts to PhotobookConfiguratorFragment,
    // so a fragment of the wrong type throws ClassCastException.
    return when (classId) {
      0 -> (fragment as TextEditorFragment).onBackAction()
      else -> (fragment as PhotobookConfiguratorFragment).onBackAction()
    }
  }
}
