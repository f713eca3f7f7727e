/*
 * Adds customer photobooks to the cart one at a time and renames stored compositions through the
 * app API. A loaded composition goes to AddToCartCompositionHandler, which fetches photobook data,
 * saves the preview thumbnail and appends a request to photobookOrderQueue.
 * executeAddConfigurationToCart takes the queue head, creates the article, records it with the
 * order manager and reports the result to the store, then runs the next queued request. Failures
 * at each step are reported as AddToCartError for that photobook. Callbacks are observed on the
 * main thread and bound to the fragment lifecycle.
 */
package de.sellato.myposterapp.feature.account.projects

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.order.PhotobookArticle
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookComposition
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.model.domain.photobook.api.CustomerPhotobook

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.launch

class ProjectsPhotobookApiInteractor(
    private val fragment: ProjectsFragment,
    private val store: ProjectsStore,
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val appState: AppState,
    private val imageStorage: ImageStorage
) {

    /**
     * Pending add-to-cart requests in arrival order; the head is the request in flight. The list
     * is replaced, not mutated.
     */
    private var photobookOrderQueue: List<AddCompositionToCartParams> = emptyList()

    private inner class ChangeNameMapper(private val compositionId: Int, private val name: String) {
        // Builds the update call that stores the composition under compositionId with its name
        // replaced; copy leaves the passed composition unchanged.
        operator fun invoke(
            composition: PhotobookComposition
        ) = appApiClient.updateCustomerPhotobook(
            compositionId,
            composition.copy(
                name = name
            )
        )
    }

    private inner class AddToCartCompositionHandler(private val customerPhotobook: CustomerPhotobook) {
        /**
         * Takes the outcome of loading a composition; a non-null throwable skips all further work
         * and reports the error.
         */
        operator fun invoke(composition: PhotobookComposition?, throwable: Throwable?) {
            if (throwable == null) {
                appApiClient.getPhotobook().getPhotobookData()
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
                    .subscribe { data, e ->
                        if (e == null) {
                            // Read once so the thumbnail key and the queued request share the same
                            // internal id.
                            val internalId = appState.getIntId()
                            fragment.lifecycleScope.launch {
                                // Persistently remember thumbnail
                                try {
                                    // Saved before queueing, so if this throws, an error is
                                    // reported and nothing is added to the cart.
                                    imageStorage.persistThumbnail(internalId.toString(), customerPhotobook.previewSrc)
                                    // A null composition here, or null data below, throws inside
                                    // this try and ends as AddToCartError.
                                    val params = AddCompositionToCartParams(customerPhotobook, composition!!, internalId)
                                    photobookOrderQueue = photobookOrderQueue + params
                                    // If there was no request in progress, start
                                    if (photobookOrderQueue.size == 1) {
                                        // Example: A arrives on an empty queue, giving [A], size
                                        // 1, so A starts; B arriving while A runs gives [A, B],
                                        // size 2, and waits for A.
                                        executeAddConfigurationToCart(data!!, params)
                                    }
                                } catch (throwable: Throwable) {
                                    store.dispatch(ProjectsStore.Action.AddToCartError(customerPhotobook))
                                }
                            }
                        } else {
                            store.dispatch(ProjectsStore.Action.AddToCartError(customerPhotobook))
                        }
                    }
            } else {
                store.dispatch(ProjectsStore.Action.AddToCartError(customerPhotobook))
            }
        }
    }

    /**
     * Handles one queued request and, in its callback, starts the next, so articles are created
     * strictly one after another. The finished request is removed by data-class equality whether
     * it succeeded or failed. The new head then runs with the same PhotobookData this call
     * received.
     */
    fun executeAddConfigurationToCart(
        data: PhotobookData,
        params: AddCompositionToCartParams
    ) {
        val (customerPhotobook, composition, internalId) = params
        appApiClient.createPhotobookArticle(composition)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
            .subscribe { response, throwable ->
                if (throwable == null) {
                    // Combines the server's article number with local ids and dates and the
                    // photobook's printing, cover, paper and format.
                    orderManager.addItem(
                        PhotobookArticle(
                            appState.getId(),
                            response.articleNumber,
                            composition.dateStarted,
                            customerPhotobook.dateLastSaved,
                            internalId,
                            composition.id!!,
                            data.productionTime,
                            null,
                            customerPhotobook.photobook.printing,
                            customerPhotobook.photobook.cover,
                            customerPhotobook.photobook.paper,
                            customerPhotobook.photobook.format,
                            null,
                            null
                        )
                    )
                    store.dispatch(ProjectsStore.Action.AddToCartSuccess(customerPhotobook))
                    fragment.showAddedToCartToast()
                } else {
                    store.dispatch(ProjectsStore.Action.AddToCartError(customerPhotobook))
                }
                // Remove item if successful or not
                photobookOrderQueue = photobookOrderQueue - AddCompositionToCartParams(
                    customerPhotobook,
                    composition,
                    internalId
                )
                // Check for more items in queue
                photobookOrderQueue.firstOrNull()?.also { next ->
                    executeAddConfigurationToCart(data, next)
                }
            }
    }

    /**
     * Data-class equality lets the finished entry be removed from the queue by rebuilding it from
     * its fields.
     */
    data class AddCompositionToCartParams(
        val customerPhotobook: CustomerPhotobook,
        val composition: PhotobookComposition,
        val internalId: Int
    )
}
