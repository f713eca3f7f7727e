/*
 * Holds the state for an overview screen of photo-cluster photobooks. It pairs each photobook item
 * with an optional starting price and derives a screen state from three inputs: a loading flag,
 * whether all images are processed, and the item list. The loading flag lives in the saved state
 * handle. Only loadInitialClusters writes it, and screenState reads it. Items pass from the
 * repository through loadPrices, which reuses successful price results from an in-memory cache.
 */
package de.sellato.myposterapp.photoclusters.overview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.impl.getRemoteConfig
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdater
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersRepository
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.util.SingleEventHandler
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.api.PhotobookPriceResponse
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobookItem
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobooksRepository
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class PhotoClustersOverviewViewModel(
    private val appApiClient: AppApiClient,
    private val photoClustersRepository: PhotoClustersRepository,
    val photoClusterPhotobooksRepository: PhotoClusterPhotobooksRepository,
    val appInfosUpdater: AppInfosUpdater,
    val tracking: Tracking,
    private val ioDispatcher: CoroutineDispatcher,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * This is backed by the saved state handle, so each write to KEY_IS_LOADING in
     * loadInitialClusters shows up here as a new value.
     */
    private val isLoading = savedStateHandle.getStateFlow(KEY_IS_LOADING, false)

    /**
     * This is shared as state so that items maps one subscription of the repository list rather
     * than starting its own.
     */
    private val clusterPhotobookItems = stateInWhileSubscribed(
        photoClusterPhotobooksRepository.items,
        emptyList()
    )

    // Successful price results, keyed by photobook and refinement type hash codes
    private val priceCache = mutableMapOf<String, AppApiResult<PhotobookPriceResponse>>()

    /**
     * Prices pair with items by index. The list stays empty until prices for the items have
     * loaded once.
     */
    val items = stateInWhileSubscribed(
        clusterPhotobookItems.mapLatest { it to loadPrices(it) }.map { (photobookItems, priceResults) ->
            photobookItems.mapIndexed { index, photobookItem ->
                PhotoClustersOverviewItem(
                    photobookItem,
                    priceResults.getOrNull(index)
                )
            }
        },
        emptyList()
    )

    /**
     * The initial value is null, so observers get null until the first combined value passes the
     * debounce.
     */
    val screenState = stateInWhileSubscribed(
        combine(
            isLoading,
            photoClustersRepository.areAllImagesProcessed,
            photoClusterPhotobooksRepository.items
        ) { isLoading, allImagesProcessed, photobookItems ->
            Triple(isLoading, allImagesProcessed, photobookItems)
        }.mapLatest { (isLoading, allImagesProcessed, photobookItems) ->
            when {
                // The order matters: this check must come before the plain loading case, or a
                // first load with no items would show LOADING.
                isLoading && photobookItems.isEmpty() -> PhotoClustersOverviewScreenState.INITIAL_LOADING
                isLoading -> PhotoClustersOverviewScreenState.LOADING
                // For example, not loading, no items and allImagesProcessed false gives
                // INITIAL_EMPTY; the same inputs with true give EMPTY.
                photobookItems.isEmpty() -> if (allImagesProcessed) PhotoClustersOverviewScreenState.EMPTY else PhotoClustersOverviewScreenState.INITIAL_EMPTY
                else -> PhotoClustersOverviewScreenState.CLUSTERS
            }
        }.debounce {
            // Only the initial loading state is delayed, so short loads don't flash a spinner
            if (it == PhotoClustersOverviewScreenState.INITIAL_LOADING) 200.toDuration(DurationUnit.MILLISECONDS) else 0L.toDuration(DurationUnit.MILLISECONDS)
        },
        null
    )

    /**
     * This is read once when the view model is built, so later remote config changes don't reach
     * this instance.
     */
    val isClusterCreationEnabled = getRemoteConfig().getBoolean("enable_geo_tag_feature")

    val scrollToTop = SingleEventHandler(viewModelScope)

    /**
     * This is the same flow that screenState combines, exposed directly.
     */
    val areAllImagesProcessed = photoClustersRepository.areAllImagesProcessed

    private suspend fun loadPrice(configuration: PhotobookConfiguration): AppApiResult<PhotobookPriceResponse> {
        // The key joins the two hash codes with no separator. A null refinement type adds 0.
        val cacheKey = "${configuration.photobook.hashCode()}${configuration.refinementType?.hashCode() ?: 0}"
        val cachedPrice = priceCache[cacheKey]
        var price = cachedPrice
        if (price === null) {
            // A missing refinement type is priced as RefinementType.OHNE, but it is still keyed
            // with 0.
            price = appApiClient.photobook.getPhotobookPrice(configuration.photobook, configuration.refinementType ?: RefinementType.OHNE)
        }
        // A result is stored only when it was freshly fetched and succeeded, so failures are
        // requested again on the next call.
        if (cachedPrice === null) {
            if (price is AppApiResult.Success) {
                priceCache[cacheKey] = price
            }
        }
        return price
    }

    /**
     * The result has one entry per item, in the same order. An entry is null when the item has no
     * configuration, the request failed, or no returned page matches its page count. For example,
     * an item with pageCount 48 and pages for 24 and 48 takes the 48 entry's current and original
     * price.
     */
    private suspend fun loadPrices(items: List<PhotoClusterPhotobookItem>): List<Price.StartingPrice?> {
        val deferredPriceResults = items.map {
            // Each coroutineScope returns only after its async block finishes, so prices load one
            // item at a time and awaitAll gets already-completed results.
            coroutineScope {
                async {
                    val configuration = it.photobookConfiguration ?: return@async null
                    loadPrice(configuration)
                }
            }
        }
        return deferredPriceResults.awaitAll().mapIndexed { index, it ->
            (it as? AppApiResult.Success)?.response?.requirePayload()?.pages?.find { items.getOrNull(index)?.photobookConfiguration?.pageCount == it.pageCount }
                ?.let { Price.StartingPrice(it.priceCurrent, it.priceOriginal) }
        }
    }

    /**
     * This holds the running load so that loadInitialClusters ignores calls while a load is still
     * active.
     */
    private var loadJob: Job? = null

    fun loadInitialClusters() {
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch(ioDispatcher) {
            // The flag is set before the repository load and cleared after it, which drives the
            // LOADING and INITIAL_LOADING states.
            savedStateHandle[KEY_IS_LOADING] = true
            photoClustersRepository.loadNewClusters()
            savedStateHandle[KEY_IS_LOADING] = false
        }
    }

    /**
     * A load starts only when clusters have been emitted and there are fewer of them than
     * maxNumberOfPhotobooks. For example, with a maximum of 10 and 7 clusters it loads; with 10 or
     * more it does nothing.
     */
    fun loadMoreClusters() {
        viewModelScope.launch {
            val photoClusters = photoClustersRepository.photoClusters.firstOrNull()
            if (photoClusters != null && photoClusterPhotobooksRepository.maxNumberOfPhotobooks > photoClusters.size) {
                loadInitialClusters()
            }
        }
    }

    /**
     * This key names the saved-state entry shared by isLoading and loadInitialClusters.
     */
    private companion object {
        private const val KEY_IS_LOADING = "KEY_IS_LOADING"
    }
}
