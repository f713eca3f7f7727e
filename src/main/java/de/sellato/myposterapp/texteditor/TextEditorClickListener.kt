/*
 * Routes a view click to TextEditorFragment or to CalendarDetailFragmentSetup, depending on
 * classId.
 */
package de.sellato.myposterapp.texteditor

import android.view.View
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailFragmentSetup

// classId picks which screen's click handler runs.
class TextEditorClickListener(val classId: Int, val target: Any) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Zero means the editor. Every other classId casts target to CalendarDetailFragmentSetup,
    // which throws if the types differ.
    when (classId) {
      0 -> (target as TextEditorFragment).handleEditorClick(view)
      else -> (target as CalendarDetailFragmentSetup).handleClick(view)
    }
  }
}
