/*
 * Supplies CreationExtras for a ViewModel lookup. It prefers an explicit producer, then falls back
 * to the owner and finally to an empty set.
 */
package de.sellato.myposterapp.texteditor

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

internal class TextEditorExtrasProvider(val extrasProducer: Function0<CreationExtras?>?, val ownerDelegate: Lazy<ViewModelStoreOwner?>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
  /**
   * Because of the elvis chain, ownerDelegate.value is read only when extrasProducer is null or
   * returns null. An owner without a default factory yields CreationExtras.Empty.
   */
  override operator fun invoke(): CreationExtras = (extrasProducer?.invoke()
      ?: ((ownerDelegate.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
              CreationExtras.Empty)
}
