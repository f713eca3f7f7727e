/*
 * Either selects a tab on TextEditorFragment or forwards back-press handling to
 * CalendarDetailFragment, chosen by classId.
 */
package de.sellato.myposterapp.texteditor

import com.google.android.material.tabs.TabLayout
import androidx.activity.OnBackPressedCallback
import de.sellato.myposterapp.core.screen.ViewBindingBaseFragment
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailFragment

// classId picks which screen's callback runs.
class TextEditorTabCallback(val fragment: ViewBindingBaseFragment, val classId: Int) : Function1<Any?, Unit> {
  override operator fun invoke(argument: Any?): Unit {
    when (classId) {
      // The argument type depends on the branch: a TabLayout.Tab for the editor and an
      // OnBackPressedCallback otherwise. A mismatch throws.
      0 -> (fragment as TextEditorFragment).handleTabSelected(argument as TabLayout.Tab)
      else -> (fragment as CalendarDetailFragment).handleBackPressed(argument as OnBackPressedCallback)
    }
  }
}
