/*
 * Creates a DeepLinkResolver backed by the InitialDataManager; the app feature handler factory
 * takes a resolver of this type as one of its inputs.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.deeplinking.DeepLinkResolver

class DomainModule_ProvideDeepLinkResolverFactory {
  companion object {
    @JvmStatic
    fun provideDeepLinkResolver(module: DomainModule, initialDataManager: InitialDataManager):
        DeepLinkResolver = DeepLinkResolver(initialDataManager)
  }
}
