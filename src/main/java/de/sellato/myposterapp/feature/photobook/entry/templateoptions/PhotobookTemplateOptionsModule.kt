/*
 * Holds the per-fragment dependencies for the template options screen. It receives the fragment
 * through assisted injection and lazily provides two things: the screen's store ViewModel, scoped
 * to that fragment's ViewModelStore, and a state consumer wiring translations, image paths and the
 * adapter to the fragment. Neither is created until first read.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlin.LazyThreadSafetyMode

class PhotobookTemplateOptionsModule @AssistedInject constructor(
  translations: Translations,
  imagePaths: ImagePaths,
  val templateOptionsAdapter: PhotobookTemplateOptionsAdapter,
  @Assisted fragment: PhotobookTemplateOptionsFragment
) {
  /**
   * NONE mode skips synchronization, so the first read must not race across threads.
   */
  private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { fragment }

  /**
   * ViewModelLazy caches the instance after first access. The store comes from the fragment's
   * ViewModelStore, so repeated reads return the same ViewModel held by that store.
   */
  val store: PhotobookTemplateOptionsStore by ViewModelLazy(PhotobookTemplateOptionsStore::class,
      { owner.value.viewModelStore }, {
      // The owner is the fragment itself, so both branches yield the fragment's default factory.
      if (owner.value is HasDefaultViewModelProviderFactory)
      (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory else
          fragment.defaultViewModelProviderFactory }, {
      // CreationExtras.Empty is used only when the owner lacks a default factory.
      if (owner.value is HasDefaultViewModelProviderFactory)
      (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else
      CreationExtras.Empty })

  /**
   * The consumer is created once on first access. It receives the same adapter instance that
   * templateOptionsAdapter exposes.
   */
  val stateConsumer: PhotobookTemplateOptionsStateConsumer by lazy {
    PhotobookTemplateOptionsStateConsumer(translations, imagePaths, templateOptionsAdapter,
        fragment)
  }
}
