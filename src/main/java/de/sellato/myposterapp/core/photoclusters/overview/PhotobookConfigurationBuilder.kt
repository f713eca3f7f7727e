/*
 * Builds the final photobook configuration from a fetched template and is the last map step of
 * ClusterPhotobookDataLoader's chain. The page count comes from the number of page designs and the
 * single-page flag. A page filler places the cluster images into those designs, and text layout
 * then runs on the filled pages. The result carries the uuid and start date created for the whole
 * chain.
 */
package de.sellato.myposterapp.core.photoclusters.overview

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photobook.Photobook
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplate
import de.sellato.myposterapp.core.model.domain.photobook.util.calculatePageCount
import de.sellato.myposterapp.core.util.photobook.PhotobookPageFiller
import de.sellato.myposterapp.core.util.photobook.fonts
import de.sellato.myposterapp.core.util.photobook.layoutPhotobookTexts
import java.util.Date

internal class PhotobookConfigurationBuilder(
    private val useCase: LoadClusterPhotobookUseCase,
    private val photobookData: PhotobookData,
    private val photobook: Photobook,
    private val clusterImages: List<Image>,
    private val uuid: String,
    private val dateStarted: Date
) : (PhotobookTemplate) -> PhotobookConfiguration {
    override fun invoke(template: PhotobookTemplate): PhotobookConfiguration {
        val helper = useCase.createPhotobookHelper
        val data = photobookData
        val images = clusterImages
        val localId = uuid
        val date = dateStarted
        // Takes the default name from the translations and sets its number placeholder to 1, so
        // every configuration built here gets the same name.
        val photobookName = helper.translations["material.photobookName.defaultName"]
            .replace("[NUMBER]", 1.toString())
        val designs = template.pageDesigns
        val pageCount = designs.size.calculatePageCount(photobook.hasSinglePages)
        val filler =
            PhotobookPageFiller(photobook, pageCount, data.fonts, helper.imageFitCalculator)
        // Throws NoSuchElementException when no template info has the fetched template's id.
        // Inside the map step, this becomes an error of the returned Single.
        val templateInfo = data.templateInfos.first { it.id == template.id }
        // The designs are filled from all selected cluster images, not just the ones sent with the
        // template request.
        val pages = filler.convertDesignsToPages(designs, images)
        val pagesWithTexts = layoutPhotobookTexts(helper.canvasTextLayouter, pages)
        return PhotobookConfiguration(
            helper.appState.getIntId(),
            helper.appState.getIntId(),
            localId,
            date,
            photobookName,
            true,
            photobook,
            pagesWithTexts,
            templateInfo,
            template,
            data.productionTime
        )
    }
}
