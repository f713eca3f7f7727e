/*
 * Backs a photo cluster detail screen by turning database flows for one cluster into state flows,
 * and by writing cover and image changes back through the database client. The cluster id from the
 * navigation arguments keys every query. Cover images keep their stored position order, and the
 * template's cover limit caps how many may stay. On creation the view model sets up the photobook
 * once the cluster loads, then keeps removing surplus covers whenever the limit or the covers
 * change. A mutex serialises cover additions so each one sees the covers added before it.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PhotoClusterDetailViewModel(
    private val appApiClient: AppApiClient,
    val databaseClient: DatabaseClient,
    private val tracking: Tracking,
    private val maxNumSelectedImages: Int,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Reads the navigation arguments saved in the handle; the cluster id taken from them is fixed
     * for this view model's life.
     */
    private val argsData = PhotoClusterDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).data
    val clusterId = argsData.clusterId

    private val mutex = Mutex()

    /**
     * Null until the database emits; with Lazily the query starts on the first collector, which
     * the init block provides.
     */
    val photoCluster = databaseClient.photoCluster.get(clusterId).stateIn(viewModelScope, SharingStarted.Lazily, null)

    val isLoadingTemplate =
        savedStateHandle.getStateFlow(KEY_IS_LOADING_TEMPLATE, false)

    private val photobookTemplateIds =
        databaseClient.photoCluster.photobookTemplateIds

    /**
     * Emissions without a template for this cluster are skipped, so the state keeps its last
     * match, or null before any.
     */
    private val photobookTemplateInfo = photobookTemplateIds.mapNotNull { templates ->
        templates.firstOrNull { it.clusterId == clusterId }
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        null
    )

    private val photobookCoverImages = databaseClient.photoCluster.getPhotobookCoverImages(clusterId)
    /**
     * Position order is kept through the id list below, so the first id is the first cover.
     */
    private val sortedRoomCoverImages = photobookCoverImages.map { covers -> covers.sortedBy { it.position } }
    private val coverImageIds = sortedRoomCoverImages.map { covers -> covers.map { it.imageId } }

    private val filteredTemplateInfo = photobookTemplateInfo.filterNotNull()

    /**
     * Stays 1 until a template arrives; addCoverImage reads this value directly.
     */
    val maxCoverImagesCount = filteredTemplateInfo.map { it.maxCoverImages }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        1
    )


    /**
     * A null cluster yields an empty list, so both combined flows emit empty results rather than
     * failing.
     */
    private val flattenedClusterImages = photoCluster.map { cluster -> cluster?.images?.flatten() ?: emptyList() }
    /**
     * Follows the cover order and drops ids with no matching cluster image: ids [7, 3] give image
     * 7, then image 3.
     */
    val coverImages = combine(coverImageIds, flattenedClusterImages) { ids, images ->
            ids.mapNotNull { id -> images.find { it.id == id } }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())


    /**
     * Holds the same images as the covers but in the cluster's own image order.
     */
    val pageImages = combine(coverImageIds, flattenedClusterImages) { ids, images ->
        images.filter { image -> image.id in ids }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    init {
        viewModelScope.launch { setupNewPhotoCluster() }
        viewModelScope.launch {
            // Trims covers from the end: with a limit of 2 and 5 covers, takeLast(3) removes the
            // last three and keeps the first two.
            combine(filteredTemplateInfo.map { it.maxCoverImages }, coverImages) { maxCoverImages, coverImages ->
                Pair(maxCoverImages, coverImages)
            }.collect { (maxNumImages, image) ->
                val intMaxCoverImages = maxNumImages.toInt()
                if (image.size > intMaxCoverImages) image.takeLast(image.size - intMaxCoverImages)
                    .forEach { coverImage -> removeCoverImage(coverImage) }
            }
        }
    }

    private suspend fun setupNewPhotoCluster() {
        // take(1) runs setup only for the first loaded cluster; later emissions are ignored.
        photoCluster.filterNotNull().take(1).collect { cluster ->
            databaseClient.photoCluster.setupPhotobook(cluster)
        }
    }

    fun addCoverImage(image: PhotoClusterImage) {
        // Checks against the stored covers and the current limit. The limit stays 1 until a
        // template for this cluster arrives.
        viewModelScope.launch {
            // The lock keeps the snapshot and the insert together, so calls in quick succession
            // (the setup loop) each see the covers added before them. take(1) reads a single
            // snapshot of the sorted covers, so the new cover goes after the current last one:
            // last position + 1, or 0 when there are no covers yet.
            mutex.withLock {
                sortedRoomCoverImages.take(1).collect {
                    // When the covers already fill the limit, nothing is inserted.
                    if (it.size < maxCoverImagesCount.value.toInt()) databaseClient.photoCluster.addPhotobookCoverImage(clusterId, image, it.lastOrNull()?.position?.plus(
                        1
                    ) ?: 0)
                }
            }
        }
    }

    fun removeCoverImage(image: PhotoClusterImage) {
        viewModelScope.launch {
            // Runs without the mutex, so it may interleave with a pending add.
            databaseClient.photoCluster.removePhotobookCoverImage(clusterId, image)
        }
    }

    fun addImages(images: List<PhotoClusterImage>) {
        viewModelScope.launch {
            // Uses the current value only; if the cluster has not loaded yet, the images are not
            // added.
            photoCluster.value?.let { databaseClient.photoCluster.addImages(it, images) }
        }
    }

    fun onAdditionImagesSelected(images: List<PhotoClusterImage>) {
        viewModelScope.launch {
            // Unlike addImages, this waits for the first loaded cluster before updating.
            photoCluster.filterNotNull().take(1).collect(OnAdditionImagesSelectedCollector(images))
        }
    }

    /**
     * updates the images of the collected cluster
     */
    private inner class OnAdditionImagesSelectedCollector(private val photoClusterImages: List<PhotoClusterImage>) :
        FlowCollector<PhotoCluster> {
        override suspend fun emit(value: PhotoCluster) {
            databaseClient.photoClusterImage.update(value, photoClusterImages)
        }
    }

    companion object {
        /**
         * The loading flag is stored under this key so it is kept with the saved state.
         */
        private const val KEY_IS_LOADING_TEMPLATE = "KEY_IS_LOADING_TEMPLATE"
    }
}
