package de.sellato.myposterapp.core.di

import android.app.Application

class AppModule(application: Application) {

    /**
     * Order matters: each module receives only modules built on earlier lines, so they are already
     * initialized.
     */
    val androidModule = AndroidModule(application)
    val utilModule = UtilModule(androidModule)
    val storageModule = StorageModule(application, androidModule, utilModule)
    val dataModule = DataModule(application, androidModule, utilModule, storageModule)
    val domainModule =
        DomainModule(application, androidModule, utilModule, storageModule, dataModule)
    val paymentModule = PaymentModule(androidModule, utilModule, dataModule, domainModule)
}
