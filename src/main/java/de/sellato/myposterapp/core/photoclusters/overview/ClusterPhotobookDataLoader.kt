/*
 * Turns a photo cluster into a photobook configuration through a three-step reactive chain. Invoke
 * selects the cluster images, splits off the cover images and up to 50 page images, and requests
 * template options. PhotobookTemplateLoader picks a page count from those options and fetches the
 * template. PhotobookConfigurationBuilder then fills that template with every selected image.
 */
package de.sellato.myposterapp.core.photoclusters.overview

import de.sellato.myposterapp.core.common.util.functions.takeAtMost
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import io.reactivex.Single
import java.util.Date
import java.util.UUID

/**
 * Requests a template for the cluster's images and builds a photobook configuration from it.
 */
internal class ClusterPhotobookDataLoader(
    private val cluster: PhotoCluster,
    private val useCase: LoadClusterPhotobookUseCase,
    private val coverImages: List<PhotoClusterImage>,
    private val templateId: Int
) : (PhotobookData) -> Single<PhotobookConfiguration> {
    override fun invoke(photobookData: PhotobookData): Single<PhotobookConfiguration> {
        val photobook = photobookData.defaultPhotobook

        // Keeps at most useCase.maxPhotosCount images in cluster order. The builder later fills
        // pages from this whole list, not only from the slice sent for template options.
        val allImages = cluster
            .getFlattenedImages()
            // additional images of a duplicate pair are only used while they are displayed
            .filter { it.additionalImagePrimaryId == null || it.isDisplayed }
            .takeAtMost(useCase.maxPhotosCount)
            .map { it.toModelImage(1) }
        // The page slice skips as many images from the front of allImages as there are cover
        // images. With 3 covers and 80 images it spans indices 3 until 53, and with 20 images it
        // spans 3 until 20. Fewer images than covers makes subList throw.
        val actualCoverImages = coverImages.map { it.toModelImage(1) }
        // at most 50 page images following the cover images
        val relevantImages = allImages.subList(
            fromIndex = actualCoverImages.size,
            toIndex = minOf(actualCoverImages.size + 50, allImages.size)
        )
        // The id and start time are created once per invoke call, not per subscription. They go to
        // the options request, the template loader and the builder, so all three steps share them.
        val uuid = UUID.randomUUID().toString()
        val dateStarted = Date()
        return useCase.createPhotobookHelper.createTemplateOptionsRequest(
            photobook,
            templateId,
            actualCoverImages,
            relevantImages,
            uuid,
            dateStarted
        )
            .flatMap(
                PhotobookTemplateLoader(
                    useCase,
                    photobook,
                    templateId,
                    actualCoverImages,
                    relevantImages,
                    uuid,
                    dateStarted
                )
            )
            .map(
                PhotobookConfigurationBuilder(
                    useCase, photobookData, photobook, allImages, uuid, dateStarted
                )
            )
    }
}
