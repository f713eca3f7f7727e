/*
 * Lazily creates the adapter, state consumer and setup object for the photobook detail screen, so
 * all three share one adapter and the setup gets the same consumer.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookModule

class PhotobookDetailModule(
    fragment: PhotobookDetailFragment,
    photobookModule: PhotobookModule,
    translations: Translations,
    priceFormatter: PriceFormatter,
    productDraftStorage: ProductDraftStorage
) {
    /**
     * Receives the fragment's view-lifecycle-owner LiveData rather than a single owner.
     */
    val detailAdapter by lazy {
        PhotobookDetailPagesAdapter(
            translations,
            priceFormatter,
            fragment.viewLifecycleOwnerLiveData
        )
    }
    val stateConsumer by lazy {
        // Translations and tracking here come from the fragment, not from the translations passed
        // to the constructor.
        PhotobookDetailStateConsumer(fragment, detailAdapter, fragment.translations, fragment.tracking, productDraftStorage)
    }

    val setup by lazy {
        PhotobookDetailFragmentSetup(
            fragment,
            photobookModule.store,
            detailAdapter,
            stateConsumer,
            fragment.tracking
        )
    }
}
