/*
 * Wraps the fragment's onApplyInsets as a function value that takes two Insets and a Boolean.
 */
package de.sellato.myposterapp.texteditor

import androidx.core.graphics.Insets
import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TextEditorApplyInsetsHandler(receiver: TextEditorFragment) : FunctionReferenceImpl(3, receiver, TextEditorFragment::class.java, "onApplyInsets", "onApplyInsets(Landroidx/core/graphics/Insets;Landroidx/core/graphics/Insets;Z)V", 0), Function3<Insets, Insets, Boolean, Unit> {
  /**
   * Casts the stored receiver back to TextEditorFragment and forwards all three arguments
   * unchanged.
   */
  override operator fun invoke(firstInsets: Insets, secondInsets: Insets, flag: Boolean): Unit = (this.receiver as TextEditorFragment).onApplyInsets(firstInsets, secondInsets, flag)
}
