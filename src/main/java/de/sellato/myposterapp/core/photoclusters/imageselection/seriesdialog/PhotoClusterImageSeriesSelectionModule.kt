/*
 * Builds the dialog's dependencies lazily from the fragment and an app module. images joins the
 * primary image with its additional images, store holds the selection state, and setup ties store
 * and adapter together, so first access of setup creates both.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection.seriesdialog

import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.imagepicker.ImagePickerGridAdapter
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.util.extension.stateRetainer

class PhotoClusterImageSeriesSelectionModule(
    private val appModule: AppModule,
    internal val fragment: PhotoClusterImageSeriesSelectionDialog,
) {
    internal val images by lazy {
        // The primary image always comes first; one primary with two additional images gives a
        // list of three.
        listOf(fragment.args.data.image) + fragment.args.data.image.additionalImages
    }

    val setup by lazy {
        PhotoClusterImageSeriesSelectionDialogSetup(fragment, store, imagePickerGridAdapter)
    }

    val store by lazy {
        // Reuse a retained store if there is one, otherwise create and seed a new one
        val key = ImageSelectionStore::class.java.name
        val stateRetainer = fragment.stateRetainer
        val store = stateRetainer?.get<ImageSelectionStore>(key)
            ?: ImageSelectionStore(true, fragment.args.data.selectedImages, null).apply {
                dispatch(ImageSelectionStore.Action.ImagesLoaded(images))
            }

        // The store is stored again under the class-name key even when reused; without a retainer
        // a new store is built each time.
        fragment.stateRetainer?.put(key, store)

        store
    }

    private val imagePickerGridAdapter by lazy {
        ImagePickerGridAdapter(false, false, appModule.utilModule.picasso, 1, appModule.domainModule.translations)
    }
}
