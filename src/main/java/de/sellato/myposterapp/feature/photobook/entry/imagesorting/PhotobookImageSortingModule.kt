/*
 * Builds the screen's dependencies. The store comes from the fragment's viewModels, and setup and
 * the state consumer are created lazily. Reading setup also creates the state consumer, which
 * shares the same adapters and store.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

import androidx.fragment.app.viewModels

import de.sellato.myposterapp.core.util.Translations

class PhotobookImageSortingModule(
    translations: Translations,
    val imageSortingAdapter: PhotobookImageSortingAdapter,
    val imageSortingCoversAdapter: PhotobookImageSortingCoversAdapter,
    fragment: PhotobookImageSortingFragment
) {
    /**
     * The viewModels delegate scopes the store to the fragment, so it outlives a configuration
     * change.
     */
    val store: PhotobookImageSortingStore by fragment.viewModels()

    val stateConsumer by lazy { PhotobookImageSortingStateConsumer(translations, imageSortingAdapter, imageSortingCoversAdapter, fragment) }

    val setup by lazy {
        PhotobookImageSortingFragmentSetup(
            fragment,
            store,
            stateConsumer,
            imageSortingCoversAdapter,
            imageSortingAdapter,
            translations
        )
    }
}
