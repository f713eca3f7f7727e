/*
 * Holds the services that photobook creation uses and forwards a template-options request to the
 * app API. createTemplateOptionsRequest turns the photobook into a request object and returns the
 * API's Single as it is. The layouter is passed in as the concrete implementation but is exposed
 * only through the CanvasTextLayouter interface.
 */
package de.sellato.myposterapp.core.util.photobook

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photobook.Photobook
import de.sellato.myposterapp.core.model.domain.photobook.api.PhotobookTemplateOption
import de.sellato.myposterapp.core.model.domain.photobook.api.PhotobookTemplateRequestPhotobook
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator

import io.reactivex.Single

import java.util.Date

class CreatePhotobookHelper(
    val appApiClient: AppApiClient,
    val typefaceLoader: TypefaceLoader,
    canvasTextLayouter: CanvasTextLayouterImpl,
    val appState: AppState,
    val imageFitCalculator: CanvasImageFitCalculator,
    val translations: Translations
) {
    val canvasTextLayouter: CanvasTextLayouter = canvasTextLayouter

    fun createTemplateOptionsRequest(
        photobook: Photobook,
        templateIndex: Int,
        coverImages: List<Image>,
        pageImages: List<Image>,
        locale: String?,
        imageOrderedAt: Date?
    ): Single<List<PhotobookTemplateOption>> {
        // The page images are passed before the cover images, which is the reverse of this
        // method's parameter order.
        return appApiClient.photobook.getPhotobookTemplateOptions(
            PhotobookTemplateRequestPhotobook.fromPhotobook(photobook, 0),
            templateIndex,
            pageImages,
            coverImages,
            locale,
            imageOrderedAt
        )
    }
}
