/*
 * Turns a finished card configuration into a cart item. A rendered cover thumbnail is saved while
 * the card API creates or updates the server-side article, and the local order changes only when
 * the API call succeeds. Both public methods run the two jobs concurrently in one coroutine scope
 * and return the API outcome as a Result. Updating requires the article in both the local order
 * and the last order response.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import android.content.Context
import android.view.ViewGroup
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.order.model.CardArticle
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class CardConfiguratorAddToCartUseCase(
    context: Context,
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val imageStorage: ImageStorage,
    private val productDraftStorage: ProductDraftStorage,
    private val canvasCoverRenderer: CanvasCoverRenderer,
) {
    /**
     * Pixel size of the cover render, read from the article thumbnail dimension resource through a
     * property delegate.
     */
    private val renderSize by context.bindDimen(R.dimen.article_thumbnail_size)

    /**
     * Stores the rendered cover under the configuration id, so saving the same configuration again
     * reuses that key.
     */
    private suspend fun persistCover(configuration: CardConfiguration, renderRootView: ViewGroup) = canvasCoverRenderer
        .renderSuspend(configuration, renderRootView, renderSize)
        .let { coverBitmap -> imageStorage.persistThumbnail(coverBitmap, configuration.id.toString()) }

    suspend fun createArticle(configuration: CardConfiguration, renderRootView: ViewGroup) = coroutineScope {
        val coverDeferred = async { persistCover(configuration, renderRootView) }
        val addToCartResultDeferred = async { appApiClient.card.createCardArticle(configuration.toComposition()) }
        // If either job throws, coroutineScope cancels the other and rethrows. A rendering failure
        // therefore escapes as an exception instead of becoming Result.failure.
        awaitAll(coverDeferred, addToCartResultDeferred)

        // The job is already complete here. Awaiting the deferred itself keeps its typed result,
        // which the list from awaitAll loses.
        val result = addToCartResultDeferred.await()

        when (result) {
            is AppApiResult.Success -> {
                val articleNumber = result.response.requirePayload().articleNumber
                // Gets a fresh id separate from the configuration id. A sample with amount 10 is
                // stored with quantity 0.
                val article = CardArticle(
                    createStringId(),
                    type = configuration.product.cardType,
                    configurationId = configuration.id,
                    dateLastUpdated = Date(),
                    themeId = configuration.themeId,
                    occasion = configuration.occasion,
                    category = configuration.category,
                    number = articleNumber,
                    quantity = if (configuration.isSample) 0 else configuration.amount,
                    dateStarted = configuration.dateStarted,
                    usedPhotos = configuration.usedPhotos,
                    unusedImages = configuration.unusedImages,
                )

                orderManager.addItem(article)
                // Runs only after a successful create, so a failed call keeps the draft for
                // another attempt.
                productDraftStorage.clearCard()
                Result.success(Unit)
            }

            is AppApiResult.Error -> Result.failure(result.throwable)
        }
    }

    suspend fun updateArticle(articleId: String, configuration: CardConfiguration, renderRootView: ViewGroup) = coroutineScope {
        val article = orderManager.order.cardArticles.firstOrNull { article -> article.id == articleId }
        // The API needs the server article number, which only the order response holds.
        val responseArticle = orderManager.orderResponse?.cards?.firstOrNull { article -> article.id == articleId }

        if (article == null || responseArticle == null) {
            return@coroutineScope Result.failure(IllegalStateException("Card article with ID=$articleId can't be updated because it does not exist."))
        }

        val coverDeferred = async { persistCover(configuration, renderRootView) }
        val addToCartResultDeferred =
            async { appApiClient.card.updateCardArticle(responseArticle.number, configuration.toComposition()) }
        awaitAll(coverDeferred, addToCartResultDeferred)

        val result = addToCartResultDeferred.await()

        when (result) {
            is AppApiResult.Success -> {
                // Only the configuration link, timestamp and photo lists change. Number, quantity
                // and theme keep their earlier values, and the draft stays.
                orderManager.updateItem(
                    article.copy(
                        configurationId = configuration.id,
                        dateLastUpdated = Date(),
                        usedPhotos = configuration.usedPhotos,
                        unusedImages = configuration.unusedImages,
                    )
                )
                Result.success(Unit)
            }

            is AppApiResult.Error -> Result.failure(result.throwable)
        }
    }
}
