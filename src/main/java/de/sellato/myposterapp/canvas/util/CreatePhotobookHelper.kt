/*
 * Groups the API client, typeface loader, text layouter, image fit calculator and translations in
 * one object, and turns a photobook and a page selection into a template options request.
 */
package de.sellato.myposterapp.canvas.util

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateOption
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateRequestPhotobook
import de.sellato.myposterapp.core.model.domain.image.Image
import io.reactivex.Single
import java.util.ArrayList
import java.util.Date

/**
 * The dependencies are public vals, so other classes can use them through this helper;
 * LoadPhotobookDataAction reads typefaceLoader this way.
 */
class CreatePhotobookHelper(
    val appApiClient: AppApiClient,
    val typefaceLoader: TypefaceLoader,
    val canvasTextLayouter: CanvasTextLayouter,
    val imageFitCalculator: CanvasImageFitCalculator,
    val translations: Translations,
) {
    /**
     * Keeps no state: it converts the photobook with fromPhotobook, passes the other arguments to
     * getPhotobookTemplateOptions, and returns that Single as it is.
     */
    fun createTemplateOptionsRequest(
        photobook: Photobook,
        selectedPage: Long,
        slotGroups: List<Image>,
        pageImages: List<Image>,
        locale: String,
        date: Date,
    ): Single<List<PhotobookTemplateOption>> =
        appApiClient.photobook.getPhotobookTemplateOptions(
            PhotobookTemplateRequestPhotobook.fromPhotobook(photobook, 0),
            selectedPage,
            pageImages,
            slotGroups,
            locale,
            date,
        )
}
