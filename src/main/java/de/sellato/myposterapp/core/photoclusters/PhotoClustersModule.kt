/*
 * Builds the photo clusters screen's objects on demand from the app-wide module and the fragment.
 * Reading setup creates the adapter and the interactor, and the interactor in turn creates the
 * photobook helper. The store is shared by setup and the interactor and is kept in the fragment's
 * state retainer, so a recreated fragment reuses the previous store.
 */
package de.sellato.myposterapp.core.photoclusters

import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.util.extension.getStateRetainer
import de.sellato.myposterapp.core.util.photobook.CreatePhotobookHelper
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookTextLayouterImpl

class PhotoClustersModule(
    private val appModule: AppModule,
    private val fragment: PhotoClustersFragment
) {
    // Reuses the store kept by the state retainer, or creates a new one, and stores it back
    private val store by lazy {
        // The store's class name is the key under which it is kept in the retainer.
        val name = PhotoClustersStore::class.java.name

        (fragment.getStateRetainer()
            ?.get<PhotoClustersStore>(name)
            ?: PhotoClustersStore())
            .also { fragment.getStateRetainer()?.put(name, it) }
    }

    private val photoClustersAdapter by lazy {
        PhotoClustersAdapter(appModule.domainModule.dateFormatUtil)
    }

    /**
     * Because every property is lazy, setup can refer to interactor even though interactor is
     * declared after it.
     */
    val setup by lazy {
        PhotoClustersFragmentSetup(fragment, store, photoClustersAdapter, interactor)
    }

    private val interactor by lazy {
        PhotoClustersInteractor(fragment, store, appModule.dataModule.appApiClient, createPhotobookHelper)
    }

    /**
     * requireContext throws if the fragment is not attached when the helper is first created.
     */
    private val createPhotobookHelper by lazy {
        CreatePhotobookHelper(
            appModule.dataModule.appApiClient,
            appModule.utilModule.typefaceLoader,
            PhotobookTextLayouterImpl(fragment.requireContext(), appModule.utilModule.typefaceLoader),
            appModule.storageModule.appState,
            appModule.domainModule.imageFitCalculator,
            appModule.domainModule.translations
        )
    }
}
