/*
 * Lists albums and images from the device media store and turns cursor rows into picker models.
 * getAlbums scans every matching image once, groups rows by the directory part of the file path,
 * takes the first row of each group as its cover and counts the rows per group. getImages queries
 * the direct children of one such directory and passes the cursor to createImagePickerImages. The
 * companion helpers build the content URI and the timestamp for a row and are shared by both
 * paths. Each query runs only when the returned Observable or Single is subscribed.
 */
package de.sellato.myposterapp.core.data.imagedatasource.local

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.os.bundleOf
import de.sellato.myposterapp.core.common.config.SELLATO_SUPPORTED_MIME_TYPES
import de.sellato.myposterapp.core.common.config.STORAGE_PERMISSIONS
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.hasPermissions
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.common.util.functions.toast
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.data.imagedatasource.PositionalImageDataSource
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProvider
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The offset arguments only shape paging: getAlbums returns albums only for offset 0, and
 * getImages stamps each image with a next page id of offset plus the cursor's row count.
 */
class LocalImageDataSource(
    override val config: ImageDataSourceConfig,
    internal val context: Context,
    internal val imageFileInfoProvider: ImageFileInfoProvider,
    internal val settingsStorage: SettingsStorage,
    internal val ioDispatcher: CoroutineDispatcher
) : PositionalImageDataSource {
    internal companion object {
        /**
         * From Android Q on, the external volume is named explicitly; older releases use the fixed
         * external content URI.
         */
        fun getVolume(): Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        /**
         * From Q on, the URI is wrapped with setRequireOriginal, which asks the provider for the
         * original content rather than a version with location metadata removed.
         */
        fun createImageUrl(id: Long) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val imageUri = ContentUris.withAppendedId(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                id
            )

            MediaStore.setRequireOriginal(imageUri).toString()
        } else {
            ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                id
            ).toString()
        }

        /**
         * DATE_TAKEN is in milliseconds and DATE_MODIFIED in seconds, so only the fallback is
         * converted; for example, dateTaken 0 and dateModified 1000 give Date(1000000). If both
         * are zero or negative, the result is the epoch.
         */
        fun createImageTimestamp(dateTaken: Long, dateModified: Long) = when {
            dateTaken > 0 -> Date(dateTaken)
            dateModified > 0 -> Date(dateModified.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
            else -> Date(0)
        }

        /**
         * Reads only the first row and returns null when the cursor has no rows.
         */
        fun createSingleImageTimestamp(cursor: Cursor): Date? {
            return if (cursor.moveToFirst()) {
                val dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
                val dateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)

                return createImageTimestamp(
                    cursor.getLong(dateTakenIndex),
                    cursor.getLong(dateModifiedIndex)
                )
            } else null
        }

        /**
         * Walks every row from the first, so the cursor's position is moved. The same nextPageId
         * goes on every image: offset 40 with 20 rows gives "60", and a null offset gives null.
         * Rows dropped for an empty size still count toward it.
         */
        fun createImagePickerImages(
            cursor: Cursor,
            albumId: String,
            offset: Int?
        ): List<ImagePickerImage> {
            if (!cursor.moveToFirst()) return emptyList()

            val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
            val heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
            val orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
            val dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
            val dateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
            val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)

            val nextPageId = offset?.let {
                it + cursor.count
            }

            val images = mutableListOf<ImagePickerImage>()

            do {
                val mimeType = cursor.getString(mimeTypeIndex)
                val id = cursor.getLong(idIndex)
                val imageUrl = createImageUrl(id)

                val imageTimestamp = createImageTimestamp(
                    cursor.getLong(dateTakenIndex),
                    cursor.getLong(dateModifiedIndex)
                )

                val width = cursor.getInt(widthIndex)
                val height = cursor.getInt(heightIndex)
                // An odd multiple of 90 degrees swaps width and height: 90 gives 1 and 270 gives
                // 3, so they flip, while 0 and 180 do not.
                val isOrientationFlipping = (cursor.getInt(orientationIndex) / 90).modulo(2) == 1

                val imageSize = Size(width, height).flip(isOrientationFlipping)

                // Images whose size is empty after the flip are skipped.
                if (!imageSize.isEmpty) {
                    val image = ImagePickerImage(
                        id = id.toString(),
                        url = imageUrl,
                        thumbnailUrl = imageUrl,
                        albumId = albumId,
                        timestamp = imageTimestamp,
                        providerType = ImageProviderType.LOCAL,
                        mimeType = mimeType,
                        nextPageId = nextPageId?.toString(),
                        size = imageSize
                    )

                    images.add(image)
                }
            } while (cursor.moveToNext())

            return images
        }
    }

    /**
     * Each type is single-quoted and joined with ", ", so it can be placed directly inside the SQL
     * IN (...) clauses below.
     */
    internal val supportedMimeTypes = SELLATO_SUPPORTED_MIME_TYPES
        .joinToString(transform = { "'$it'" })

    override val type = ImageProviderType.LOCAL

    /**
     * There is nothing to prepare, so the callback runs at once on the caller's thread.
     */
    override fun onReady(callback: () -> Unit) {
        callback()
    }

    /**
     * Re-evaluated on each read, so a permission granted later is picked up.
     */
    override val hasPermission get() = context.hasPermissions(STORAGE_PERMISSIONS)

    /**
     * A null or non-zero offset returns an empty list, because every album comes back in the
     * single offset-0 page.
     */
    override fun getAlbums(offset: Int?): Observable<List<ImagePickerAlbum>> = if (offset == 0) {
        Observable.create(ObservableOnSubscribe { emitter ->
            val albums = mutableMapOf<String, ImagePickerAlbum>()
            val albumImagesCount = mutableMapOf<String, Int>()

            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA
            )

            // Excludes rows with a zero width or height and MIME types outside the supported list,
            // so album counts match what getImages can return.
            val selection = "${MediaStore.Images.Media.WIDTH} > 0 AND " +
                    "${MediaStore.Images.Media.HEIGHT} > 0 AND " +
                    "${MediaStore.Images.Media.MIME_TYPE} IN ($supportedMimeTypes)"

            // On O and later, the Bundle form of query carries the selection and sort. Older
            // releases use a sort-order string. Both sort by DATE_TAKEN, newest first.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val queryArgs = bundleOf(
                    ContentResolver.QUERY_ARG_SQL_SELECTION to selection,
                    ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Images.Media.DATE_TAKEN),
                    ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )

                context.contentResolver.query(
                    getVolume(),
                    projection,
                    queryArgs,
                    null
                )
            } else {
                context.contentResolver.query(
                    getVolume(),
                    projection,
                    selection,
                    null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC"
                )
            }

            // use closes the cursor even if building the albums throws. A null or empty cursor
            // yields an empty list.
            result.use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)

                    do {
                        // The album id is the file path without its file name: "/a/b/c.jpg" gives
                        // id "/a/b" and title "b". A path without "/" stays whole and serves as
                        // both id and title.
                        var albumId = cursor.getString(dataIndex)
                        val lastIndex = albumId.lastIndexOf("/")

                        if (lastIndex != -1) {
                            albumId = albumId.substring(0, lastIndex)
                        }

                        val albumTitle = albumId.substringAfterLast("/", albumId)

                        // Because rows arrive newest first, the first row seen for a directory
                        // becomes its cover. numImages is a placeholder until the scan ends.
                        if (!albums.containsKey(albumId)) {
                            albums[albumId] = ImagePickerAlbum(
                                id = albumId,
                                title = albumTitle,
                                coverImageUrl = createImageUrl(cursor.getLong(idIndex)),
                                numImages = 0,
                                nextPageId = null,
                                imageProviderType = ImageProviderType.LOCAL
                            )
                        }

                        val currentCount = albumImagesCount[albumId] ?: 0
                        albumImagesCount[albumId] = currentCount + 1
                    } while (cursor.moveToNext())
                }
            }

            // Counts are known only after the full scan, so the albums are rebuilt with them. The
            // map keeps insertion order, so albums appear in the order of their newest image.
            val albumsWithCorrectedCount = albums.map { entry ->
                val album = entry.value
                val correctImagesCount = albumImagesCount[album.id] ?: 0

                ImagePickerAlbum(
                    id = album.id,
                    title = album.title,
                    coverImageUrl = album.coverImageUrl,
                    numImages = correctImagesCount,
                    nextPageId = album.nextPageId,
                    imageProviderType = album.imageProviderType
                )
            }

            emitter.onNext(albumsWithCorrectedCount)
            emitter.onComplete()
        })
    } else {
        Observable.just(emptyList())
    }

    /**
     * A null album id yields an empty list without querying.
     */
    override fun getImages(albumId: String?, offset: Int?): Single<List<ImagePickerImage>> {
        return albumId?.let { id ->
            Single.create<List<ImagePickerImage>> { emitter ->
                val albumIdPath = DatabaseUtils.sqlEscapeString("$id/%")
                val subAlbumIdPath = DatabaseUtils.sqlEscapeString("$id/%/%")

                val projection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.MIME_TYPE
                )

                val selection =
                    "${MediaStore.Images.Media.DATA} LIKE $albumIdPath AND " +
                            "${MediaStore.Images.Media.DATA} NOT LIKE $subAlbumIdPath AND " +
                            "${MediaStore.Images.Media.WIDTH} > 0 AND " +
                            "${MediaStore.Images.Media.HEIGHT} > 0 AND " +
                            "${MediaStore.Images.Media.MIME_TYPE} IN ($supportedMimeTypes)"

                // Here the Bundle form is used only from R on. Earlier releases pass the selection
                // and a sort-order string.
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val queryArgs = bundleOf(
                        ContentResolver.QUERY_ARG_SQL_SELECTION to selection,
                        ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Images.Media.DATE_TAKEN),
                        ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                    )

                    context.contentResolver.query(
                        getVolume(),
                        projection,
                        queryArgs,
                        null
                    )
                } else {
                    context.contentResolver.query(
                        getVolume(),
                        projection,
                        selection,
                        null,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC"
                    )
                }

                // The cursor is closed once the list is built. A null cursor gives an empty list.
                val images = result.use { cursor ->
                    if (cursor != null) {
                        createImagePickerImages(cursor, id, offset)
                    } else {
                        emptyList()
                    }
                }

                emitter.onSuccess(images)
            }
        } ?: Single.just(emptyList())
    }

    /**
     * Creates a callback that shows how many percent of the images were read.
     */
    private fun ImagesReadToast(count: Int) = {
        val message = "$count% der Bilder wurden ausgelesen"
        context.toast(duration = Toast.LENGTH_LONG, message)
    }

    /**
     * Counts every row on the volume with no selection, so unsupported types and zero-size images
     * are included, unlike getAlbums. The query runs on ioDispatcher, and a null cursor yields 0.
     */
    internal suspend fun getTotalImagesCount(): Int {
        val imagesCount = withContext(ioDispatcher) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID
            )

            context.contentResolver
                .query(getVolume(), projection, null, null, null)
                ?.use { cursor -> cursor.count }
        }

        return imagesCount ?: 0
    }
}
