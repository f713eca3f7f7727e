/*
 * Adapts an untyped two-argument function to TextEditorFragment.handleSizeChange. It shares the
 * captured Ref holders across calls and casts the arguments to View and Float.
 */
package de.sellato.myposterapp.texteditor

import android.view.View
import kotlin.jvm.internal.Ref

class TextEditorSizeHandler(val flag: Ref.BooleanRef, val offsetRef: Ref.IntRef, val sizeRef: Ref.IntRef) : Function2<Any, Any, Any> {
  override operator fun invoke(view: Any, value: Any): Any = TextEditorFragment.handleSizeChange(flag, offsetRef, sizeRef, (view as View), (value as Float))
}
