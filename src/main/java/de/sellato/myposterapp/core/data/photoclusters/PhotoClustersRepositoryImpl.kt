/*
 * Builds photo clusters from images in the device's media store. It queries the images in
 * date-ordered batches, sends their metadata to the photo clusters API and stores the returned
 * clusters in the database. Progress across runs is kept in a preferences DataStore as two
 * epoch-millisecond dates, the oldest and newest image dates already covered. loadNewClusters
 * reads these dates to pick the next window, and loadClusters widens them after each successful
 * response. getImages runs the batch queries for loading, manual creation, editing and refresh,
 * and returns photos newest first; callers rely on that order when taking first and last.
 * areAllImagesProcessed tells observers when loadNewClusters found nothing further to send.
 */
package de.sellato.myposterapp.core.data.photoclusters

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.datastore.preferences.core.longPreferencesKey as longKey
import androidx.core.os.bundleOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Timespan
import de.sellato.myposterapp.core.common.util.functions.bindInt
import de.sellato.myposterapp.core.common.util.functions.postToMain
import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore
import de.sellato.myposterapp.core.common.util.functions.removeFileScheme
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.data.imagedatasource.local.LocalImageDataSource
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersRequestPhoto
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersResponseCluster
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.util.Date
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Epoch milliseconds of the newest image date covered by a successful cluster request;
 * loadClusters only ever moves it later.
 */
val KEY_NEWEST_LOADED_IMAGE_DATE = longKey("KEY_NEWEST_LOADED_IMAGE_DATE")

/**
 * Epoch milliseconds of the oldest image date covered by a successful cluster request;
 * loadClusters only ever moves it earlier, and wereClustersLoadedBefore checks whether it is
 * present.
 */
val KEY_OLDEST_LOADED_IMAGE_DATE = longKey("KEY_OLDEST_LOADED_IMAGE_DATE")

/**
 * DataStore holding both loaded-date keys; deleteAllClusters clears its whole content.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PhotoClustersRepositoryImpl",
    keysToMigrate = setOf(KEY_NEWEST_LOADED_IMAGE_DATE, KEY_OLDEST_LOADED_IMAGE_DATE),
)

class PhotoClustersRepositoryImpl(
    private val context: Context,
    private val databaseClient: DatabaseClient,
    private val appApiClient: AppApiClient,
    settingsStorage: SettingsStorage,
    imageFileInfoProvider: ImageFileInfoProvider,
    ioDispatcher: CoroutineDispatcher
) : PhotoClustersRepository {
    // Used here for its context, supported MIME types, settings, file info provider and static
    // cursor helpers.
    private val localImageDataSource = LocalImageDataSource(
        ImageDataSourceConfig(1, 1, 1),
        context,
        imageFileInfoProvider,
        settingsStorage,
        ioDispatcher
    )

    // Number of oldest images in each new cluster that createCluster marks as selected.
    private val maxNumSelectedImages by context.bindInt(R.integer.photobook_configurator_max_start_images)

    // Starts false. loadNewClusters sets it true when it finds no local images, no uncovered range
    // or an empty batch, and otherwise sets it to whether the batch is too small to cluster. A
    // failed config request leaves it unchanged.
    private val _areAllImagesProcessed = MutableStateFlow(false)
    override val areAllImagesProcessed = _areAllImagesProcessed.asStateFlow()

    override val photoClusters: Flow<List<PhotoCluster>> = databaseClient.photoCluster.getAll()

    // Makes full media-store scans in getAllImages run one at a time when refreshes overlap.
    private val getAllImagesMutex = Mutex()

    // Requests one cluster covering every image taken between from and to. On success it saves the
    // cluster under the caller's name, or under the API's name when the given one is blank, and
    // marks it as manually created. The Result returned is the request's own, and a failure
    // returns without saving anything.
    override suspend fun createClusterManually(
        name: String,
        from: Date,
        to: Date
    ): Result<PhotoCluster> {
        val result = singleClusterRequest(from, to)

        result.getOrNull()?.let { cluster ->
            val assignedName = name.ifBlank { cluster.name }
            val updatedCluster = cluster.copy(name = assignedName, wasCreatedManually = true)

            databaseClient.photoCluster.save(listOf(updatedCluster))
        }

        return result
    }

    // Clearing the whole DataStore drops both loaded dates, so wereClustersLoadedBefore becomes
    // false and the next loadNewClusters starts again from the newest images.
    override suspend fun deleteAllClusters() {
        databaseClient.photoCluster.deleteAll()

        context.dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    // Re-requests a cluster for the new range and keeps the existing cluster's remaining fields,
    // replacing only the name, images and dates with the fresh result. Setting wasCreatedManually
    // keeps saveClusters from deleting this cluster when a new automatic cluster overlaps it.
    override suspend fun editCluster(
        cluster: PhotoCluster,
        name: String,
        from: Date,
        to: Date
    ) {
        val result = singleClusterRequest(from, to)

        val updatedCluster = result.getOrNull()?.let { freshCluster ->
            cluster.copy(
                name = name,
                images = freshCluster.images,
                fromDate = freshCluster.fromDate,
                toDate = freshCluster.toDate,
                wasCreatedManually = true,
                isChangedByUser = true
            )
        }

        // When the request fails, its failure is thrown, so the caller learns the edit was not saved.
        if (updatedCluster == null) throw result.exceptionOrNull()!!

        databaseClient.photoCluster.update(updatedCluster)
    }

    // Removes images that are no longer on the device from stored clusters. A stored image counts
    // as deleted when its id is missing from a full media-store scan. Clusters left with fewer
    // than minPhotosPerCluster images are deleted; the rest get their date range recomputed from
    // the images that remain.
    override suspend fun refreshClusterImages() {
        val configParams = appApiClient.photoClusters.getConfigParams()
        val existingPhotoClusters = databaseClient.photoCluster.getAll().firstOrNull()

        // Without config params there is no minimum cluster size to check against, so nothing
        // changes; the same holds when no clusters are stored.
        if (configParams !is PhotoClustersApiResult.Success) return

        if (existingPhotoClusters.isNullOrEmpty()) return

        val configParamsPayload = configParams.response.payload
        val loadedImages = databaseClient.photoClusterImage.getAll()
        // Full scan with metadata, run one at a time through getAllImagesMutex; only the ids are
        // used here.
        val liveLocalImages = getAllImages(true)
        val liveLocalImageIds = liveLocalImages.map { photo -> photo.image.id }.toSet()
        val loadedImagesWithDeletedWrapper = loadedImages.filterNot { image ->
            liveLocalImageIds.contains(image.id)
        }

        // No stored image was deleted, so every cluster is still intact and nothing is written.
        if (loadedImagesWithDeletedWrapper.isEmpty()) return

        val validatedPhotoClusters = mutableListOf<PhotoCluster>()

        existingPhotoClusters.forEach { cluster ->
            val validatedClusterImages = cluster.images.filter { image ->
                liveLocalImageIds.contains(image.id)
            }

            // Example: with minPhotosPerCluster 5, a cluster of 8 images that loses 4 keeps 4 and
            // is deleted below; one that loses 3 keeps 5 and stays, with its range narrowed to the
            // remaining images.
            if (validatedClusterImages.size >= configParamsPayload.minPhotosPerCluster) {
                val firstImage = validatedClusterImages.minBy { image -> image.timestamp.time }
                val lastImage = validatedClusterImages.maxBy { image -> image.timestamp.time }

                validatedPhotoClusters.add(
                    cluster.copy(
                        images = validatedClusterImages,
                        fromDate = firstImage.timestamp,
                        toDate = lastImage.timestamp
                    )
                )
            }
        }

        // Any stored cluster whose id was not kept above is deleted.
        val photoClustersToDelete = existingPhotoClusters.filterNot { existingCluster ->
            validatedPhotoClusters.any { cluster -> cluster.id == existingCluster.id }
        }

        databaseClient.photoCluster.delete(photoClustersToDelete)
        databaseClient.photoClusterImage.delete(loadedImagesWithDeletedWrapper)
        databaseClient.photoCluster.update(validatedPhotoClusters)
    }

    // Sends one batch of local images to the API for clustering. The window comes from the media
    // store's date bounds and the stored loaded dates. The first run takes the newest images.
    // Later runs take images newer than the stored newest date or, once those are covered, images
    // older than the stored oldest date; either way the window reaches maxClusterTimeFrameDays
    // into the covered range.
    override suspend fun loadNewClusters() {
        val paramsResponse = appApiClient.photoClusters.getConfigParams()

        // Without config params there are no batch size or time frame values, so the run ends
        // without touching areAllImagesProcessed.
        if (paramsResponse !is PhotoClustersApiResult.Success) return

        val params = paramsResponse.response.payload
        // 1000 is clamped into the server's range: min 50 and max 500 give 500, min 2000 and max
        // 5000 give 2000. coerceIn throws IllegalArgumentException if the minimum exceeds the
        // maximum.
        val clientSideRequestRange =
            1000.coerceIn(params.minImagesPerRequest, params.maxImagesPerRequest)

        // Determine the earliest and latest date taken of all local images
        val boundarySelection =
            "${MediaStore.Images.ImageColumns.WIDTH} > 0 AND ${MediaStore.Images.ImageColumns.HEIGHT} > 0 AND ${MediaStore.Images.ImageColumns.DATE_TAKEN} > 0" +
                " AND ${MediaStore.Images.ImageColumns.MIME_TYPE} IN (${localImageDataSource.supportedMimeTypes})"
        val boundaryProjection = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
        )
        val contentResolver = localImageDataSource.context.contentResolver
        val earliestImageDate: Date?
        val latestImageDate: Date?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the sort and the limit of 1 go through query-argument bundle keys; below
            // that they are appended to the sort-order string.
            val queryArgs = bundleOf(
                ContentResolver.QUERY_ARG_SQL_SELECTION to boundarySelection,
                ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Images.ImageColumns.DATE_TAKEN),
                ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_ASCENDING,
                ContentResolver.QUERY_ARG_LIMIT to 1
            )

            earliestImageDate = contentResolver.query(
                LocalImageDataSource.getVolume(),
                boundaryProjection,
                queryArgs,
                null
            )?.use { cursor -> LocalImageDataSource.createSingleImageTimestamp(cursor) }

            // The same bundle is reused with only the direction flipped, so this query returns the
            // latest matching image.
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)

            latestImageDate = contentResolver.query(
                LocalImageDataSource.getVolume(),
                boundaryProjection,
                queryArgs,
                null
            )?.use { cursor -> LocalImageDataSource.createSingleImageTimestamp(cursor) }
        } else {
            earliestImageDate = contentResolver.query(
                LocalImageDataSource.getVolume(),
                boundaryProjection,
                boundarySelection,
                null,
                "${MediaStore.Images.ImageColumns.DATE_TAKEN} ASC LIMIT 1"
            )?.use { cursor -> LocalImageDataSource.createSingleImageTimestamp(cursor) }

            latestImageDate = contentResolver.query(
                LocalImageDataSource.getVolume(),
                boundaryProjection,
                boundarySelection,
                null,
                "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC LIMIT 1"
            )?.use { cursor -> LocalImageDataSource.createSingleImageTimestamp(cursor) }
        }

        // Both bounds must exist; if either is null, the run ends marked as fully processed.
        val photoBoundaries = if (earliestImageDate != null && latestImageDate != null) {
            Timespan(earliestImageDate, latestImageDate)
        } else {
            null
        }

        if (photoBoundaries == null) {
            _areAllImagesProcessed.value = true
            return
        }

        // The pair is (oldest, newest), so until holds the oldest loaded date and since holds the
        // newest.
        val (until, since) = getLoadedImageDates()

        var requestUntil: Date? = null
        var requestSince: Date? = null

        // With no stored dates both request bounds stay null, and getImages returns the newest
        // clientSideRequestRange images.
        if (until != null && since != null) {
            // Newer images exist, so the request covers everything taken since the stored newest
            // date minus the frame. Example: with the newest date stored at day 100 and a 3-day
            // frame, the request starts at day 97. Because since is set, getImages applies no
            // limit.
            if (since.before(photoBoundaries.end)) {
                requestSince = Date(
                    since.time - params.maxClusterTimeFrameDays.toDuration(DurationUnit.DAYS).inWholeMilliseconds
                )
            } else if (until.after(photoBoundaries.start)) {
                requestUntil = Date(
                    until.time + params.maxClusterTimeFrameDays.toDuration(DurationUnit.DAYS).inWholeMilliseconds
                )
            } else {
                // Both ends of the device's date range are covered, so nothing is left to send.
                _areAllImagesProcessed.value = true
                return
            }
        }

        // Arguments: no metadata fetch, with test-mode progress toasts.
        var images = getImages(requestUntil, requestSince, false, true, clientSideRequestRange)

        // If the overlap window alone fills the batch, it never reaches older images, so the batch
        // starts at the earliest loaded date instead.
        if (requestUntil != null && images.lastOrNull()?.image?.timestamp?.before(until) == false) {
            requestUntil = until
            images = getImages(requestUntil, requestSince, false, true, clientSideRequestRange)
        }

        // An empty window ends the run marked as fully processed.
        if (images.isEmpty()) {
            _areAllImagesProcessed.value = true
            return
        }

        // A batch smaller than minPhotosPerCluster is not sent and marks processing finished;
        // otherwise the flag stays false while clusters are requested.
        val clusterRequestIsPossible = images.size >= params.minPhotosPerCluster
        _areAllImagesProcessed.value = !clusterRequestIsPossible

        if (clusterRequestIsPossible) {
            val imageIdToImageMap =
                createImageIdToImageMap(images)

            // requestUntil is passed so that the newest date stored afterwards is the window's
            // upper bound and not the newest image in the batch.
            loadClusters(images, imageIdToImageMap, requestUntil)
        }
    }

    // True once a successful cluster request has stored an oldest loaded date.
    override suspend fun wereClustersLoadedBefore(): Boolean =
        getLoadedImageDates().first != null

    // Reads a single DataStore snapshot and returns (oldest, newest) loaded dates, each null when
    // its key is absent.
    private suspend fun getLoadedImageDates(): Pair<Date?, Date?> {
        val dataStore = context.dataStore
        val dataStoreFlow = dataStore.data.map { preferences ->
            val earliestLoadedImageDate = preferences[KEY_OLDEST_LOADED_IMAGE_DATE]?.let { time -> Date(time) }
            val latestLoadedImageDate = preferences[KEY_NEWEST_LOADED_IMAGE_DATE]?.let { time -> Date(time) }

            earliestLoadedImageDate to latestLoadedImageDate
        }

        return dataStoreFlow.first()
    }

    // Turns an API cluster into a PhotoCluster built from this request's local images. Response
    // photos are matched by id, duplicates are attached to their primary image, and the oldest
    // maxNumSelectedImages images are preselected.
    private fun createCluster(
        cluster: PhotoClustersResponseCluster,
        imageIdToImageMap: Map<String, PhotoClusterImage>,
        requestId: String?
    ): PhotoCluster {
        val images = mutableListOf<PhotoClusterImage>()

        // Response photos whose id is not in this request's map are dropped.
        cluster.photos.forEach { clusterPhoto ->
            val image = imageIdToImageMap[clusterPhoto.id] ?: return@forEach
            val duplicates = mutableListOf<PhotoClusterImage>()

            // Each known duplicate is attached to its primary as an additional image that points
            // back to the primary id and is never preselected.
            clusterPhoto.duplicateIds.forEach { duplicateId ->
                val duplicate = imageIdToImageMap[duplicateId] ?: return@forEach
                val updatedDuplicate = duplicate.copy(
                    additionalImagePrimaryId = clusterPhoto.id,
                    isSelected = false
                )

                duplicates.add(updatedDuplicate)
            }

            val updatedImage = image.copy(additionalImages = duplicates)

            images.add(updatedImage)
        }

        // Sorted oldest first so that selection fills from the start. Example: with a maximum of 3
        // and 5 images, the three oldest are selected.
        val sortedWithAutoFill = images.sortedBy { image -> image.timestamp }.mapIndexed { index, clusterImage ->
            clusterImage.copy(
                isSelected = index < maxNumSelectedImages
            )
        }

        // Id, name and dates come from the response; the flags mark the cluster as a new automatic
        // one.
        return PhotoCluster(
            requestId = requestId,
            id = cluster.id,
            name = cluster.name,
            images = sortedWithAutoFill,
            creationDate = cluster.creationDate,
            fromDate = cluster.fromDate,
            toDate = cluster.toDate,
            isChangedByUser = false,
            wasCreatedManually = false,
            isNew = true
        )
    }

    // Queries the media store for images with positive size and date taken and a supported MIME
    // type, optionally bounded by until and since. It builds request photos from every image that
    // has clustering metadata. Results are newest first.
    private fun getImages(
        until: Date?,
        since: Date?,
        fetchMetaData: Boolean,
        showProgress: Boolean,
        limit: Int
    ): List<PhotoClustersRequestPhoto> {
        var selection =
            "${MediaStore.Images.ImageColumns.WIDTH} > 0 AND ${MediaStore.Images.ImageColumns.HEIGHT} > 0 AND ${MediaStore.Images.ImageColumns.DATE_TAKEN} > 0"
        selection =
            "$selection AND ${MediaStore.Images.ImageColumns.MIME_TYPE} IN (${localImageDataSource.supportedMimeTypes})"

        // Both bounds are inclusive and are compared against DATE_TAKEN in epoch milliseconds.
        until?.let { timestamp ->
            selection = "$selection AND ${MediaStore.Images.ImageColumns.DATE_TAKEN} <= ${timestamp.time}"
        }

        since?.let { timestamp ->
            selection = "$selection AND ${MediaStore.Images.ImageColumns.DATE_TAKEN} >= ${timestamp.time}"
        }

        val projection = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.MIME_TYPE
        )

        val sortByColumns = arrayOf(
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
        )

        val sortDirection = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING

        // From API 29 the sort and the limit go through bundle arguments; below that they are part
        // of the sort-order string.
        val cursor = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                val queryArgs = bundleOf(
                    ContentResolver.QUERY_ARG_SQL_SELECTION to selection,
                    ContentResolver.QUERY_ARG_SORT_COLUMNS to sortByColumns,
                    ContentResolver.QUERY_ARG_SORT_DIRECTION to sortDirection
                )

                // A lower date bound removes the limit, so a since-bounded query returns every
                // match in its range.
                if (since == null) {
                    queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                }

                localImageDataSource.context.contentResolver.query(
                    LocalImageDataSource.getVolume(),
                    projection,
                    queryArgs,
                    null
                )
            }
            else -> {
                val sortOrder = when {
                    since != null -> "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC, ${MediaStore.Images.ImageColumns.DATE_MODIFIED} DESC"
                    else -> "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC, ${MediaStore.Images.ImageColumns.DATE_MODIFIED} DESC LIMIT $limit"
                }

                localImageDataSource.context.contentResolver.query(
                    LocalImageDataSource.getVolume(),
                    projection,
                    selection,
                    null,
                    sortOrder
                )
            }
        }

        // A null cursor yields an empty list.
        val photos = cursor?.use {
            val images = LocalImageDataSource.createImagePickerImages(cursor, albumId = "", offset = null)

            // In test mode a toast first shows the number of images found; Int.MIN_VALUE only
            // fills the progress argument, which is unused in that case.
            if (showProgress && localImageDataSource.settingsStorage.isTestModeEnabled()) {
                context.postToMain {
                    notifyImageLoadingProgress(
                        Int.MIN_VALUE,
                        images.size
                    )
                }
            }

            val photos = mutableListOf<PhotoClustersRequestPhoto>()

            images.forEachIndexed { index, image ->
                if (index % 250 == 0) {
                    val progress = ((index / images.size.toFloat()) * 100).roundToInt()

                    if (showProgress && localImageDataSource.settingsStorage.isTestModeEnabled()) {
                        context.postToMain { notifyImageLoadingProgress(progress, -1) }
                    }
                }

                val absolutePath = image.url.removeFileScheme()
                val metaData =
                    localImageDataSource.imageFileInfoProvider.getPhotoClusteringMetaData(image, absolutePath, fetchMetaData)

                // Images for which the info provider returns no clustering metadata are skipped.
                if (metaData == null) {
                    return@forEachIndexed
                }

                val requestImage = PhotoClusterImage(
                    id = image.id,
                    url = image.url,
                    thumbnailUrl = image.thumbnailUrl,
                    timestamp = image.timestamp,
                    providerType = image.providerType,
                    size = image.size
                )

                val requestPhoto = PhotoClustersRequestPhoto(requestImage, metaData)

                photos.add(requestPhoto)
            }

            photos
        } ?: emptyList()

        // Newest first: callers take first as the newest image of a batch and last as the oldest.
        return photos.sortedByDescending { photo -> photo.image.timestamp }
    }

    /**
     * Test-mode toast: the image count when count is not negative, else the progress in percent.
     */
    private fun notifyImageLoadingProgress(progress: Int, count: Int) {
        Toast.makeText(context, if (count >= 0) "$count Bilder" else "$progress %", Toast.LENGTH_SHORT).show()
    }

    // Full scan with no date bounds and no effective limit, run one at a time through the mutex.
    private suspend fun getAllImages(fetchMetaData: Boolean): List<PhotoClustersRequestPhoto> = getAllImagesMutex.withLock {
        getImages(null, null, fetchMetaData, false, Int.MAX_VALUE).sortedByDescending { photo -> photo.image.timestamp }
    }

    // Sends the batch's metadata to the API and builds clusters from the response. It widens the
    // stored loaded dates, then saves the clusters, or starts another loadNewClusters run when
    // none came back.
    private suspend fun loadClusters(
        images: List<PhotoClustersRequestPhoto>,
        imageIdToImageMap: MutableMap<String, PhotoClusterImage>,
        requestEarliestImageDate: Date?
    ) {
        val photoClustersResult = appApiClient.photoClusters.getPhotoClusters(images.map { photo ->
            photo.metaData
        })

        when (photoClustersResult) {
            is PhotoClustersApiResult.Success -> {
                val clusterResponsePayload = photoClustersResult.response.payload
                val clusters = clusterResponsePayload.clusters.map { clusterResponse ->
                    createCluster(clusterResponse, imageIdToImageMap, clusterResponsePayload.requestId)
                }

                // Same (oldest, newest) pair as in loadNewClusters.
                val (lastRequestEarliestImageDate, lastLoadEndedWithImageDate) = getLoadedImageDates()
                // Upper date of this batch: the request's until bound when set, else the newest
                // image, since the list is sorted newest first.
                val currentRequestLatestImageDate = requestEarliestImageDate ?: images.first().image.timestamp
                val currentRequestEarliestImageDate = images.last().image.timestamp

                // The stored range only widens: the newest date moves only later and the oldest
                // only earlier.
                if (lastLoadEndedWithImageDate == null || currentRequestLatestImageDate.after(
                        lastLoadEndedWithImageDate
                    )
                ) {
                    context.dataStore
                        .edit { preferences ->
                            preferences[KEY_NEWEST_LOADED_IMAGE_DATE] = currentRequestLatestImageDate.time
                        }
                }

                if (lastRequestEarliestImageDate == null || currentRequestEarliestImageDate.before(
                        lastRequestEarliestImageDate
                    )
                ) {
                    context.dataStore
                        .edit { preferences ->
                            preferences[KEY_OLDEST_LOADED_IMAGE_DATE] = currentRequestEarliestImageDate.time
                        }
                }

                // The dates are already stored at this point, so a retry picks its window from the
                // widened range.
                if (clusters.isNotEmpty()) {
                    saveClusters(clusters)
                } else {
                    // Try again
                    loadNewClusters()
                }
            }
            is PhotoClustersApiResult.Error -> {
                // Errors are only logged; the stored dates stay unchanged.
                Timber.e(photoClustersResult.throwable, "Photo clusters could not be loaded.")
            }
        }
    }

    // Saves new clusters, first deleting any automatic stored cluster that shares an image with
    // one of them. If the clusters flow completes without emitting, nothing is saved.
    private suspend fun saveClusters(clusters: List<PhotoCluster>) {
        val existingClusters = photoClusters.firstOrNull() ?: return

        val existingClusterImageIds = existingClusters.map { cluster -> cluster.images.map { image -> image.id }.toSet() }

        clusters.forEach { cluster ->
            val imageIds = cluster.images.map { image -> image.id }.toSet()
            // indexOfFirst gives -1 when no stored cluster shares an image, and getOrNull turns
            // that into a skip; only the first overlapping stored cluster is considered.
            val clusterIndex = existingClusterImageIds.indexOfFirst { intersection -> intersection.intersect(imageIds).isNotEmpty() }
            val oldCluster = existingClusters.getOrNull(clusterIndex) ?: return@forEach

            // Manually created clusters are kept even when a new cluster overlaps them.
            if (!oldCluster.wasCreatedManually) {
                databaseClient.photoCluster.delete(oldCluster)
            }
        }

        databaseClient.photoCluster.save(clusters)
    }

    // Builds one cluster from every image taken in the inclusive range from to to. An empty range,
    // a network error and a generic error each become a failed Result.
    private suspend fun singleClusterRequest(
        from: Date,
        to: Date
    ): Result<PhotoCluster> {
        // from is the lower bound and to the upper; because from is set, no limit applies.
        val images = getImages(to, from, false, false, Int.MAX_VALUE)

        // An empty range fails without calling the API.
        if (images.isEmpty()) {
            return Result.failure(IllegalArgumentException("Date range contains too few images."))
        }

        val imageIdToImageMap =
            createImageIdToImageMap(images)
        val photoClustersResult = appApiClient.photoClusters
            .getSinglePhotoCluster(images.map { photo ->
                photo.metaData
            })

        return when (photoClustersResult) {
            is PhotoClustersApiResult.Success -> {
                val payload = photoClustersResult.response.payload
                val cluster = createCluster(payload.cluster, imageIdToImageMap, null)

                Result.success(cluster)
            }
            is PhotoClustersApiResult.NetworkError -> {
                Result.failure(photoClustersResult.throwable)
            }
            is PhotoClustersApiResult.GenericError -> {
                Result.failure(photoClustersResult.throwable)
            }
        }
    }

    companion object {
        /**
         * Maps each photo's image id to its image in the list's order; a repeated id keeps the
         * last image. The cast relies on mutableMapOf returning a LinkedHashMap.
         */
        private fun createImageIdToImageMap(
            images: List<PhotoClustersRequestPhoto>
        ): LinkedHashMap<String, PhotoClusterImage> {
            val idToImageMap = mutableMapOf<String, PhotoClusterImage>()

            images.forEach { image ->
                idToImageMap[image.image.id] = image.image
            }

            return idToImageMap as LinkedHashMap<String, PhotoClusterImage>
        }
    }
}
