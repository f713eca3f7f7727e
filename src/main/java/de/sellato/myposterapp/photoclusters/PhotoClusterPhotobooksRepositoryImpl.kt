/*
 * Builds a list of the newest photo clusters, each paired with a generated photobook once that
 * photobook is available. The cluster list from the clusters repository is sorted and cut to a
 * limit that can be changed at runtime. A pipeline started in init combines it with stored
 * template and cover choices and with photobook data from the app API to settle each cluster's
 * template and cover images. Requests are then reused from a soft in-memory cache or a disk cache,
 * or newly started, and successful results are written into the `photobooks` state that `items`
 * exposes. Failed requests are retried with exponential backoff.
 */
package de.sellato.myposterapp.photoclusters

import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.common.util.functions.takeAtMost
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersRepository
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo
import de.sellato.myposterapp.photoclusters.overview.LoadClusterPhotobookUseCase
import de.sellato.myposterapp.photoclusters.overview.getClusterTemplateIds

import java.io.FileNotFoundException
import java.lang.ref.SoftReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

import timber.log.Timber

import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PhotoClusterPhotobooksRepositoryImpl(
    private val appApiClient: AppApiClient,
    private val databaseClient: DatabaseClient,
    private val objectStorage: ObjectStorage,
    private val photoClustersRepository: PhotoClustersRepository,
    private val loadClusterPhotobookUseCase: LoadClusterPhotobookUseCase,
    coroutineScope: CoroutineScope,
) : PhotoClusterPhotobooksRepository {
    /**
     * Starts at 5; because `photoClusters` uses flatMapLatest on this flow, setting a new value
     * restarts the cluster mapping with the new limit.
     */
    private val _maxNumberOfPhotobooks = MutableStateFlow<Int>(5)
    override var maxNumberOfPhotobooks: Int
        get() = _maxNumberOfPhotobooks.value
        set(value) {
            _maxNumberOfPhotobooks.value = value
        }

    /**
     * Manually created clusters sort by creationDate and all others by fromDate, newest first, so
     * both kinds share one ordering before the list is cut to the limit.
     */
    private val photoClusters = _maxNumberOfPhotobooks.flatMapLatest { maxNumberOfPhotobooks ->
        photoClustersRepository.photoClusters.map {
            it
                .sortedByDescending {
                    if (it.wasCreatedManually) it.creationDate else it.fromDate
                }
                .takeAtMost(maxNumberOfPhotobooks)
        }
    }
    /**
     * Keyed by cluster id. Because the values are soft references, `get()` can return null after
     * the garbage collector clears them, and the lookup then counts as a miss.
     */
    private val memoryCache = mutableMapOf<Long, SoftReference<MemoryCacheEntry>>()

    /**
     * Maps cluster id to a finished photobook; `items` yields a null configuration for any cluster
     * that has no entry here yet.
     */
    private val photobooks = MutableStateFlow<Map<Long, PhotobookConfiguration>>(emptyMap())
    override val items: Flow<List<PhotoClusterPhotobookItem>> = combine(
        photoClusters,
        photobooks,
    ) { photoClusters, photobooks ->
        photoClusters.map {
            PhotoClusterPhotobookItem(
                cluster = it,
                photobookConfiguration = photobooks[it.id],
            )
        }
    }

    init {
        // Every emission of the three combined flows rebuilds the per-cluster inputs, so a change
        // to the clusters, to a stored template id or to a stored cover image starts a new pass.
        coroutineScope.launch {
            val data = combine(
                photoClusters,
                databaseClient.photoCluster.getPhotobookTemplateIds(),
                databaseClient.photoCluster.getPhotobookCoverImages(),
            ) { photoClusters, templateIds, coverImages ->
                if (photoClusters.isEmpty()) return@combine emptyList<PhotoClusterPhotobookData>()
                // If fetching the photobook data fails, the emission is an empty list and that
                // pass loads nothing.
                val photobookData = runCatching { appApiClient.photobook.getPhotobookData().await() }.getOrElse { return@combine emptyList<PhotoClusterPhotobookData>() }
                val templateIdsByDate = photobookData.getClusterTemplateIds()

                photoClusters.map { photoCluster ->
                    val storedTemplateId = templateIds.firstOrNull {
                        it.photoClusterId == photoCluster.id
                    }?.templateId

                    // A template id stored for the cluster wins; otherwise one is taken from the
                    // per-date list at the position derived from the cluster's fromDate.
                    val templateId = storedTemplateId ?: templateIdsByDate[clusterToTemplateIdPosition(photoCluster)]
                    // Unknown template ids fall back to the first template, which is then stored for the cluster
                    val templateInfo = photobookData.templateInfos.firstOrNull {
                        it.id == templateId
                    } ?: photobookData.templateInfos.first().also { templateInfo ->
                        databaseClient.photoCluster.setPhotobookTemplateId(
                            photoClusterId = photoCluster.id,
                            photobookTemplateId = templateInfo.id,
                        )
                    }

                    // Stored cover ids are resolved against the cluster's current images, so ids
                    // of images no longer in the cluster are dropped; the order follows the stored
                    // cover records.
                    val storedCoverImageIds = photoCluster.flattenedImages.let { photoClusterImages ->
                        coverImages
                            .filter { it.photoClusterId == photoCluster.id }
                            .map { it.photoClusterImageId }
                            .mapNotNull { coverImageId -> photoClusterImages.firstOrNull { it.id == coverImageId } }
                    }
                    val coverImages = if (storedCoverImageIds.isNotEmpty()) {
                        storedCoverImageIds
                    } else {
                        // With no stored covers, the default is the used images in cluster order,
                        // capped at the template's default cover count; for example, a count of 3
                        // with 10 used images takes the first 3.
                        photoCluster.flattenedImages
                            .filter { it.isUsed() }
                            .takeAtMost(templateInfo.calculateDefaultCoverImagesCount())
                    }

                    PhotoClusterPhotobookData(
                        photoCluster = photoCluster,
                        photobookTemplateInfo = templateInfo,
                        coverImages = coverImages,
                    )
                }
            }

            coroutineScope {
                // collectLatest cancels the running pass when a new list arrives, including any
                // request being awaited or a retry delay. Within a pass, entries run one after
                // another, and each one's await and retries finish before the next entry starts.
                data.collectLatest {
                    it.forEach { entry ->
                        val photoCluster = entry.photoCluster
                        val templateId = entry.photobookTemplateInfo.id
                        val existingPhotoBookRequest = memoryCache[photoCluster.id]
                        val coverImages = entry.coverImages
                        // A cached request is only reused while template and images are unchanged
                        var photobookRequest = existingPhotoBookRequest?.get().takeIf {
                            (it != null) &&
                                    (it.templateId == templateId) &&
                                    (it.coverImagesHash == coverImages.hash()) &&
                                    (it.imagesHash == photoCluster.images.hash())
                        }?.configurationRequest
                        if (photobookRequest == null) {
                            val photobookFromDiskCache = getCacheEntry(
                                photoCluster = photoCluster,
                                templateId = templateId,
                                coverImages = coverImages
                            )

                            if (photobookFromDiskCache != null) {
                                // The disk hit is wrapped in an already-completed `async` so it
                                // goes through the same `executeRequest` path, which republishes
                                // the configuration and rewrites the disk entry. It is not put
                                // into the memory cache.
                                photobookRequest = async { Result.success(photobookFromDiskCache) }
                            } else {
                                // Removes the previous configuration so `items` shows no photobook
                                // while the new one is loading.
                                photobooks.value -= photoCluster.id
                                photobookRequest = loadClusterPhotobookUseCase.loadPhotobookAsync(
                                    cluster = photoCluster,
                                    coverImages = coverImages,
                                    templateId = templateId,
                                )

                                // Stores the request itself, not its result, so later passes with
                                // unchanged inputs await the same Deferred instead of starting
                                // another load.
                                memoryCache[photoCluster.id] = SoftReference(
                                    MemoryCacheEntry(
                                        configurationRequest = photobookRequest,
                                        templateId = templateId,
                                        coverImagesHash = coverImages.hash(),
                                        imagesHash = photoCluster.images.hash(),
                                    )
                                )
                            }
                        }

                        executeRequest(
                            photobookRequest = photobookRequest,
                            photoCluster = photoCluster,
                            templateId = templateId,
                            coverImages = coverImages,
                            retryAttemptIndex = 0,
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads the disk entry for the cluster on the IO dispatcher and returns its configuration only
     * if the stored template id and both hashes match the current inputs. A missing file is logged
     * and treated as a miss.
     */
    private suspend fun getCacheEntry(
        photoCluster: PhotoCluster,
        templateId: Long,
        coverImages: List<PhotoClusterImage>,
    ): PhotobookConfiguration? {
        // Keys are the class name with the cluster id appended, so each cluster has one disk slot,
        // which is overwritten whenever its inputs change.
        val key = DISK_CACHE_PREFIX + photoCluster.id
        return withContext(Dispatchers.IO) {
            try {
                objectStorage.getStream(key, false) {
                    json.decodeFromStream(DiskCacheEntry.serializer().nullable, it)
                }
            } catch (e: FileNotFoundException) {
                Timber.e(e, "ObjectPersistence could not find file with key $key.")
                null
            }
        }
            ?.takeIf {
                (it.templateId == templateId) &&
                        (it.coverImagesHash == coverImages.hash()) &&
                        (it.imagesHash == photoCluster.images.hash())
            }
            ?.configuration
    }

    /**
     * Awaits the request. On success it publishes the configuration and persists it with the
     * inputs' fingerprints. On failure it waits and calls itself with a fresh request, and this
     * repeats until a request succeeds or the pass is cancelled.
     */
    private suspend fun executeRequest(
        photobookRequest: Deferred<Result<PhotobookConfiguration>>,
        photoCluster: PhotoCluster,
        templateId: Long,
        coverImages: List<PhotoClusterImage>,
        retryAttemptIndex: Int,
    ) {
        val result = photobookRequest.await()
        if (result.isSuccess) {
            val photobook = result.getOrThrow()
            // Assigning a new map, rather than changing the map in place, is what makes the
            // StateFlow emit and `items` recombine.
            photobooks.value = photobooks.value + (photoCluster.id to photobook)

            val cacheEntry = DiskCacheEntry(
                configuration = photobook,
                templateId = templateId,
                coverImagesHash = coverImages.hash(),
                imagesHash = photoCluster.images.hash(),
            )
            objectStorage.persist(DISK_CACHE_PREFIX + photoCluster.id, cacheEntry) {
                json.encodeToStream(DiskCacheEntry.serializer(), cacheEntry, it)
            }
        }

        result.onFailure {
            Timber.e(it, "Photo cluster photo book request failed.")
            // A failed request is not kept, so a later pass makes a new one instead of reusing it.
            memoryCache.remove(photoCluster.id)
            // Exponential backoff based on the attempt index
            val retryDelay = BASE_RETRY_DELAY * 2.0.pow(retryAttemptIndex)
            // With the 5-second base, attempt 0 waits 5 s, attempt 1 waits 10 s and attempt 2
            // waits 20 s, doubling each time.
            delay(retryDelay)
            executeRequest(
                photobookRequest = loadClusterPhotobookUseCase.loadPhotobookAsync(
                    cluster = photoCluster,
                    coverImages = coverImages,
                    templateId = templateId,
                ),
                photoCluster = photoCluster,
                templateId = templateId,
                coverImages = coverImages,
                retryAttemptIndex = retryAttemptIndex + 1,
            )
        }
    }

    /**
     * Hashes fromDate and reduces it modulo 5 into a position in the per-date template id list, so
     * a given fromDate maps to the same position on every pass.
     */
    override fun clusterToTemplateIdPosition(cluster: PhotoCluster): Int = cluster.fromDate.hashCode().modulo(5)

    /**
     * The fingerprint is the hash of the ordered id list, so reordering the images changes it, and
     * two different lists can collide.
     */
    private fun List<PhotoClusterImage>.hash(): Int = map { it.id }.hashCode()

    private companion object {
        val BASE_RETRY_DELAY = 5.toDuration(DurationUnit.SECONDS)
        // The class's fully qualified name is used as the key prefix, which keeps this
        // repository's entries apart from other keys in the object storage.
        val DISK_CACHE_PREFIX = PhotoClusterPhotobooksRepositoryImpl::class.java.name
    }

    /**
     * Holds the resolved inputs for one cluster for a single pass of the pipeline.
     */
    private data class PhotoClusterPhotobookData(
        val photoCluster: PhotoCluster,
        val photobookTemplateInfo: PhotobookTemplateInfo,
        val coverImages: List<PhotoClusterImage>,
    )

    /**
     * JSON-serialized form of a finished photobook, together with the inputs it was built from,
     * which are used to decide whether the entry can still be used.
     */
    @Serializable
    private class DiskCacheEntry(
        val configuration: PhotobookConfiguration,
        val templateId: Long,
        val coverImagesHash: Int,
        val imagesHash: Int,
    )

    /**
     * Holds the Deferred, whether it is still running or already finished, together with the input
     * fingerprints that `init` compares before reusing it.
     */
    private class MemoryCacheEntry(
        val configurationRequest: Deferred<Result<PhotobookConfiguration>>,
        val templateId: Long,
        val coverImagesHash: Int,
        val imagesHash: Int,
    )
}
