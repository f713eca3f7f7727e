/*
 * Builds the object graph of the photo-cluster image selection screen from the app-wide module and
 * the fragment. Every member is lazy, so each is created once, on first access. Members that refer
 * to each other are built on demand in dependency order. The store is kept in the fragment's state
 * retainer, so it can outlive a recreated module.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection

import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.imagepicker.ImagePickerGridAdapter
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.util.photobook.CreatePhotobookHelper
import de.sellato.myposterapp.core.util.extension.stateRetainer
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookTextLayouterImpl

class PhotoClusterImageSelectionModule(private val appModule: AppModule, private val fragment: PhotoClusterImageSelectionFragment) {

    // Reuses the store kept in the fragment's state retainer, if any
    val store: ImageSelectionStore by lazy {
        val key = ImageSelectionStore::class.java.name
        // Without a retainer, or with nothing stored under the class-name key, a new store is
        // seeded from the cluster's images.
        val store = fragment.stateRetainer?.get(key) as ImageSelectionStore? ?: run {
            val images = fragment.args.cluster.images.map { it.toModelImage() }
            ImageSelectionStore(true, images, null)
        }
        // Written back even when it was just read, so the retainer always holds the store in use.
        fragment.stateRetainer?.put(key, store)
        store
    }

    /**
     * Accessing setup also creates the state consumer and grid adapter, and both receive the same
     * adapter instance.
     */
    val setup by lazy { PhotoClusterImageSelectionFragmentSetup(fragment, store, stateConsumer, imagePickerGridAdapter) }
    val stateConsumer by lazy {
        PhotoClusterImageSelectionStateConsumer(
            fragment, imagePickerGridAdapter, appModule.domainModule.dateFormatUtil, appModule.domainModule.translations, appModule.utilModule.picasso
        )
    }

    private val imagePickerGridAdapter by lazy {
        ImagePickerGridAdapter(false, false, appModule.utilModule.picasso, 1, fragment.translations)
    }

    private val createPhotobookHelper by lazy {
        // requireContext throws if the fragment is not attached when the interactor is first
        // accessed.
        CreatePhotobookHelper(
            appModule.dataModule.appApiClient,
            appModule.utilModule.typefaceLoader,
            PhotobookTextLayouterImpl(fragment.requireContext(), appModule.utilModule.typefaceLoader),
            appModule.storageModule.appState,
            appModule.domainModule.imageFitCalculator,
            appModule.domainModule.translations
        )
    }

    val interactor by lazy {
        PhotoClusterImageSelectionInteractor(fragment, createPhotobookHelper)
    }

}
