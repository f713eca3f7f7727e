/*
 * Sends an info-button click, with the clicked view, to TextEditorFragment or
 * ArConfiguratorInfoFragment, chosen by classId.
 */
package de.sellato.myposterapp.texteditor

import android.view.View
import de.sellato.myposterapp.core.ar.ArConfiguratorInfoFragment
import de.sellato.myposterapp.core.screen.ViewBindingBaseFragment

// classId picks which screen's click handler runs.
class TextEditorInfoClickListener(val fragment: ViewBindingBaseFragment, val classId: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    // The fragment is cast on every click, so its type must match classId or a ClassCastException
    // follows.
    when (classId) {
      0 -> (fragment as TextEditorFragment).handleInfoClick(view)
      else -> (fragment as ArConfiguratorInfoFragment).handleInfoClick(view)
    }
  }
}
