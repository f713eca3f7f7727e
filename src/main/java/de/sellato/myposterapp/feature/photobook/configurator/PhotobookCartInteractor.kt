/*
 * Turns a photobook configuration into a cart entry by creating or updating the server-side
 * article while a cover thumbnail is rendered and stored. Both public methods pair an API call
 * with createRenderCoverRequest through eager concatenation, so the order manager is only touched
 * after both requests succeed. addToCart also clears the saved photobook draft. The fragment
 * supplies the view root and the thumbnail size used for rendering.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.VirtualProductType
import de.sellato.myposterapp.core.model.domain.order.PhotobookArticle
import de.sellato.myposterapp.core.model.domain.order.api.PhotobookOrderResponse
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.util.requireViewRoot

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

class PhotobookCartInteractor(
    fragment: ViewBindingNavigationFragment,
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val appState: AppState,
    private val imageStorage: ImageStorage,
    private val productDraftStorage: ProductDraftStorage,
    private val coverRenderer: CanvasCoverRenderer,
) {
    private val fragment: NavigationFragment = fragment
    /**
     * Thumbnail dimension handed to the cover renderer for every render.
     */
    private val articleThumbnailSize: Int by fragment.bindDimen(R.dimen.article_thumbnail_size)

    fun addToCart(configuration: PhotobookConfiguration, type: PhotobookEntryType?): Completable {
        val composition = configuration.toComposition()
        // cache() means that if the returned Completable is subscribed again, the creation
        // response is replayed instead of creating a second article, while the cover is rendered
        // again.
        val createArticle = appApiClient.createPhotobookArticle(composition).cache()
        val requests = listOf(createArticle, createRenderCoverRequest(configuration))
        // concatEager subscribes to both requests at once but emits in list order; if either
        // fails, the error ends the Completable, so no item is added and the draft stays.
        return Single.concatEager(requests).toList().map {
            // Eager concat keeps source order, so the first result is the article creation response
            val createResponse = it[0] as PhotobookOrderResponse
            // A null type, or any other entry type, leaves the article without a virtual type.
            val virtualType = when (type) {
                PhotobookEntryType.PHOTO_CLUSTERS_AUTO -> VirtualProductType.PHOTO_CLUSTERS_AUTO
                PhotobookEntryType.PHOTO_CLUSTERS_MANUAL -> VirtualProductType.PHOTO_CLUSTERS_MANUAL
                else -> null
            }
            orderManager.addItem(
                PhotobookArticle(
                    customerId = appState.id,
                    articleNumber = createResponse.articleNumber,
                    dateStarted = configuration.dateStarted,
                    date = Date(),
                    internalId = configuration._internalId ?: configuration.id,
                    uuid = configuration.id,
                    productionTime = configuration.productionTime,
                    virtualType = virtualType,
                    printing = configuration.photobook.printing,
                    cover = configuration.photobook.cover,
                    paper = configuration.photobook.paper,
                    format = configuration.photobook.format,
                    usedPhotos = configuration.usedPhotos,
                    unusedImages = configuration.unusedImages
                )
            )
            // Runs only after addItem returns, so the draft survives any failure above.
            productDraftStorage.clearPhotobook()
        }.ignoreElement()
    }

    /**
     * Renders the cover and stores it as a thumbnail keyed by the internal id, or by uuid when
     * that is null; toSingle maps completion to Unit so it can share a list with the API Single.
     */
    private fun createRenderCoverRequest(configuration: PhotobookConfiguration): Single<Unit> {
        return coverRenderer.render(configuration, fragment.requireViewRoot(), articleThumbnailSize)
            .flatMap { imageStorage.persistThumbnail(configuration._internalId?.toString() ?: configuration.uuid, it).toSingle { } }
    }

    fun updateArticle(configuration: PhotobookConfiguration, articleId: String): Completable {
        // first throws NoSuchElementException synchronously, before any Rx chain exists, when no
        // photobook article has this id.
        return orderManager.order.photobookArticles.first { it.id == articleId }.let { article ->
            val composition = configuration.toComposition()
            Single.concatEager(
                listOf(
                    appApiClient.updatePhotobookArticle(article.number, composition),
                    createRenderCoverRequest(configuration)
                )
            )
                .toList()
                .map {
                    // The update response is discarded; only the date and photo lists change, and
                    // all other article fields are copied unchanged.
                    orderManager.updateItem(article.copy(date = Date(), usedPhotos = configuration.usedPhotos, unusedImages = configuration.unusedImages))
                }
                .ignoreElement()
        }
    }
}
