package de.sellato.myposterapp.photoclusters.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterCoverImage
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterPhotobookTemplate
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PhotoClusterDetailViewModel(
    val appApiClient: AppApiClient,
    val databaseClient: DatabaseClient,
    private val tracking: Tracking,
    val maxNumSelectedImages: Int,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val argsData = PhotoClusterDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).data
    val clusterId = argsData.clusterId

    /**
     * Null until the database emits the cluster.
     */
    val photoCluster = stateInWhileSubscribed(databaseClient.photoCluster.get(clusterId), null)

    val isLoadingTemplate =
        savedStateHandle.getStateFlow("KEY_IS_LOADING_TEMPLATE", false)
    val photobookTemplateInfo: StateFlow<PhotobookTemplateInfo?> = stateInWhileSubscribed(
        photobookTemplateInfoFlow(
            photobookTemplateIds = databaseClient.photoCluster.getPhotobookTemplateIds()
        ),
        null
    )

    /**
     * Ordered flow containing all [RoomPhotoClusterCoverImage]s for this cluster.
     */
    private val sortedRoomCoverImages =
        databaseClient.photoCluster.getPhotobookCoverImages(clusterId).sortedRoomCoverImagesFlow()

    /**
     * Ordered [PhotoClusterImage] cover images for this cluster. The order is picked from [sortedRoomCoverImages].
     */
    val coverImages = stateInWhileSubscribed(
        coverImageIdsFlow(sortedRoomCoverImages).combine(photoClusterImagesFlow(photoCluster)) { ids, images ->
            ids.mapNotNull { id -> images.find { image -> image.id == id } }
        },
        emptyList()
    )

    /**
     * The basis for the images that should be displayed inside an accordion.
     *
     * Contains all used photos from the cluster (with the series images picked in the series dialog), but
     * **excludes** the cover images.
     */
    val pageImages = stateInWhileSubscribed(
        coverImageIdsFlow(sortedRoomCoverImages).combine(FlattenedImagesFlow(photoCluster), ::pageImages),
        emptyList()
    )

    /** Combines [coverImages] and [pageImages] and returns the number of selected images. */
    val selectedImagesCount = stateInWhileSubscribed(
        coverImages.combine(pageImages.map { images -> images.count { image -> image.isSelected } }) { covers, selectedPageImagesCount ->
            covers.size + selectedPageImagesCount
        },
        0
    )

    /**
     * The maximum number of cover images for the photobook template selected for this cluster.
     */
    val maxCoverImagesCount = stateInWhileSubscribed(
        maxCoverImagesCountFlow(photobookTemplateInfo.filterNotNull()), 1
    )

    val mutex = Mutex()

    init {
        viewModelScope.launch {
            this@PhotoClusterDetailViewModel.setupNewPhotoCluster()
        }
        viewModelScope.launch {
            // Reads the template's limit itself, not maxCoverImagesCount's initial 1, so covers are
            // only trimmed once the template is known.
            maxCoverImagesCountFlow(photobookTemplateInfo.filterNotNull()).combine(coverImages) { maxCount, selectedImages -> maxCount to selectedImages }
                .collect { (maxCount, displayedImages) ->
                    if (displayedImages.size > maxCount) {
                        // Trims the overflow from the end of the position-ordered list, so the
                        // covers with the highest positions go. With a limit of 2 and four covers,
                        // the last two are removed.
                        displayedImages.takeLast(displayedImages.size - maxCount).forEach { image ->
                            removeCoverImage(image)
                        }
                    }
                }
        }
    }

    /** Retrieves the [PhotobookTemplateInfo] for the provided [photobookTemplateIds]. */
    private fun photobookTemplateInfoFlow(
        photobookTemplateIds: Flow<List<RoomPhotoClusterPhotobookTemplate>>
    ): Flow<PhotobookTemplateInfo> {
        // Only the first template counts. An empty list emits nothing, so the info stays null.
        return PhotobookTemplateInfoFlow(photobookTemplateIds, this)
    }

    suspend fun setImageSelected(image: PhotoClusterImage, isSelected: Boolean) {
        databaseClient.photoClusterImage.update(
            image = image.copy(isSelected = isSelected),
            photoCluster = photoCluster.filterNotNull().first()
        )
    }

    fun addImages(images: List<PhotoClusterImage>) {
        viewModelScope.launch {
            // Does nothing if the cluster has not loaded yet.
            databaseClient.photoCluster.addImages(photoCluster.value ?: return@launch, images)
        }
    }

    fun addCoverImage(image: PhotoClusterImage) {
        viewModelScope.launch {
            // The lock keeps the count and the insert together, so two quick calls (or a call
            // during the cover setup) cannot both pass the limit or take the same position.
            // Compares the stored covers against the current limit. Until template info arrives,
            // the limit is the default of 1.
            mutex.withLock {
                val covers = sortedRoomCoverImages.first()
                if (covers.size < maxCoverImagesCount.value) {
                    setImageSelected(image, true)

                    databaseClient.photoCluster.addPhotobookCoverImage(
                        photoClusterId = clusterId,
                        image = image,
                        page = covers.lastOrNull()?.position?.plus(1) ?: 0
                    )
                }
            }
        }
    }

    fun onAdditionImagesSelected(images: List<PhotoClusterImage>, selectedImages: List<Image>) {
        viewModelScope.launch { addSelectedImages(selectedImages, images) }
    }

    fun onImageClick(image: PhotoClusterImage) {
        viewModelScope.launch { toggleImageSelection(image) }
    }

    fun removeCoverImage(image: PhotoClusterImage) {
        viewModelScope.launch {
            // The image is marked unselected before its cover entry is deleted.
            setImageSelected(image, false)

            databaseClient.photoCluster.removePhotobookCoverImage(clusterId, image)
        }
    }

    companion object {
        /** Applies ascending sort to the photobook cover images. */
        private fun Flow<List<RoomPhotoClusterCoverImage>>.sortedRoomCoverImagesFlow() =
            map { images -> images.sortedBy(RoomPhotoClusterCoverImage::position) }

        /**
         * Returns a [List] of [PhotoClusterImage] IDs, sorted ascending by [RoomPhotoClusterCoverImage.position].
         */
        private fun coverImageIdsFlow(sortedRoomCoverImages: Flow<List<RoomPhotoClusterCoverImage>>) =
            sortedRoomCoverImages.map { images -> images.map(RoomPhotoClusterCoverImage::photoClusterImageId) }

        /** Maps the provided [photoClusterFlow] to its [PhotoCluster.images]. */
        private fun photoClusterImagesFlow(photoClusterFlow: Flow<PhotoCluster?>): Flow<List<PhotoClusterImage>> {
            // A null cluster yields an empty image list.
            return photoClusterFlow.map { it?.images.orEmpty() }
        }

        private fun maxCoverImagesCountFlow(photobookTemplateInfoFlow: Flow<PhotobookTemplateInfo>): Flow<Int> =
            photobookTemplateInfoFlow.map { it.coverSlotCounts.max() }

        /**
         * Creates cover images for the current cluster if there are none yet.
         */
        private suspend fun PhotoClusterDetailViewModel.setupNewPhotoCluster() {
            // Waits for the first non-null cluster and reads its images once.
            val images = photoClusterImagesFlow(photoCluster.filterNotNull()).first()
            mutex.withLock {
                // The emptiness check and the inserts run under the same lock, so anything else
                // holding the mutex cannot seed covers at the same time. A cluster that already
                // has covers is left untouched.
                if (sortedRoomCoverImages.first().isEmpty()) {
                    // Use the cluster photos, selected ones first, as default cover photos
                    val maxCount = maxCoverImagesCountFlow(photobookTemplateInfo.filterNotNull()).first()
                    // Booleans sort false before true, so descending order puts selected images
                    // first. The sort is stable, so each group keeps its cluster order. With a
                    // limit of 3 and one selected image, that image plus the first two unselected
                    // ones become the covers, at positions 0, 1 and 2.
                    images
                        .sortedByDescending(PhotoClusterImage::isSelected)
                        .take(maxCount)
                        .forEachIndexed { position, image ->
                            setImageSelected(image, true)
                            databaseClient.photoCluster.addPhotobookCoverImage(
                                photoClusterId = clusterId,
                                image = image,
                                page = position
                            )
                        }
                }
            }
        }
    }
}
