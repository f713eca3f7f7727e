/*
 * Bridges an untyped three-argument function to TextEditorFragment.handleInsets. The captured Ref
 * holders and layout are passed on each call, so values written to them carry over between calls.
 */
package de.sellato.myposterapp.texteditor

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import kotlin.jvm.internal.Ref

class TextEditorInsetsHandler(val flag: Ref.BooleanRef, val offsetRef: Ref.IntRef, val layout: ConstraintLayout, val insetRef: Ref.IntRef) : Function3<Any, Any, Any, Any> {
  /**
   * The arguments are cast to View, Insets and Boolean, and any other types throw.
   */
  override operator fun invoke(view: Any, insets: Any, value: Any): Any = TextEditorFragment.handleInsets(flag, offsetRef, layout, insetRef, (view as View), (insets as Insets), (value as Boolean))
}
