/*
 * Lets callers create a PhotowallFilterModule by supplying the fragment at runtime, while Dagger
 * injects the remaining dependencies.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory

@AssistedFactory
interface PhotowallFilterModuleFactory {
  fun create(@Assisted fragment: PhotowallFilterFragment): PhotowallFilterModule
}
