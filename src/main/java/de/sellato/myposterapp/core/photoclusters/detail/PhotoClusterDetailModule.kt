/*
 * Builds the detail screen's dependencies from app-level services and the fragment. Both members
 * are lazy, so nothing is created until first read. The interactor reads createPhotobookHelper on
 * its own first access, so both members share one helper instance.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import de.sellato.myposterapp.core.util.photobook.CanvasTextLayouterImpl
import de.sellato.myposterapp.core.util.photobook.CreatePhotobookHelper

class PhotoClusterDetailModule(
    appApiClient: AppApiClient,
    appState: AppState,
    fragment: PhotoClusterDetailFragment,
    typefaceLoader: TypefaceLoader,
    canvasImageFitCalculator: CanvasImageFitCalculator
) {
    /**
     * fragment.viewModel is read only when the interactor is first accessed, not when the module
     * is constructed.
     */
    val interactor by lazy { PhotoClusterDetailInteractor(fragment, fragment.viewModel, createPhotobookHelper, appApiClient) }

    /**
     * The text layouter gets the same typefaceLoader as the helper. fragment.translations is also
     * read only on first access.
     */
    val createPhotobookHelper by lazy {
        CreatePhotobookHelper(
                appApiClient,
                typefaceLoader,
                CanvasTextLayouterImpl(
                        typefaceLoader
                ),
                appState,
                canvasImageFitCalculator,
                fragment.translations)
    }
}
