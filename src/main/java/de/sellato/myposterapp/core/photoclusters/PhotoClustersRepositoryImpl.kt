/*
 * Builds photo clusters from the device's MediaStore images by sending per-image metadata to the
 * app API and storing the returned clusters through the database client. loadNewClusters walks the
 * device's photo history in batches, first newer images above the loaded range and then older ones
 * below it. It records the loaded range as newest and oldest timestamps in the preferences
 * DataStore, so later calls continue where earlier ones stopped. Manual creation and editing send
 * one date range to the single-cluster endpoint, while refreshClusterImages prunes database images
 * that are no longer on the device. A state flow reports when no further batch is left to process.
 */
package de.sellato.myposterapp.core.photoclusters

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import de.sellato.myposterapp.core.common.util.Timespan
import de.sellato.myposterapp.core.common.util.functions.postToMain
import de.sellato.myposterapp.core.common.util.functions.removeFileScheme
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.imagedatasource.local.LocalImageDataSource
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersApiResult
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersRequestPhoto
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersResponseCluster
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Uses the injected Context for toasts and the data source's own context for MediaStore queries;
 * in this class the main dispatcher is only used to show test-mode toasts.
 */
class PhotoClustersRepositoryImpl(
    private val context: Context,
    private val databaseClient: DatabaseClient,
    private val appApiClient: AppApiClient,
    private val localImageDataSource: LocalImageDataSource,
    private val preferencesDataStore: DataStore<Preferences>,
    private val settingsStorage: SettingsStorage,
    private val mainDispatcher: MainCoroutineDispatcher
) : PhotoClustersRepository {
    /**
     * Starts false and is set to true once loadNewClusters finds no images, finds the whole device
     * range already loaded, or gets a batch smaller than the minimum cluster size; a batch that is
     * large enough sets it back to false.
     */
    private val areAllImagesProcessedMutableStateFlow = MutableStateFlow(false)

    override val areAllImagesProcessed: StateFlow<Boolean> = areAllImagesProcessedMutableStateFlow

    /**
     * Read straight from the database, so every save, update or delete made here shows up in this
     * flow.
     */
    override val photoClusters: Flow<List<PhotoCluster>> = databaseClient.photoCluster.getAll()

    /**
     * Serializes full-library scans, so concurrent refreshClusterImages calls run their scans one
     * after another.
     */
    private val getAllImagesMutex = Mutex()

    /**
     * Turns a server cluster into a domain cluster by resolving photo ids against the images sent
     * in the request.
     */
    private fun createCluster(
        cluster: PhotoClustersResponseCluster,
        imageMap: Map<String, PhotoClusterImage>,
        requestId: String
    ): PhotoCluster {
        // Photos whose id is not in the request map are dropped, so the cluster can hold fewer
        // images than the server listed. For photo "a" with duplicateIds ["b", "c"] where only "b"
        // was sent, image "a" gets one duplicate: a copy of "b" with duplicateOfId "a".
        val images = cluster.photos.mapNotNull { photo ->
            imageMap[photo.id]?.let { image ->
                val duplicates = photo.duplicateIds.mapNotNull { duplicateId ->
                    imageMap[duplicateId]?.copy(duplicateOfId = photo.id)
                }
                image.copy(duplicates = duplicates)
            }
        }

        return PhotoCluster(
            requestId,
            cluster.id,
            cluster.name,
            images,
            cluster.creationDate,
            cluster.fromDate,
            cluster.toDate,
            false,
            false,
            true
        )
    }

    /**
     * Keyed by image id; if two request photos share an id, associateBy keeps the last one.
     */
    private fun createImageIdToImageMap(
        requestPhotos: List<PhotoClustersRequestPhoto>
    ): Map<String, PhotoClusterImage> =
        requestPhotos.map { it.image }.associateBy { it.id }

    /**
     * Builds a cluster from every device image in the given range and stores it as manually
     * created; nothing is saved when the request fails.
     */
    override suspend fun createClusterManually(
        name: String,
        fromDate: Date?,
        toDate: Date?
    ): Result<PhotoCluster> {
        val result = singleClusterRequest(fromDate, toDate)

        val cluster = result.getOrNull()

        if (cluster != null) {
            // A blank name falls back to the name the server returned.
            val clusterToSave = cluster.copy(
                name = name.ifBlank { cluster.name },
                wasCreatedManually = true
            )
            databaseClient.photoCluster.save(listOf(clusterToSave))
            return Result.success(clusterToSave)
        }

        // At this point result is a failure, passed on unchanged.
        return result
    }

    /**
     * Clearing both stored dates makes the next loadNewClusters start over from the newest device
     * images, and makes wereClustersLoadedBefore return false.
     */
    override suspend fun deleteAllClusters() {
        databaseClient.photoCluster.deleteAll()
        preferencesDataStore.edit { prefs ->
            prefs.remove(KEY_NEWEST_LOADED_IMAGE_DATE)
            prefs.remove(KEY_OLDEST_LOADED_IMAGE_DATE)
        }
    }

    override suspend fun editCluster(
        cluster: PhotoCluster,
        name: String,
        fromDate: Date?,
        toDate: Date?
    ) {
        // The range is re-clustered from scratch, so the edited cluster's images are replaced
        // rather than merged.
        val result = singleClusterRequest(fromDate, toDate)

        // On failure the cluster is left unchanged and the error is thrown to the caller.
        val clusterFromRange = result.getOrThrow()

        // The cluster keeps its own id and request id; only the name, images and range come from
        // the new request. It is marked manually created, so saveClusters never replaces it.
        val editedCluster = cluster.copy(
            name = name,
            images = clusterFromRange.images,
            fromDate = clusterFromRange.fromDate,
            toDate = clusterFromRange.toDate,
            wasEdited = true,
            wasCreatedManually = true
        )

        databaseClient.photoCluster.update(editedCluster)
    }

    /**
     * With no date bounds and Int.MAX_VALUE as the limit, this reads every qualifying image on the
     * device.
     */
    private suspend fun getAllImages(useCache: Boolean): List<PhotoClustersRequestPhoto> =
        getAllImagesMutex.withLock {
            getImages(
                toDate = null,
                fromDate = null,
                useCache = useCache,
                showProgress = false,
                limit = Int.MAX_VALUE
            ).sortedByDescending { it.image.timestamp }
        }

    /**
     * Queries MediaStore for images with a known size and capture date within the optional range,
     * then loads clustering metadata for each; images without metadata are left out. Runs blocking
     * queries on the calling thread.
     */
    private fun getImages(
        toDate: Date?,
        fromDate: Date?,
        useCache: Boolean,
        showProgress: Boolean,
        limit: Int
    ): List<PhotoClustersRequestPhoto> {
        val context = localImageDataSource.context
        val selection = buildString {
            append("width > 0 AND height > 0 AND datetaken > 0")
            if (toDate != null) {
                // Both bounds are inclusive and compared in epoch milliseconds, the unit
                // MediaStore uses for datetaken.
                append(" AND datetaken <= " + toDate.time)
            }
            if (fromDate != null) {
                append(" AND datetaken >= " + fromDate.time)
            }
        }
        val projection = arrayOf(
            "_id",
            "width",
            "height",
            "orientation",
            "datetaken",
            "date_modified",
            "mime_type"
        )

        // Newest images first; the limit only applies when there is no lower date bound
        val cursor = if (Build.VERSION.SDK_INT >= 29) {
            // In ContentResolver's query-argument bundle, sort direction 1 is descending, matching
            // the DESC sort used on older versions.
            val queryArgs = bundleOf(
                "android:query-arg-sql-selection" to selection,
                "android:query-arg-sort-columns" to arrayOf("datetaken"),
                "android:query-arg-sort-direction" to 1
            )
            // With a lower bound, the query returns everything from that date up to the newest
            // image, so a batch of newer images can exceed limit.
            if (fromDate == null) {
                queryArgs.putInt("android:query-arg-limit", limit)
            }
            context.contentResolver.query(
                LocalImageDataSource.getVolume(),
                projection,
                queryArgs,
                null
            )
        } else {
            // Without a lower bound, the newest limit rows are returned, as in the bundle branch.
            val sortOrder = buildString {
                append("datetaken DESC")
                if (fromDate == null) {
                    append(" LIMIT $limit")
                }
            }
            context.contentResolver.query(
                LocalImageDataSource.getVolume(),
                projection,
                selection,
                null,
                sortOrder
            )
        }

        // A null cursor yields an empty list, which callers treat as no images.
        return cursor?.use {
            // loadClusters reads the first and last timestamps of this list and relies on the
            // query's newest-first order.
            val images = LocalImageDataSource.createImagePickerImages(it, "", null)
            val showTestModeProgress =
                showProgress && localImageDataSource.settingsStorage.isTestModeEnabled()

            if (showTestModeProgress) {
                context.postToMain {
                    Toast.makeText(context, "${images.size} Bilder", Toast.LENGTH_SHORT).show()
                }
            }

            // Progress toasts fire every 250 images; at index 500 of 2000 images the value is 500
            // / 2000 * 100 = 25 %.
            images.mapIndexedNotNull { index, image ->
                if (index % 250 == 0) {
                    val progress = (index.toFloat() / images.size * 100).roundToInt()
                    if (showProgress && localImageDataSource.settingsStorage.isTestModeEnabled()) {
                        context.postToMain {
                            Toast.makeText(context, "$progress %", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                val path = image.url.removeFileScheme()
                // useCache is true only for the full scan in refreshClusterImages; batch loading
                // and range requests pass false.
                val metaData = localImageDataSource.imageFileInfoProvider
                    .getPhotoClusteringMetaData(image, path, useCache)

                metaData?.let { photoMetaData ->
                    PhotoClustersRequestPhoto(
                        PhotoClusterImage(
                            image.id,
                            image.url,
                            image.thumbnailUrl,
                            image.timestamp,
                            image.providerType,
                            image.size,
                            emptyList(),
                            null,
                            true,
                            false
                        ),
                        photoMetaData
                    )
                }
            }
        } ?: emptyList()
    }

    /**
     * Requests clusters for one batch, records the batch's timestamps as the new loaded range and
     * saves the result. Expects requestImages to be non-empty and sorted newest first.
     */
    private suspend fun loadClusters(
        requestImages: List<PhotoClustersRequestPhoto>,
        requestImageMap: Map<String, PhotoClusterImage>,
        imageRequestToDate: Date?
    ) {
        val clustersResult =
            appApiClient.photoClusters.getPhotoClusters(requestImages.map { it.metaData })

        // On any unsuccessful result the stored dates stay as they were, so a later call requests
        // the same range again.
        if (clustersResult !is PhotoClustersApiResult.Success) {
            if (clustersResult is PhotoClustersApiResult.Error) {
                Timber.e(clustersResult.throwable)
            }
            return
        }

        val payload = clustersResult.response.payload
        val requestId = payload.requestId
        val clusters = payload.clusters.map { createCluster(it, requestImageMap, requestId) }

        val (loadedOldestImageDate, loadedNewestImageDate) = getLoadedImageDates()
        // For an older batch, the upper bound is the requested toDate rather than the newest
        // photo, so the stored newest date only moves if this value lies above it.
        val newNewestImageDate = imageRequestToDate ?: requestImages.first().image.timestamp
        val newOldestImageDate = requestImages.last().image.timestamp

        // The stored range only widens: newest moves later and oldest moves earlier. A batch from
        // 1 March to 10 March over a stored range of 5 March to 20 March only lowers the oldest
        // date to 1 March.
        if (loadedNewestImageDate == null || newNewestImageDate.after(loadedNewestImageDate)) {
            preferencesDataStore.edit { prefs ->
                prefs[KEY_NEWEST_LOADED_IMAGE_DATE] = newNewestImageDate.time
            }
        }

        if (loadedOldestImageDate == null || newOldestImageDate.before(loadedOldestImageDate)) {
            preferencesDataStore.edit { prefs ->
                prefs[KEY_OLDEST_LOADED_IMAGE_DATE] = newOldestImageDate.time
            }
        }

        // When no clusters come back, the recursive call picks its next batch from the stored
        // range as it was just updated.
        if (clusters.isNotEmpty()) {
            logToast("${clusters.size} Cluster gefunden")
            saveClusters(clusters)
        } else {
            logToast("Keine Cluster gefunden")
            loadNewClusters()
        }
    }

    /**
     * Each call clusters at most one batch of device images, chosen from the gap between the
     * stored loaded range and the device's full date range.
     */
    override suspend fun loadNewClusters() {
        val configParamsResult = appApiClient.photoClusters.getConfigParams()

        if (configParamsResult !is PhotoClustersApiResult.Success) return

        val configParams = configParamsResult.response.payload
        // The local candidate of 1000 is clamped to the server limits; with a minimum of 50 and a
        // maximum of 500, the batch size becomes 500.
        val numberOfImagesPerRequest = IMAGES_PER_REQUEST_CANDIDATE.coerceIn(
            minimumValue = configParams.minImagesPerRequest,
            maximumValue = configParams.maxImagesPerRequest
        )

        logToast("Bilder werden gesammelt...")
        val newestAndOldestImageDates = getNewestAndOldestImageDates()

        // Null means no qualifying image exists on the device.
        if (newestAndOldestImageDates == null) {
            onAllImagesProcessed()
            return
        }

        val allImagesInDeviceTimespan = newestAndOldestImageDates.let { dates ->
            Timespan(dates.first, dates.second)
        }

        val (loadedOldestImageDate, loadedNewestImageDate) = getLoadedImageDates()

        // Both stay null on the first run, which gives the newest numberOfImagesPerRequest images
        // on the device.
        var imageRequestToDate: Date? = null
        var imageRequestFromDate: Date? = null

        if (loadedOldestImageDate != null && loadedNewestImageDate != null) {
            // With maxClusterTimeFrameDays of 3, this is 259,200,000 ms of overlap with the
            // already loaded range, so a cluster at the range edge can be rebuilt whole.
            val maxClusterTimeFrameInMilliseconds =
                TimeUnit.DAYS.toMillis(configParams.maxClusterTimeFrameDays.toLong())

            // The newest device image is not newer than what was loaded, so only older images can
            // remain; when the oldest loaded date also reaches the device's oldest image,
            // everything is covered.
            if (!loadedNewestImageDate.before(allImagesInDeviceTimespan.end)) {
                if (!loadedOldestImageDate.after(allImagesInDeviceTimespan.start)) {
                    onAllImagesProcessed()
                    return
                }
                // Continue with older images, overlapping the loaded range by one cluster time frame
                imageRequestToDate =
                    Date(loadedOldestImageDate.time + maxClusterTimeFrameInMilliseconds)
            } else {
                // Newer images are available, overlapping the loaded range by one cluster time frame
                imageRequestFromDate =
                    Date(loadedNewestImageDate.time - maxClusterTimeFrameInMilliseconds)
            }
        }

        // With a toDate, this returns the newest images up to that date: the overlap window first,
        // then older images after it.
        var requestImages = getImages(
            toDate = imageRequestToDate,
            fromDate = imageRequestFromDate,
            useCache = false,
            showProgress = true,
            limit = numberOfImagesPerRequest
        )

        // If the overlap window alone fills the batch, it never reaches older images, so the batch
        // starts at the oldest loaded image date instead.
        if (imageRequestToDate != null && requestImages.lastOrNull()?.image?.timestamp?.before(loadedOldestImageDate) == false) {
            imageRequestToDate = loadedOldestImageDate
            requestImages = getImages(
                toDate = imageRequestToDate,
                fromDate = null,
                useCache = false,
                showProgress = true,
                limit = numberOfImagesPerRequest
            )
        }

        if (requestImages.isEmpty()) {
            onAllImagesProcessed()
            return
        }

        // A batch smaller than the minimum cluster size is taken as the final one: the flag is set
        // to true and nothing is sent to the server.
        val enoughImagesFound = requestImages.size >= configParams.minPhotosPerCluster
        areAllImagesProcessedMutableStateFlow.value = !enoughImagesFound

        if (!enoughImagesFound) {
            logToast("Es wurden zu wenige Bilder gefunden.")
            return
        }

        // Built before the request so the returned photo ids can be mapped back to the local
        // images.
        val requestImageMap = createImageIdToImageMap(requestImages)
        logToast("${requestImages.size} Bilder wurden ausgelesen – Cluster werden geladen...")
        // imageRequestToDate is passed so that an older batch does not push the stored newest date
        // up to the overlap edge.
        loadClusters(requestImages, requestImageMap, imageRequestToDate)
    }

    // Toasts are only shown in test mode
    private suspend fun logToast(message: String) {
        if (settingsStorage.isTestModeEnabled()) {
            withContext(mainDispatcher) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Marks loading as finished so observers of areAllImagesProcessed can stop asking for more
     * batches.
     */
    private suspend fun onAllImagesProcessed() {
        logToast("Keine Bilder gefunden")
        areAllImagesProcessedMutableStateFlow.value = true
    }

    /**
     * Removes images from clusters once they are missing from the device, and drops clusters that
     * fall below the minimum size. Does nothing if the config request fails or no clusters are
     * stored.
     */
    override suspend fun refreshClusterImages() {
        val clusterParamsResult = appApiClient.photoClusters.getConfigParams()
        val clusters = databaseClient.photoCluster.getAll().firstOrNull()
        if (clusterParamsResult !is PhotoClustersApiResult.Success) return
        if (clusters.isNullOrEmpty()) return
        val configParams = clusterParamsResult.response.payload

        // Compared by id against a full device scan, so a database image is deleted whenever no
        // current device image with metadata carries its id.
        val imagesFromDatabase = databaseClient.photoClusterImage.getAll()
        val loadedImages = getAllImages(useCache = true)
        val loadedImageIds = loadedImages.map { it.image.id }.toSet()
        val databaseImagesToBeDeleted = imagesFromDatabase.filterNot { loadedImageIds.contains(it.id) }

        // If every stored image is still present, no cluster needs changes, so the rest is
        // skipped.
        if (databaseImagesToBeDeleted.isEmpty()) return

        val updatedClusters = clusters.mapNotNull { cluster ->
            val imagesStillOnDevice = cluster.images.filter { loadedImageIds.contains(it.id) }

            // Example: with minPhotosPerCluster 5, a cluster left with 4 images is dropped here
            // and deleted below.
            if (imagesStillOnDevice.size < configParams.minPhotosPerCluster) {
                return@mapNotNull null
            }

            // The range shrinks to the remaining images' timestamps, so removing a cluster's
            // earliest photo moves its fromDate to the next one.
            val clusterFromDate = imagesStillOnDevice.minOf { it.timestamp }
            val clusterToDate = imagesStillOnDevice.maxOf { it.timestamp }

            cluster.copy(
                images = imagesStillOnDevice,
                fromDate = clusterFromDate,
                toDate = clusterToDate
            )
        }

        val clustersToBeDeleted = clusters.filter { cluster ->
            updatedClusters.none { it.id == cluster.id }
        }

        // Clusters are deleted first, then images, then the surviving clusters are updated, each
        // in a separate call.
        databaseClient.photoCluster.delete(clustersToBeDeleted)
        databaseClient.photoClusterImage.delete(databaseImagesToBeDeleted)
        databaseClient.photoCluster.update(updatedClusters)
    }

    /**
     * Stores new clusters, first deleting existing auto-created clusters that share images with
     * them.
     */
    private suspend fun saveClusters(clusters: List<PhotoCluster>) {
        // Reads the current snapshot of stored clusters; if the flow completes without emitting,
        // nothing is saved.
        val existingClusters = photoClusters.firstOrNull() ?: return
        val existingClusterImageIds = existingClusters.map { cluster ->
            cluster.images.map { it.id }.toSet()
        }

        for (cluster in clusters) {
            val imageIds = cluster.images.map { it.id }.toSet()
            // Only the first existing cluster sharing at least one image id is considered; later
            // overlapping clusters stay.
            val overlappingClusterIndex = existingClusterImageIds.indexOfFirst { existingImageIds ->
                (existingImageIds intersect imageIds).isNotEmpty()
            }
            val overlappingCluster = existingClusters.getOrNull(overlappingClusterIndex)

            // Automatically created clusters sharing images with a new cluster get replaced
            if (overlappingCluster != null && !overlappingCluster.wasCreatedManually) {
                databaseClient.photoCluster.delete(overlappingCluster)
            }
        }

        // Overlapping manually created clusters are kept next to the new ones.
        databaseClient.photoCluster.save(clusters)
    }

    /**
     * Clusters all device images in the inclusive range with no count limit and returns them as
     * one cluster. Fails with IllegalArgumentException when the range holds no usable image.
     */
    private suspend fun singleClusterRequest(
        fromDate: Date?,
        toDate: Date?
    ): Result<PhotoCluster> {
        val images = getImages(
            toDate = toDate,
            fromDate = fromDate,
            useCache = false,
            showProgress = false,
            limit = Int.MAX_VALUE
        )

        if (images.isEmpty()) {
            return Result.failure(IllegalArgumentException("Date range contains too few images."))
        }

        val imageMap = createImageIdToImageMap(images)

        // GenericError and NetworkError both surface their throwable as the failure.
        return when (
            val result = appApiClient.photoClusters.getSinglePhotoCluster(images.map { it.metaData })
        ) {
            is PhotoClustersApiResult.Success -> {
                val payload = result.response.payload
                Result.success(createCluster(payload.cluster, imageMap, payload.requestId))
            }

            is PhotoClustersApiResult.GenericError -> {
                Result.failure(result.throwable)
            }

            is PhotoClustersApiResult.NetworkError -> {
                Result.failure(result.throwable)
            }
        }
    }

    /**
     * Only the oldest stored date is checked; loadClusters writes both dates whenever a cluster
     * request succeeds, and deleteAllClusters removes both.
     */
    override suspend fun wereClustersLoadedBefore() =
        getLoadedImageDates().first != null

    /**
     * Runs two single-row queries, ascending and then descending by datetaken, to find the
     * device's oldest and newest qualifying images. Returns them as a pair of oldest to newest.
     */
    private suspend fun getNewestAndOldestImageDates(): Pair<Date, Date>? {
        val context = localImageDataSource.context
        val selection = "width > 0 AND height > 0 AND datetaken > 0"
        val projection = arrayOf("_id", "datetaken", "date_modified")

        val oldestDate: Date?
        val newestDate: Date?

        if (Build.VERSION.SDK_INT >= 26) {
            val queryArgs = bundleOf(
                "android:query-arg-sql-selection" to selection,
                "android:query-arg-sort-columns" to arrayOf("datetaken"),
                "android:query-arg-sort-direction" to 0,
                "android:query-arg-limit" to 1
            )
            oldestDate = context.contentResolver
                .query(LocalImageDataSource.getVolume(), projection, queryArgs, null)
                ?.use { LocalImageDataSource.createSingleImageTimestamp(it) }

            // The same bundle is reused with direction 1 (descending), so the second query returns
            // the newest image.
            queryArgs.putInt("android:query-arg-sort-direction", 1)
            newestDate = context.contentResolver
                .query(LocalImageDataSource.getVolume(), projection, queryArgs, null)
                ?.use { LocalImageDataSource.createSingleImageTimestamp(it) }
        } else {
            oldestDate = context.contentResolver
                .query(
                    LocalImageDataSource.getVolume(),
                    projection,
                    selection,
                    null,
                    "datetaken ASC LIMIT 1"
                )
                ?.use { LocalImageDataSource.createSingleImageTimestamp(it) }

            newestDate = context.contentResolver
                .query(
                    LocalImageDataSource.getVolume(),
                    projection,
                    selection,
                    null,
                    "datetaken DESC LIMIT 1"
                )
                ?.use { LocalImageDataSource.createSingleImageTimestamp(it) }
        }

        // A missing date means there is no qualifying image.
        if (newestDate == null || oldestDate == null) return null

        return oldestDate to newestDate
    }

    /**
     * Reads one snapshot of the stored range and returns it as a pair of oldest to newest; each
     * value is null until it is first stored.
     */
    private suspend fun getLoadedImageDates() =
        preferencesDataStore.data.map { prefs ->
            val oldest = prefs[KEY_OLDEST_LOADED_IMAGE_DATE]?.let(::Date)
            val newest = prefs[KEY_NEWEST_LOADED_IMAGE_DATE]?.let(::Date)
            oldest to newest
        }.first()

    companion object {
        private const val IMAGES_PER_REQUEST_CANDIDATE = 1000

        // Both keys hold epoch milliseconds taken from Date.time.
        val KEY_NEWEST_LOADED_IMAGE_DATE = longPreferencesKey("KEY_NEWEST_LOADED_IMAGE_DATE")
        val KEY_OLDEST_LOADED_IMAGE_DATE = longPreferencesKey("KEY_OLDEST_LOADED_IMAGE_DATE")
    }
}
