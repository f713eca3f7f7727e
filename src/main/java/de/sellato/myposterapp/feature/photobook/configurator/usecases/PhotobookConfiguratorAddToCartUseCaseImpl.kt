/*
 * Adds a configured photobook to the cart, or updates one already there. Each method renders and
 * stores a cover thumbnail while the matching API request runs concurrently, as two async jobs in
 * one coroutineScope. An exception thrown by either job is not wrapped: the scope cancels the
 * other job and rethrows it. Only after the API reports success is the local order changed. On an
 * API error its throwable is returned as a failed Result and the order is left as it was.
 */
package de.sellato.myposterapp.feature.photobook.configurator.usecases

import android.content.Context
import android.view.ViewGroup

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.VirtualProductType
import de.sellato.myposterapp.order.model.PhotobookArticle
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookEntryType

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class PhotobookConfiguratorAddToCartUseCaseImpl(
  context: Context,
  private val appApiClient: AppApiClient,
  private val orderManager: OrderManager,
  private val imageStorage: ImageStorage,
  private val productDraftStorage: ProductDraftStorage,
  private val canvasCoverRenderer: CanvasCoverRenderer
) : PhotobookConfiguratorAddToCartUseCase {
  /**
   * Size taken from the article_thumbnail_size dimension resource and passed to the cover renderer
   * for every thumbnail.
   */
  private val renderSize by context.bindDimen(R.dimen.article_thumbnail_size)

  /**
   * Renders the cover into a bitmap inside renderRootView, then stores it under the
   * configuration's thumbnailKey. Both public methods run this step, so the stored thumbnail
   * follows the configuration that was sent.
   */
  private suspend fun persistCover(configuration: PhotobookConfiguration, renderRootView: ViewGroup) {
    val bitmap = canvasCoverRenderer.renderSuspend(configuration, renderRootView, renderSize)
    imageStorage.persistThumbnail(bitmap, configuration.thumbnailKey)
  }

  override suspend fun createArticle(
    configuration: PhotobookConfiguration,
    entryType: PhotobookEntryType?,
    renderRootView: ViewGroup
  ): Result<Unit> = coroutineScope {
    val coverJob = async { persistCover(configuration, renderRootView) }

    val addToCartJob = async { appApiClient.photobook.createPhotobookArticle(configuration.toComposition()) }
    // Both jobs must finish before the result is read. If the render or the API call throws,
    // awaitAll rethrows it out of createArticle instead of returning a failed Result.
    awaitAll(coverJob, addToCartJob)

    // The job has already completed here, so this await returns its result at once.
    when (val addToCartResult = addToCartJob.await()) {
      is AppApiResult.Success -> {
        val number = addToCartResult.response.requirePayload().articleNumber
        // Only the two cluster entry types map to a virtual product type. A null entry type, or
        // any other one, leaves the article without a type.
        val type = when (entryType) {
          PhotobookEntryType.PHOTO_CLUSTERS_AUTO -> VirtualProductType.PHOTO_CLUSTERS_AUTO
          PhotobookEntryType.PHOTO_CLUSTERS_MANUAL -> VirtualProductType.PHOTO_CLUSTERS_MANUAL
          else -> null
        }

        val articleToAdd = PhotobookArticle(
          id = createStringId(),
          number = number,
          _dateStarted = configuration.dateStarted,
          _internalId = configuration.internalId,
          _configurationId = configuration.id,
          _productionTime = configuration.productionTime,
          virtualProductType = type,
          _printing = configuration.photobook.printing,
          _cover = configuration.photobook.cover,
          _paper = configuration.photobook.paper,
          _format = configuration.photobook.format,
          refinementType = configuration.refinementType,
          _usedPhotos = configuration.usedPhotos,
          _unusedImages = configuration.unusedImages
        )

        orderManager.addItem(articleToAdd)

        // The draft is cleared only after the article is in the order, so an API error keeps the
        // draft.
        productDraftStorage.clearPhotobook()

        Result.success(Unit)
      }
      is AppApiResult.Error -> Result.failure(addToCartResult.throwable)
    }
  }

  override suspend fun updateArticle(
    articleId: String,
    configuration: PhotobookConfiguration,
    renderRootView: ViewGroup
  ): Result<Unit> {
    // The article must exist both in the local order and in the last order response. The response
    // supplies the article number that the update request needs.
    val orderArticle = orderManager.order.photobookArticles.find { it.id == articleId }
    val responseArticle = orderManager.orderResponse?.photobooks?.find { it.id == articleId }

    orderArticle ?: return Result.failure(IllegalStateException("Photobook article with ID=$articleId can't be updated because it does not exist."))
    responseArticle ?: return Result.failure(IllegalStateException("Photobook article with ID=$articleId can't be updated because it does not exist."))

    return coroutineScope {
      val coverJob = async { persistCover(configuration, renderRootView) }

      val addToCartJob = async { appApiClient.photobook.updatePhotobookArticle(responseArticle.number, configuration.toComposition()) }
      awaitAll(coverJob, addToCartJob)

      when (val addToCartResult = addToCartJob.await()) {
        is AppApiResult.Success -> {
          // Only the configuration id and the photo lists are replaced. Number, format, cover,
          // paper and the other fields keep the values already in the order.
          val articleToUpdate = orderArticle.copy(
            _configurationId = configuration.id, _usedPhotos = configuration.usedPhotos, _unusedImages = configuration.unusedImages
          )

          orderManager.updateItem(articleToUpdate)

          Result.success(Unit)
        }
        is AppApiResult.Error -> Result.failure(addToCartResult.throwable)
      }
    }
  }
}
