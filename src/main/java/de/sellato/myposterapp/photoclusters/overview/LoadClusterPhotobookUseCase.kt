/*
 * Builds a ready photobook configuration from a photo cluster. It fetches photobook data,
 * downloads its fonts, asks for template options, then fetches the template for the middle option
 * and fills its pages with the cluster's used images. API errors and exceptions from these steps
 * come back as a failed Result instead of being thrown. Because coroutineScope waits for its async
 * child, the returned Deferred has already completed when the call returns.
 */
package de.sellato.myposterapp.photoclusters.overview

import android.content.Context
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.util.CreatePhotobookHelper
import de.sellato.myposterapp.canvas.util.PhotobookPageFiller
import de.sellato.myposterapp.canvas.util.layoutPhotobookTexts
import de.sellato.myposterapp.core.common.util.functions.bindInt
import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.common.util.functions.takeAtMost
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateRequestPhotobook
import de.sellato.myposterapp.photobook.model.util.calculatePageCount
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import java.util.Date
import java.util.UUID

class LoadClusterPhotobookUseCase(
  context: Context,
  private val appApiClient: AppApiClient,
  private val createPhotobookHelper: CreatePhotobookHelper,
  private val typefaceLoader: TypefaceLoader,
) {

  /**
   * Caps how many used cluster images are taken. Both the cover slice and the page slice come from
   * this capped list.
   */
  val maxPhotosCount: Int by context.bindInt(R.integer.photobook_configurator_max_start_images)

  suspend fun loadPhotobookAsync(
    cluster: PhotoCluster,
    coverImages: List<PhotoClusterImage>,
    templateId: Long,
  ): Deferred<Result<PhotobookConfiguration>> = coroutineScope {
    async {
      val photobookDataResponse = appApiClient.photobook.getPhotobookDataSuspend()
      // An API error ends the block early, carrying the error's throwable as the failure.
      val photobookData = when (photobookDataResponse) {
        is AppApiResult.Success -> photobookDataResponse.response.requirePayload()
        is AppApiResult.Error -> return@async Result.failure(photobookDataResponse.throwable)
      }
      // Fonts are downloaded before any page is built, so text layout later has its typefaces. A
      // download failure aborts with that error.
      try {
        val fonts = photobookData.getFonts()
        typefaceLoader.downloadTypefaces(fonts.map { it.filename })
      } catch (e: Throwable) {
        return@async Result.failure(e)
      }

      val photobook = photobookData.defaultPhotobook

      val flatImages = cluster.flattenedImages.filter { it.isUsed() }

      val images = flatImages.takeAtMost(maxPhotosCount).map { it.toModelImage(1) }
      val coverImages = coverImages.map { it.toModelImage(1) }
      // Skips as many leading images as there are cover images, then takes at most 50. Example: 3
      // covers and 80 images give indices 3 to 52; 3 covers and 10 images give 3 to 9. It needs no
      // more covers than images, or subList throws outside the try.
      val pageImages = images.subList(coverImages.size, minOf(coverImages.size + 50, images.size))

      // The same identifier and timestamp go to both template requests and the final
      // configuration, so they are created once here.
      val packShotIdentifier = UUID.randomUUID().toString()
      val timestamp = Date()

      try {
        val config = createPhotobookHelper
          .createTemplateOptionsRequest(photobook, templateId, coverImages, pageImages, packShotIdentifier, timestamp)
          .flatMap { response ->
            val option = when (response.size) {
              1 -> response.first()
              else -> response[(response.size - 1) / 2] // Take central option
            }
            createPhotobookHelper.appApiClient.photobook.getPhotobookTemplate(
              PhotobookTemplateRequestPhotobook.fromPhotobook(photobook, option.pageCount),
              templateId, coverImages, pageImages, packShotIdentifier, timestamp,
            )
          }
          .map { template ->
            val nameTemplate = createPhotobookHelper.translations["material.photobookName.defaultName"]
              .replace("[NUMBER]", "1")

            val pageCount = calculatePageCount(template.pageDesigns.size, photobook.hasSinglePages)

            val pageFiller = PhotobookPageFiller(photobook, pageCount, photobookData.getFonts(), createPhotobookHelper.imageFitCalculator)
            // Throws if the returned template id has no matching info. The catch below turns that
            // into a failure.
            val templateInfo = photobookData.templateInfos.first { it.id == template.id }
            // Pages are filled from the whole capped image list, covers included, not from
            // pageImages.
            val pages = pageFiller.convertDesignsToPages(template.pageDesigns, images)

            val laidOutPages = layoutPhotobookTexts(createPhotobookHelper.canvasTextLayouter, pages)

            // The name template has [NUMBER] replaced by 1.
            PhotobookConfiguration(createNumberId(), createNumberId(), "1", packShotIdentifier, timestamp, nameTemplate, "a", true, photobook, laidOutPages, templateInfo, template, photobookData.productionTime)
          }
          .await()
        Result.success(config)
      } catch (e: Throwable) {
        Result.failure(e)
      }
    }
  }
}
