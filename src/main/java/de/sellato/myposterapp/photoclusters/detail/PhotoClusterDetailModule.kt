/*
 * Builds the detail screen's collaborators on first use, handing the interactor the fragment, its
 * view model, the API client and a single shared CreatePhotobookHelper.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasTextLayouterImpl
import de.sellato.myposterapp.canvas.util.CreatePhotobookHelper
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader

class PhotoClusterDetailModule(
    canvasImageFitCalculator: CanvasImageFitCalculator,
    appApiClient: AppApiClient,
    typefaceLoader: TypefaceLoader,
    fragment: PhotoClusterDetailFragment
) {

    /**
     * Because both properties are lazy, the first access here also creates createPhotobookHelper,
     * so declaration order does not matter.
     */
    val interactor: PhotoClusterDetailInteractor by lazy {
        PhotoClusterDetailInteractor(fragment, fragment.viewModel, createPhotobookHelper, appApiClient)
    }

    /**
     * fragment.translations is read when the helper is first needed, not when the module is
     * constructed.
     */
    val createPhotobookHelper: CreatePhotobookHelper by lazy {
        CreatePhotobookHelper(
            appApiClient,
            typefaceLoader,
            CanvasTextLayouterImpl(typefaceLoader),
            canvasImageFitCalculator,
            fragment.translations
        )
    }
}
