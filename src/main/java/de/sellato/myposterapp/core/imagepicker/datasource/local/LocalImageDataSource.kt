/*
 * Supplies albums and images from device storage to the image picker, choosing a backend by
 * Android version. Below Q it walks external storage, and a removable volume when one is found,
 * treating each directory that directly holds image files as an album whose id is its absolute
 * path. From Q on it queries MediaStore and groups images by bucket id. getImages expects an album
 * id produced by the same backend that produced the albums. getPhotoClusteringMetaData chains both
 * steps: it takes the page-0 albums, loads every image of each album without paging, and pairs
 * each image with clustering metadata.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.local

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import de.sellato.myposterapp.core.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.imagepicker.datasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.imagepicker.datasource.PositionalImageDataSource
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoClustersRequestPhoto
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProvider
import de.sellato.myposterapp.core.util.image.file.addFileScheme
import de.sellato.myposterapp.core.util.image.file.removeFileScheme
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import java.io.FileNotFoundException
import java.util.Date
import kotlin.math.min

class LocalImageDataSource(
    override val config: ImageDataSourceConfig,
    private val context: Context,
    private val imageFileInfoProvider: ImageFileInfoProvider
) : PositionalImageDataSource {
    override val type = ImageProviderType.LOCAL
    /**
     * Reported as granted unconditionally; nothing in this class checks storage access.
     */
    override val hasPermission = true

    override fun getAlbums(page: Int?): Observable<List<ImagePickerAlbum>> {
        // No pagination right now, return everything at once
        if (page == null || page != 0) {
            // Any page other than 0, including null, yields a single empty list, so a request for
            // page 1 ends paging.
            return Observable.just(emptyList())
        }

        // Below Q the albums may arrive as several emissions of up to config.albumPageSize each;
        // from Q on MediaStore yields one list.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            getAlbumsFromFilesystem()
        } else {
            getAlbumsFromMediaStore()
        }
    }

    override fun getImages(collectionId: String?, page: Int?): Single<List<ImagePickerImage>> {
        return when {
            // A null collection id returns an empty list without touching storage.
            collectionId == null -> Single.just(emptyList())
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                this.getAlbumImagesFromFilesystem(collectionId, page)
            }
            else -> {
                // No pagination from Q on, page 0 returns everything at once
                if ((page ?: 0) != 0) Single.just(emptyList()) else this.getImagesFromMediaStore(collectionId)
            }
        }
    }

    /**
     * Images for which the metadata provider returns null are dropped, so the result can be
     * shorter than the total number of images.
     */
    fun getPhotoClusteringMetaData(): Single<List<PhotoClustersRequestPhoto>> {
        // Only page 0 is requested because every other page is empty.
        return getAlbums(0)
            ?.flatMap { albums ->
                Observable.concatEager(albums.map { getAllAlbumImages(it.id).toObservable() })
            }
            ?.toList()
            ?.map { albumImages ->
                albumImages.flatten().mapNotNull {
                    // Below Q the urls carry the file scheme added in findAlbumImages; it is
                    // stripped here because the provider is given a plain path.
                    val filePath = it.url.removeFileScheme()
                    val metaData =
                        imageFileInfoProvider.getPhotoClusteringMetaData(it.id, filePath)

                    metaData?.let { metaData -> PhotoClustersRequestPhoto(it, metaData) }
                }
            }
            ?: Single.just(emptyList())
    }

    override fun onReady(block: () -> Unit) {
        // Calls block at once on the caller's thread; nothing is awaited first.
        return block()
    }

    private fun getAlbumsFromMediaStore(): Observable<List<ImagePickerAlbum>> {
        // The query runs on subscription, on the subscriber's thread, and emits exactly one list
        // before completing.
        return Observable.create<List<ImagePickerAlbum>> { emitter ->
            // LinkedHashMap to guarantee stable sorting
            val albums = LinkedHashMap<String, ImagePickerAlbum>()
            val imageCountByAlbumId = LinkedHashMap<String, Int>()

            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            )

            // There is no selection and no sort order, so every image row is scanned and album
            // order follows cursor order; a null cursor leads to an empty list.
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val pictureIdColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                        val bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                        val bucketNameColumn =
                            cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

                        val albumId = cursor.getString(bucketIdColumn)
                        val albumName = cursor.getString(bucketNameColumn)

                        // The cover is the first image seen for a bucket, because putIfAbsent
                        // below keeps only the first entry.
                        val albumCoverUrl: String = cursor
                            .getString(pictureIdColumn)
                            .let { pictureId -> createImageUrl(pictureId) }

                        // The count starts at 0 as a placeholder and is filled from
                        // imageCountByAlbumId when the result is built.
                        albums.putIfAbsent(
                            albumId,
                            ImagePickerAlbum(
                                id = albumId,
                                name = albumName,
                                coverUrl = albumCoverUrl,
                                count = 0,
                                null,
                                providerType = ImageProviderType.LOCAL
                            )
                        )

                        // Counts rows per bucket, e.g. three rows with the same bucket id give 1,
                        // 2, then 3.
                        imageCountByAlbumId[albumId] = imageCountByAlbumId[albumId]?.plus(1) ?: 1
                    } while (cursor.moveToNext())
                }
            }

            // Albums keep first-seen order from the LinkedHashMap, each copied with its final
            // count.
            val result = albums
                .entries
                .map { it.value.copy(count = imageCountByAlbumId[it.value.id] ?: 0) }
                .toList()
            emitter.onNext(result)
            emitter.onComplete()
        }
    }

    private fun getAlbumsFromFilesystem(): Observable<List<ImagePickerAlbum>> {
        // The walk is synchronous and emits albums one by one; buffer groups them into lists of
        // albumPageSize, the last of which may be shorter.
        return Observable
            .create<ImagePickerAlbum> { emitter ->
                val directory = Environment.getExternalStorageDirectory()
                // Primary storage is walked first, then the removable volume if one is found.
                findAlbums(directory, FILE_RECURSION_DEPTH, ALBUM_MAX_COUNT, emitter)
                LocalImageProviderHelpers.getSdCardDirectory(context)?.let { sdCardDir -> findAlbums(sdCardDir, FILE_RECURSION_DEPTH, ALBUM_MAX_COUNT, emitter) }
                emitter.onComplete()
            }
            .buffer(config.albumPageSize)
    }

    @Suppress("SameParameterValue", "SameParameterValue")
    private fun findAlbums(
        directory: File,
        maxRecursion: Int,
        maxAlbums: Int,
        emitter: ObservableEmitter<ImagePickerAlbum>
    ) {
        // With FILE_RECURSION_DEPTH 4 the start directory is listed at depth 4 and its children at
        // 3, grandchildren at 2 and great-grandchildren at 1; their children arrive with 0 and
        // return before listing.
        if (maxRecursion == 0) {
            return
        }

        // listFiles returns null for unreadable paths, and then nothing is emitted and no
        // subdirectory is visited.
        val files = directory.listFiles()
        val images = files?.filter { LocalImageProviderHelpers.isImageFile(it) }

        val firstImage = images?.firstOrNull()
        // The count covers only images directly in this directory, not those in subdirectories.
        if (firstImage != null && images != null) {
            emitter.onNext(
                ImagePickerAlbum(
                    id = directory.absolutePath,
                    name = directory.name,
                    coverUrl = firstImage.absolutePath.addFileScheme(),
                    count = images.size,
                    "",
                    providerType = ImageProviderType.LOCAL
                )
            )
        }

        val recursionLeft = maxRecursion - 1
        val albumsLeft = if (firstImage != null) (maxAlbums - 1) else maxAlbums
        // Subdirectories pass through isDirectory, which skips hidden, Android and Poster XXL
        // directories.
        files
            ?.filter { file -> LocalImageProviderHelpers.isDirectory(file) }
            ?.forEach { subDirectory -> findAlbums(subDirectory, recursionLeft, albumsLeft, emitter) }
    }

    @Suppress("DEPRECATION")
    private fun getImagesFromMediaStore(collectionId: String): Single<List<ImagePickerImage>> {
        val images: MutableList<ImagePickerImage> = mutableListOf()

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.DATE_TAKEN
        )
        // The bucket id is bound as a selection argument rather than concatenated into the query.
        val selection = "${MediaStore.Images.Media.BUCKET_ID} = ?"
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            arrayOf(collectionId),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val pictureIdColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
                    val heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                    val orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
                    val dateTakenColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)

                    val pictureId = cursor.getString(pictureIdColumn)
                    val pictureUrl = createImageUrl(pictureId)

                    val rotation = cursor.getInt(orientationColumn)
                    val rawDateTaken = cursor.getLong(dateTakenColumn)
                    // DATE_TAKEN is read as milliseconds; 0 or a negative value gives a null date.
                    val dateTaken = if (rawDateTaken > 0) Date(rawDateTaken) else null

                    // True only for orientation 90 or 270; this flag is passed to Size.flip.
                    val isDimensionFlipped = (rotation == 90) || (rotation == 270)
                    val dimension: Size = run {
                        val width = cursor.getInt(widthColumn)
                        val height = cursor.getInt(heightColumn)

                        // MediaStore dimensions may be missing, read them from the file then;
                        // images whose file can't be found are skipped
                        if (width == 0 || height == 0) {
                            val file =
                                try {
                                    imageFileInfoProvider.getInfo(pictureUrl)
                                } catch (e: FileNotFoundException) {
                                    // Returning null from run makes the elvis below run continue,
                                    // which in a do-while jumps to moveToNext, so only this row is
                                    // skipped.
                                    return@run null
                                }
                            // The size read from the file is used as it is, without the
                            // orientation flag.
                            file.size
                        } else {
                            Size(width, height).flip(isDimensionFlipped)
                        }
                    } ?: continue

                    images +=
                        ImagePickerImage(
                            id = pictureId,
                            url = pictureUrl,
                            thumbnailUrl = pictureUrl,
                            collectionId = collectionId,
                            date = dateTaken,
                            providerType = ImageProviderType.LOCAL,
                            null,
                            size = dimension
                        )
                } while (cursor.moveToNext())
            }
        }

        return Single.just(images)
    }

    private fun getAlbumImagesFromFilesystem(
        collectionId: String,
        page: Int?
    ): Single<List<ImagePickerImage>> {
        // findAlbumImages runs on subscription with page defaulting to 0 and limit set to
        // config.imagePageSize.
        return Single.create { emitter ->
            findAlbumImages(collectionId, emitter, (page ?: 0), config.imagePageSize)
        }
    }

    private fun getAllAlbumImages(
        collectionId: String
    ): Single<List<ImagePickerImage>> {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // A null limit loads every image in the directory.
            Single.create { emitter ->
                findAlbumImages(collectionId, emitter, 0, null)
            }
        } else {
            this.getImagesFromMediaStore(collectionId)
        }
    }

    @Suppress("SameParameterValue")
    private fun findAlbumImages(
        collectionId: String,
        emitter: SingleEmitter<List<ImagePickerImage>>,
        page: Int,
        limit: Int?
    ) {
        // collectionId is the absolute directory path that findAlbums used as the album id.
        val files = File(collectionId).listFiles()
        val images = files?.filter { LocalImageProviderHelpers.isImageFile(it) }
            ?.sortedByDescending { it.lastModified() }

        // A path that is not a readable directory gives an empty list rather than an error.
        if (images == null) {
            emitter.onSuccess(emptyList())
        } else {
            val from = page
            // The slice starts at index page and spans at most limit files; e.g. page 0, limit 50
            // and 120 files gives 0 until 50, and a null limit runs from page to the end.
            val to = limit?.let { min(from + limit, images.size) } ?: images.size
            emitter.onSuccess(
                images.slice(from until to).map {
                    val url = it.absolutePath.addFileScheme()
                    // An exception thrown by getInfo escapes the create lambda, which
                    // Single.create delivers as an error.
                    val imageInfo = imageFileInfoProvider.getInfo(it.absolutePath)
                    ImagePickerImage(
                        id = url.hashCode().toString(),
                        url = url,
                        thumbnailUrl = url,
                        collectionId = collectionId,
                        date = imageInfo.creationDate,
                        providerType = type,
                        "",
                        size = imageInfo.size
                    )
                }
            )
        }
    }

    private fun createImageUrl(imageId: String) : String {
        // Builds the item's content URI by appending its _ID to the external images URI.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId).toString()
    }

    companion object {
        private const val FILE_RECURSION_DEPTH = 4
        private const val ALBUM_MAX_COUNT = 2
    }
}
