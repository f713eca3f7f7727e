/*
 * Turns a finished calendar configuration into a cart item, or updates an existing one. Each path
 * starts two coroutines at once, one that renders the cover bitmap and stores it as a thumbnail
 * and one that sends the composition to the calendar API. Only after both are done does it read
 * the API result and change the order. A successful create also adds a new article and clears the
 * stored calendar draft, while an update rewrites the matching article in place. API errors come
 * back as a failed Result.
 */
package de.sellato.myposterapp.feature.calendar.configurator.usecases

import android.content.Context
import android.view.ViewGroup
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.order.model.CalendarArticle
import de.sellato.myposterapp.order.model.api.CalendarOrderResponse
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class CalendarConfiguratorAddToCartUseCaseImpl(
    context: Context,
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val imageStorage: ImageStorage,
    private val productDraftStorage: ProductDraftStorage,
    private val canvasCoverRenderer: CanvasCoverRenderer,
) : CalendarConfiguratorAddToCartUseCase {
    /**
     * Pixel size of the square thumbnail cover, read from the dimension resource and cut to an Int
     * when rendering.
     */
    private val renderSize by context.bindDimen(R.dimen.article_thumbnail_size)

    /**
     * Renders the cover and stores it under the configuration's internalId, so the thumbnail file
     * is keyed to that id and is overwritten on each later save.
     */
    private suspend fun persistCover(configuration: CalendarConfiguration, renderRootView: ViewGroup) {
        val bitmap = canvasCoverRenderer.renderSuspend(configuration, renderRootView, renderSize.toInt())
        imageStorage.persistThumbnail(
            bitmap = bitmap,
            filename = configuration.internalId,
        )
    }

    /**
     * Any exception thrown by either async child fails the whole coroutineScope and is thrown to
     * the caller; only API errors returned as AppApiResult.Error become Result.failure.
     */
    override suspend fun createArticle(
        configuration: CalendarConfiguration,
        renderRootView: ViewGroup,
    ): Result<Unit> = coroutineScope {
        val persistCoverDeferred = async {
            persistCover(configuration, renderRootView)
        }

        val addToCartResultDeferred = async {
            // Mounting is sent in one of two fields: an accessory of type X gives mountingType ""
            // and accessoryTypes [X], and any other mounting of type X gives mountingType X and an
            // empty accessoryTypes list.
            appApiClient.calendar.createCalendarArticleSuspend(
                calendarProduct = configuration.product,
                calendarComposition = configuration.toComposition().copy(
                    mountingType = configuration.mounting.takeIf { !configuration.mounting.isAccessory }?.type ?: "",
                    accessoryTypes = configuration.mounting.takeIf { configuration.mounting.isAccessory }?.type?.let {
                        listOf(it)
                    } ?: listOf(),
                )
            )
        }

        // Waits for both jobs, so the order is only changed once the thumbnail has been written.
        awaitAll(persistCoverDeferred, addToCartResultDeferred)

        // The job is already complete here, so await just returns its result.
        val addToCartResult = addToCartResultDeferred.await()

        when (addToCartResult) {
            is AppApiResult.Success -> {
                // The article number comes from the server response payload and links the local
                // article to the server-side one.
                val articleNumber = addToCartResult.response.requirePayload().articleNumber

                val article = CalendarArticle(
                    id = createStringId(),
                    _configurationId = configuration.id,
                    number = articleNumber,
                    _dateLastUpdated = Date(),
                    _internalId = configuration.internalId,
                    quantity = configuration.amount,
                    _dateStarted = configuration.dateStarted,
                    usedPhotos = configuration.usedPhotos,
                    unusedImages = configuration.unusedImages,
                    calendarType = configuration.product.calendarType,
                    formatType = configuration.product.formatType,
                )
                orderManager.addItem(article)
                // The draft is cleared only after the item is in the order, so a failed request
                // leaves the draft intact.
                productDraftStorage.clearCalendar()
                Result.success(Unit)
            }
            is AppApiResult.Error -> Result.failure(addToCartResult.throwable)
        }
    }

    override suspend fun updateArticle(
        articleId: String,
        configuration: CalendarConfiguration,
        renderRootView: ViewGroup,
    ): Result<Unit> = coroutineScope {
        // The article must exist both in the local order and in the last order response, because
        // the server call needs the response's article number.
        val currentArticle = orderManager.order.calendarArticles.firstOrNull { it.id == articleId }
        val currentArticleResponse = orderManager.orderResponse?.calendars?.firstOrNull { it.id == articleId }

        // Returns early before any rendering or network work if either lookup finds nothing.
        if (currentArticle == null || currentArticleResponse == null) {
            return@coroutineScope Result.failure(
                IllegalStateException("Calendar article with ID=$articleId can't be updated because it does not exist."),
            )
        }

        val persistCoverDeferred = async {
            persistCover(configuration, renderRootView)
        }

        val addToCartResultDeferred = async {
            appApiClient.calendar.updateCalendarArticleSuspend(
                currentArticleResponse.number,
                calendarProduct = configuration.product,
                calendarComposition = configuration.toComposition().copy(
                    mountingType = configuration.mounting.takeIf { !configuration.mounting.isAccessory }?.type ?: "",
                    accessoryTypes = configuration.mounting.takeIf { configuration.mounting.isAccessory }?.type?.let {
                        listOf(it)
                    } ?: listOf(),
                ),
            )
        }

        awaitAll(persistCoverDeferred, addToCartResultDeferred)

        val addToCartResult = addToCartResultDeferred.await()

        when (addToCartResult) {
            is AppApiResult.Success -> {
                // Only the configuration id, update time and photo lists change; the id, article
                // number and quantity stay as they were, and the calendar draft is not cleared.
                orderManager.updateItem(
                    currentArticle.copy(
                        _configurationId = configuration.id,
                        _dateLastUpdated = Date(),
                        usedPhotos = configuration.usedPhotos,
                        unusedImages = configuration.unusedImages,
                    )
                )

                Result.success(Unit)
            }
            is AppApiResult.Error -> Result.failure(addToCartResult.throwable)
        }
    }
}
