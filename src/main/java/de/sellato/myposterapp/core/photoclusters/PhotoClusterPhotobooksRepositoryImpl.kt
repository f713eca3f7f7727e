/*
 * Builds photobook configurations for the newest photo clusters and exposes each cluster paired
 * with its configuration, or with none. A coroutine in the process lifecycle scope combines the
 * limited cluster list with stored per-cluster template ids and cover image choices. It fetches
 * photobook data from the API and resolves a template and cover images for each cluster. Each
 * cluster first tries a matching in-memory request, then a matching disk entry, and otherwise
 * starts a new load; the result is awaited with retries. Finished configurations go into a state
 * flow and are persisted to disk. Cached entries stay valid only while the template id, cover
 * image ids and cluster image ids still match.
 */
package de.sellato.myposterapp.core.photoclusters

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.core.common.util.functions.takeAtMost
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplateInfo
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.photoclusters.overview.LoadClusterPhotobookUseCase
import de.sellato.myposterapp.core.photoclusters.overview.getClusterTemplateIds
import io.reactivex.Single
import java.lang.ref.SoftReference
import kotlin.math.pow
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.Serializable
import timber.log.Timber

class PhotoClusterPhotobooksRepositoryImpl(
    private val appApiClient: AppApiClient,
    private val databaseClient: DatabaseClient,
    private val objectStorage: ObjectStorage,
    private val photoClustersRepository: PhotoClustersRepository,
    private val loadClusterPhotobookUseCase: LoadClusterPhotobookUseCase
) : PhotoClusterPhotobooksRepository {
    /**
     * Links one cluster to its resolved template and chosen cover images; built inside combine and
     * consumed by collectLatest.
     */
    data class PhotoClusterPhotobookData(
        val photoCluster: PhotoCluster,
        val photobookTemplateInfo: PhotobookTemplateInfo,
        val coverImages: List<PhotoClusterImage>
    )

    /**
     * Holds the Single itself rather than its result, so a later emission with unchanged inputs
     * can await the same request again.
     */
    private class MemoryCacheEntry(
        val configurationRequest: Single<PhotobookConfiguration>,
        val templateId: Int,
        val coverImagesHash: Int,
        val imagesHash: Int
    )

    /**
     * Holds the finished configuration rather than a request, so it can be serialized by
     * objectStorage.
     */
    @Serializable
    private class DiskCacheEntry(
        val configuration: PhotobookConfiguration,
        val templateId: Int,
        val coverImagesHash: Int,
        val imagesHash: Int
    )

    /**
     * Changing this value restarts the cluster flow through flatMapLatest, so the limit applies to
     * the next emission.
     */
    private val _maxNumberOfPhotobooks = MutableStateFlow(5)

    /**
     * A manual cluster sorts by creationDate and any other by fromDate. With a limit of 5 and 8
     * clusters, only the 5 latest by those keys are kept.
     */
    private val photoClusters = _maxNumberOfPhotobooks.flatMapLatest { maxNumberOfPhotobooks ->
        photoClustersRepository.photoClusters
            .map { photoClusters ->
                photoClusters
                    // Newest clusters first
                    .sortedByDescending { if (it.wasCreatedManually) it.creationDate else it.fromDate }
                    .takeAtMost(maxNumberOfPhotobooks)
            }
    }

    /**
     * The GC may clear a SoftReference, so get() can return null; the lookup then falls through to
     * the disk cache.
     */
    private val memoryCache = mutableMapOf<Long, SoftReference<MemoryCacheEntry>>()
    /**
     * Maps cluster id to configuration; a missing key means none is ready yet, and items then
     * pairs that cluster with null.
     */
    private val _photobooks = MutableStateFlow(emptyMap<Long, PhotobookConfiguration>())

    init {
        // Runs in the process-wide lifecycle scope, so it is not tied to any caller that reads
        // items.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            coroutineScope {
                combine(
                    photoClusters,
                    databaseClient.photoCluster.photobookTemplateIds,
                    databaseClient.photoCluster.photobookCoverImages,
                ) { photoClusters, photobookTemplateIds, photobookCoverImages ->
                    if (photoClusters.isEmpty()) {
                        // An empty cluster list skips the API call entirely.
                        return@combine emptyList<PhotoClusterPhotobookData>()
                    }

                    val photobookData = try {
                        // If this fetch fails, the emission yields an empty list and no work is
                        // done until the inputs emit again.
                        appApiClient.photobook.getPhotobookData().await()
                    } catch (exception: Throwable) {
                        // ignore exception
                        return@combine emptyList<PhotoClusterPhotobookData>()
                    }

                    val defaultTemplateIds = getClusterTemplateIds(photobookData)

                    // The stored per-cluster template id wins; otherwise the default list is
                    // indexed with clusterToTemplateIdPosition, which yields 0..4, so that list
                    // needs at least five entries.
                    photoClusters.mapNotNull { photoCluster ->
                        val templateId = photobookTemplateIds.find { it.photoClusterId == photoCluster.id }
                            ?.templateId
                            ?: defaultTemplateIds[clusterToTemplateIdPosition(photoCluster)]

                        // If templateInfos has no entry with this id, the cluster gets no photobook
                        // in this emission.
                        val photobookTemplateInfo = photobookData.templateInfos.firstOrNull { it.id == templateId }
                            ?: return@mapNotNull null
                        val flattenedImages = photoCluster.flattenedImages
                        // Stored cover ids that no longer match any image in the cluster are
                        // dropped; if none remain, the fallback below is used.
                        val coverImages = photobookCoverImages
                            .filter { it.photoClusterId == photoCluster.id }
                            .map { it.photoClusterImageId }
                            .mapNotNull { imageId -> flattenedImages.find { it.id == imageId } }
                            .ifEmpty {
                                // Drops images that have an additionalImagePrimaryId and are not
                                // displayed, then caps the rest at the template's default cover
                                // count.
                                flattenedImages
                                    .filter { !(it.additionalImagePrimaryId != null && !it.isDisplayed) }
                                    .takeAtMost(photobookTemplateInfo.calculateDefaultCoverImagesCount())
                            }
                        PhotoClusterPhotobookData(photoCluster, photobookTemplateInfo, coverImages)
                    }
                }
                    .collectLatest { photoClusterPhotobookDataList ->
                        photoClusterPhotobookDataList.forEach { photoClusterPhotobookData ->
                            val photoCluster = photoClusterPhotobookData.photoCluster
                            val templateId = photoClusterPhotobookData.photobookTemplateInfo.id
                            val coverImages = photoClusterPhotobookData.coverImages

                            // collectLatest cancels this loop when a new list arrives. Clusters
                            // are handled one after another, because executeRequest suspends until
                            // its request succeeds.
                            var request = memoryCache[photoCluster.id]?.get()
                                // Check if the data stored is still valid
                                ?.takeIf {
                                    // The entry counts only if the template, the ordered cover
                                    // image ids and the ordered cluster image ids all match the
                                    // current ones.
                                    it.templateId == templateId
                                            && it.coverImagesHash == coverImages.hash()
                                            && it.imagesHash == photoCluster.images.hash()
                                }
                                ?.configurationRequest

                            if (request == null) {
                                val configuration = getFromDiskCache(photoCluster, templateId, coverImages)
                                request = if (configuration == null) {
                                    // Drops the outdated configuration, so items show this cluster
                                    // without one while the new load runs.
                                    _photobooks.value = _photobooks.value.toMutableMap()
                                        .apply { remove(photoCluster.id) }
                                        .toMap()

                                    loadClusterPhotobookUseCase.loadPhotobook(
                                        photoCluster,
                                        coverImages,
                                        templateId = templateId
                                    ).also {
                                        // The request is cached before it completes, so a
                                        // re-emission with the same inputs reuses it instead of
                                        // starting a new load.
                                        memoryCache[photoCluster.id] = SoftReference(
                                            MemoryCacheEntry(
                                                configurationRequest = it,
                                                templateId = templateId,
                                                coverImagesHash = coverImages.hash(),
                                                imagesHash = photoCluster.images.hash()
                                            )
                                        )
                                    }
                                } else Single.just(configuration)
                            }

                            executeRequest(request, photoCluster, templateId, coverImages, 0)
                        }
                    }
            }
        }
    }

    /**
     * Produces one Item per cluster in the limited list, with the cluster's configuration or null.
     */
    override val items = combine(photoClusters, _photobooks) { photoClusters, photobooks ->
        photoClusters.map { photoCluster ->
            PhotoClusterPhotobooksRepository.Item(photoCluster, photobooks[photoCluster.id])
        }
    }

    override var maxNumberOfPhotobooks: Int
        get() = _maxNumberOfPhotobooks.value
        set(value) {
            _maxNumberOfPhotobooks.value = value
        }

    override fun clusterToTemplateIdPosition(cluster: PhotoCluster): Int {
        // Kotlin's mod takes the sign of the divisor, so a hash of -7 gives 3 (where % would give
        // -2), keeping the index in 0..4.
        return cluster.fromDate.hashCode().mod(5)
    }

    private suspend fun executeRequest(
        request: Single<PhotobookConfiguration>,
        photoCluster: PhotoCluster,
        templateId: Int,
        coverImages: List<PhotoClusterImage>,
        retries: Int
    ) {
        try {
            val configuration = request.await()
            // Adds the entry for this cluster or replaces an existing one.
            _photobooks.value = _photobooks.value + (photoCluster.id to configuration)
            val diskCacheEntry = DiskCacheEntry(
                configuration = configuration,
                templateId = templateId,
                coverImagesHash = coverImages.hash(),
                imagesHash = photoCluster.images.hash()
            )
            // The key is the class-name prefix plus the cluster id, the same key getFromDiskCache
            // reads.
            objectStorage.persist("$DISK_CACHE_PREFIX${photoCluster.id}", diskCacheEntry)
        } catch (exception: Throwable) {
            Timber.e(exception)
            // The delay doubles per attempt: 5s, 10s, 20s, 40s for retries 0 to 3. Retrying
            // continues until the request succeeds or the coroutine is cancelled.
            delay(BASE_RETRY_DELAY * 2.0.pow(retries))
            executeRequest(request, photoCluster, templateId, coverImages, retries + 1)
        }
    }

    private suspend fun getFromDiskCache(
        photoCluster: PhotoCluster,
        templateId: Int,
        coverImages: List<PhotoClusterImage>
    ): PhotobookConfiguration? {
        val diskCacheEntry = objectStorage.getSuspend<DiskCacheEntry>("$DISK_CACHE_PREFIX${photoCluster.id}")

        // Returns null when no entry exists or when any of the three stored values differs from
        // the current inputs.
        return diskCacheEntry?.takeIf {
            it.templateId == templateId
                    && it.coverImagesHash == coverImages.hash()
                    && it.imagesHash == photoCluster.images.hash()
        }?.configuration
    }

    companion object {
        private val BASE_RETRY_DELAY = 5.seconds
        private val DISK_CACHE_PREFIX = PhotoClusterPhotobooksRepositoryImpl::class.java.name

        /**
         * Hashes the ordered list of image ids, so the same images in a different order give a
         * different value.
         */
        private fun List<PhotoClusterImage>.hash() = map { it.id }.hashCode()
    }
}
