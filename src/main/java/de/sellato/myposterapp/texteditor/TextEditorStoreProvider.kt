/*
 * Returns the ViewModelStore of the owner, resolving the Lazy on its first read.
 */
package de.sellato.myposterapp.texteditor

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

internal class TextEditorStoreProvider(val ownerDelegate: Lazy<ViewModelStoreOwner?>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
  /**
   * A null owner makes the cast throw, so no store is returned.
   */
  override operator fun invoke(): ViewModelStore = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
