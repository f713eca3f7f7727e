/*
 * Builds the photobooks screen's object graph from the app-wide module, creating each part lazily
 * on first access. The lazy properties refer to one another, so reading setup builds the store,
 * state consumer, interactor and adapter it needs, in whatever order they are first touched. Each
 * part is created once per module instance, so setup and the state consumer share the same store,
 * adapter and interactor.
 */
package de.sellato.myposterapp.feature.account.photobooks

import de.sellato.myposterapp.core.di.AppModule

class PhotobooksModule(
    appModule: AppModule,
    fragment: PhotobooksFragment,
    state: PhotobooksState?
) {

    val setup by lazy {
        PhotobooksFragmentSetup(
            fragment,
            store,
            stateConsumer,
            apiInteractor,
            photobooksAdapter,
            appModule.domainModule.translations,
            appModule.domainModule.tracking
        )
    }

    val store by lazy {
        PhotobooksStore(appModule.storageModule.customerDataStorage, state)
    }

    private val stateConsumer by lazy {
        PhotobooksStateConsumer(
            fragment,
            store,
            apiInteractor,
            photobooksAdapter,
            appModule.domainModule.translations
        )
    }

    private val photobooksAdapter by lazy {
        PhotobooksAdapter(
            appModule.domainModule.translations,
            appModule.dataModule.initialDataManager,
            appModule.utilModule.picasso
        )
    }

    val apiInteractor by lazy {
        PhotobooksApiInteractor(
            fragment,
            store,
            appModule.dataModule.appApiClient,
            appModule.domainModule.orderManager,
            appModule.domainModule.imageFitCalculator,
            appModule.storageModule.appState,
            appModule.storageModule.imageStorage,
            appModule.storageModule.objectStorage,
            appModule.storageModule.customerDataStorage
        )
    }
}
