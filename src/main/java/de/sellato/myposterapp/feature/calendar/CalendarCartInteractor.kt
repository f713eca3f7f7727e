/*
 * Turns a calendar configuration into a cart item by sending its composition to the calendar API
 * while a cover thumbnail is rendered and stored. addToCart and updateArticle both pair the API
 * call with createRenderCoverRequest through concatEager, so the local order changes only after
 * both succeed. createComposition prepares the mounting data for either API call. Adding an item
 * also clears the stored calendar draft.
 */
package de.sellato.myposterapp.feature.calendar

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.calendar.CalendarComposition
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.order.CalendarArticle
import de.sellato.myposterapp.core.model.domain.order.api.CalendarOrderResponse
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.util.requireViewRoot

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

class CalendarCartInteractor(
    fragment: ViewBindingNavigationFragment,
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val appState: AppState,
    private val imageStorage: ImageStorage,
    private val productDraftStorage: ProductDraftStorage,
    private val coverRenderer: CanvasCoverRenderer
) {
    private val fragment: NavigationFragment = fragment
    /**
     * Dimension resource read through the fragment; it is truncated to Int when passed to the
     * renderer.
     */
    private val articleThumbnailSize by bindDimen(fragment, R.dimen.article_thumbnail_size)

    fun addToCart(configuration: CalendarConfiguration): Completable {
        // concatEager subscribes to both sources at once but emits in list order, so the cast
        // below is valid. If either source fails, the Completable fails and no item is added and
        // no draft is cleared.
        return Single.concatEager(
            listOf(
                appApiClient.calendar.createCalendarArticle(
                    configuration.product,
                    createComposition(configuration)
                ).cache(),
                createRenderCoverRequest(configuration)
            )
        ).toList().map { responseList ->
            // The first result is the API response, the second the rendered cover
            val orderResponse = responseList[0] as CalendarOrderResponse
            // The order id comes from app state and the number from the API response. Every other
            // field is taken from the configuration or left unset (dateFixed).
            val calendarArticle = CalendarArticle(
                orderResponseId = appState.id,
                articleId = configuration.id,
                number = orderResponse.articleNumber,
                dateUpdated = Date(),
                dateFixed = null,
                internalId = configuration.internalId,
                amount = configuration.amount,
                dateStarted = configuration.dateStarted,
                usedPhotos = configuration.usedPhotos,
                unusedPhotos = configuration.unusedImages,
                calendarType = configuration.product.calendarType,
                formatType = configuration.product.formatType
            )
            orderManager.addItem(calendarArticle)
            // Runs only after addItem returns, so the draft is cleared once the article is in the
            // order.
            productDraftStorage.clearCalendar()
        }.ignoreElement()
    }

    /**
     * Renders the cover, then stores it as a thumbnail under internalId. toSingle { Unit } emits
     * Unit after storing, so it can share the list with the API Single. requireViewRoot needs the
     * fragment to have a view.
     */
    fun createRenderCoverRequest(configuration: CalendarConfiguration) =
        coverRenderer.render(configuration, fragment.requireViewRoot(), articleThumbnailSize.toInt())
            .flatMap { imageStorage.persistThumbnail(configuration.internalId, it).toSingle { Unit } }

    fun updateArticle(configuration: CalendarConfiguration, cartArticleId: String): Completable {
        // first throws NoSuchElementException during the call itself, before any Completable
        // exists, if no calendar article has this id.
        return orderManager.order.calendarArticles.first { it.id == cartArticleId }.let { article ->
            Single.concatEager(
                listOf(
                    appApiClient.calendar.updateCalendarArticle(
                        article.number,
                        configuration.product,
                        createComposition(configuration)
                    ),
                    createRenderCoverRequest(configuration)
                )
            ).toList().map {
                // The copy keeps the article number and ids and only refreshes the update date and
                // photo lists.
                orderManager.updateItem(
                    article.copy(
                        dateUpdated = Date(),
                        usedPhotos = configuration.usedPhotos,
                        unusedPhotos = configuration.unusedImages
                    )
                )
            }
        }.ignoreElement()
    }

    companion object {
        // Accessory mountings are sent as an accessory instead of as the mounting type
        fun createComposition(configuration: CalendarConfiguration): CalendarComposition {
            val mounting = configuration.mounting
            val isAccessory = mounting.isAccessory
            var type = mounting.type
            // For an accessory mounting of type T, the composition gets type "" and accessories
            // [T]. Otherwise it keeps type T and gets no accessories.
            val list = if (isAccessory) listOf(type).also { type = "" } else emptyList()
            return configuration.toComposition().copy(type = type, accessories = list)
        }
    }
}
