/*
 * Picks the ViewModelProvider.Factory for a ViewModel: the owner's default factory when it offers
 * one, otherwise the fragment's own default factory.
 */
package de.sellato.myposterapp.texteditor

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

internal class TextEditorFactoryProvider(val thisViewModels: Fragment, val ownerDelegate: Lazy<ViewModelStoreOwner?>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
  /**
   * An owner that is not a HasDefaultViewModelProviderFactory makes the safe cast yield null, so
   * the fragment's factory is used.
   */
  override operator fun invoke(): ViewModelProvider.Factory = (((ownerDelegate.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
              thisViewModels.defaultViewModelProviderFactory)
}
