/*
 * Builds and holds the objects for the photobook type selection screen. The store is a ViewModel
 * scoped to the fragment, and the adapter and setup are created lazily. Reading setup therefore
 * creates the store, adapter and setup together, in that order of dependency.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import androidx.fragment.app.viewModels
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData

class PhotobookTypeSelectionModule @AssistedInject constructor(
    @Assisted fragment: PhotobookTypeSelectionFragment,
    @Assisted argsData: PhotobookTypeSelectionFragmentArgsData?,
    translations: Translations,
    priceFormatter: PriceFormatter,
    imagePaths: ImagePaths,
    initialDataManager: InitialDataManager
) {
    /**
     * The fragment-scoped ViewModel lets the store survive configuration changes. It must not be
     * read before the fragment is attached.
     */
    private val store: PhotobookTypeSelectionStore by fragment.viewModels()

    /**
     * first throws NoSuchElementException when no tile or child matches, and !! throws when the
     * photobook tile has no children.
     */
    private val productContext by lazy {
        initialDataManager.initialData.productTiles.first { it.isPhotobookCategory }
            .children!!
            .first { it.id == "detail-photobook-type" }
    }

    private val typeSelectionAdapter by lazy {
        PhotobookTypeSelectionAdapter(
            priceFormatter = priceFormatter,
            translations = translations,
            imagePaths = imagePaths
        )
    }

    val setup by lazy {
        PhotobookTypeSelectionFragmentSetup(
            fragment = fragment,
            argsData = argsData,
            store = store,
            typeSelectionAdapter = typeSelectionAdapter,
            translations = translations,
            tracking = fragment.tracking
        )
    }
}
