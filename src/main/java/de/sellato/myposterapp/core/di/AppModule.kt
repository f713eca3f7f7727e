/*
 * Builds the app's modules once, in declaration order, passing earlier modules to later ones, so
 * each module must come after those it takes.
 */
package de.sellato.myposterapp.core.di

import android.app.Application

class AppModule(application: Application) {

    val androidModule = AndroidModule()
    val utilModule = UtilModule(androidModule)
    val storageModule = StorageModule(application, androidModule, utilModule)
    val dataModule = DataModule()
    val domainModule =
        DomainModule()
    val paymentModule = PaymentModule(androidModule, utilModule, dataModule, domainModule)
}
