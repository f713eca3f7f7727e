/*
 * Wires the collage kit dependencies from the app module. The order manager is resolved when the
 * module is constructed, while the event handler is built on first access and then reused.
 */
package de.sellato.myposterapp.feature.productinfo.detail.collagekit

import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.di.DomainModule

class CollageKitModule(
    private val appModule: AppModule,
    private val fragment: CollageKitDetailFragment
) {
    private val domainModule: DomainModule = appModule.domainModule
    private val orderManager: OrderManager = domainModule.orderManager

    val eventHandler by lazy {
        CollageKitEventHandler(orderManager, appModule.storageModule.appState, fragment)
    }
}
