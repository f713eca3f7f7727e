/*
 * Second step of the cluster photobook chain: it chooses one page count from the returned template
 * options and requests the matching template. The request reuses the photobook, template id, cover
 * and page images, uuid and start date that produced the options. The only new input is the chosen
 * page count.
 */
package de.sellato.myposterapp.core.photoclusters.overview

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photobook.Photobook
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplate
import de.sellato.myposterapp.core.model.domain.photobook.api.PhotobookTemplateOption
import de.sellato.myposterapp.core.model.domain.photobook.api.PhotobookTemplateRequestPhotobook
import io.reactivex.Single
import java.util.Date

internal class PhotobookTemplateLoader(
    private val useCase: LoadClusterPhotobookUseCase,
    private val photobook: Photobook,
    private val templateId: Int,
    private val modelCoverImages: List<Image>,
    private val pageImages: List<Image>,
    private val uuid: String,
    private val dateStarted: Date
) : (List<PhotobookTemplateOption>) -> Single<PhotobookTemplate> {
    override fun invoke(templateOptions: List<PhotobookTemplateOption>): Single<PhotobookTemplate> {
        // With exactly one option, that option's page count is used directly. Otherwise the middle
        // option decides.
        val pageCount: Int = if (templateOptions.size == 1) {
            templateOptions.first().pageCount
        } else {
            // Picks the central option, the lower middle one for an even count. With 4 options that
            // is index 1, with 3 it is index 1. An empty list throws.
            templateOptions[(templateOptions.size - 1) / 2].pageCount
        }
        // The photobook becomes a request object carrying the chosen page count. If this call
        // fails, flatMap passes the error on and the whole chain fails.
        return useCase.createPhotobookHelper.appApiClient.getPhotobook()
            .getPhotobookTemplate(
                PhotobookTemplateRequestPhotobook.fromPhotobook(photobook, pageCount),
                templateId,
                modelCoverImages,
                pageImages,
                uuid,
                dateStarted
            )
    }
}
