/*
 * Wires the AppFeatureHandler, handing it the deep link resolver together with the initial data,
 * order, customer, translation, tracking, image pool and settings components. Each argument is
 * forwarded in constructor order, and a new handler is created on every call.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.deeplinking.DeepLinkResolver
import de.sellato.myposterapp.core.util.Translations

class DomainModule_ProvideAppFeatureHandlerFactory {
  companion object {
    @JvmStatic
    fun provideAppFeatureHandler(
      module: DomainModule,
      deepLinkResolver: DeepLinkResolver,
      initialDataManager: InitialDataManager,
      orderManager: OrderManager,
      customerDataStorage: CustomerDataStorage,
      translations: Translations,
      tracking: Tracking,
      imagePool: ImagePool,
      settingsStorage: SettingsStorage,
    ): AppFeatureHandler = AppFeatureHandler(deepLinkResolver, initialDataManager,
        orderManager, customerDataStorage, translations, tracking, imagePool, settingsStorage)
  }
}
