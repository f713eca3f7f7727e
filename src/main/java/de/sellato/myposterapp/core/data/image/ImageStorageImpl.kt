/*
 * Stores images as files in the app's data directory, with one folder per image id holding an
 * "ORIGINAL" file, plus a thumbnail cache that keeps a "small" file per key. Images can come from
 * bitmaps, content URIs, local "file:" URLs or remote URLs. Every path except a bitmap feeds into
 * persistInputStreamImage, which copies through AtomicFile, may preallocate space, and re-encodes
 * to JPEG when the MIME type is not strongly supported. getImageUrl prefers the local copy and
 * otherwise falls back to a remote URL. Effect rendering and JPEG conversion decode through Coil,
 * and saveToGallery copies a stored original into public Pictures/sellato.
 */
package de.sellato.myposterapp.core.data.image

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.MediaStore

import androidx.core.content.getSystemService
import androidx.core.util.AtomicFile
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Size
import coil.transform.Transformation


import de.sellato.myposterapp.core.common.config.STRONGLY_SUPPORTED_MIME_TYPES
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.common.util.functions.getSize
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.util.await
import de.sellato.myposterapp.core.util.image.file.hasContentScheme
import de.sellato.myposterapp.core.util.image.file.removeFileScheme
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProvider
import de.sellato.myposterapp.core.util.image.file.ImagePaths

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import timber.log.Timber

/**
 * Disk work is moved onto ioDispatcher, and clear() launches on the process lifecycle scope
 * instead of the caller's scope.
 */
internal class ImageStorageImpl(
    private val context: Context,
    private val imageFileInfoProvider: ImageFileInfoProvider,
    private val okHttpClient: OkHttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val processLifecycleOwner: LifecycleOwner
) : ImageStorage {
    /**
     * Both roots are created when the object is built, and the result of mkdir is ignored, so a
     * directory that already exists is fine.
     */
    private val thumbnailDirectory = File(context.dataDir, "imagecache").also { it.mkdir() }
    private val imagesDirectory = File(context.dataDir, "images").also { it.mkdir() }

    /**
     * This property is computed again on each access and is used only by the gallery path below
     * Android Q.
     */
    override val sellatoDirectory
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sellato")

    /**
     * The call returns at once and deletion happens later. Only subdirectories are removed, so
     * plain files sitting directly in either root survive.
     */
    override fun clear() {
        processLifecycleOwner.lifecycleScope.launch(ioDispatcher) {
            imagesDirectory.listFiles { file -> file.isDirectory }
                ?.forEach { it.deleteRecursively() }
            thumbnailDirectory.listFiles { file -> file.isDirectory }
                ?.forEach { it.deleteRecursively() }
        }
    }

    /**
     * If a local copy exists, the result is "file:" plus its path, for example
     * "file:/data/.../images/abc/ORIGINAL". Otherwise it is the backend variant URL or the raw
     * image URL.
     */
    override fun getImageUrl(image: Image): String {
        val imageFile = getImageFile(image.id)
        return if (imageFile.exists()) {
            "file:${imageFile.absolutePath}"
        } else {
            if (image.providerType.hasBackendImages) {
                ImagePaths.sellatoBaseVariantImageUrl(image.url)
            } else {
                image.url
            }
        }
    }

    /**
     * Creating the key directory is a side effect, and the returned file may not exist yet.
     */
    override fun getThumbnail(key: String): File {
        val cacheDirectory = File(thumbnailDirectory, key).also { it.mkdir() }
        return File(cacheDirectory, "small")
    }

    /**
     * Images exempt from the image pool count as persisted without any disk check.
     */
    override suspend fun isImagePersisted(image: Image) =
        withContext(ioDispatcher) {
            if (!image.isExemptFromImagePool) {
                getImageFile(image.id).exists()
            } else {
                true
            }
        }

    /**
     * Any existing original for this id is overwritten. The bitmap is always written as JPEG at
     * quality 98, and the creation date is the current time.
     */
    override suspend fun persistImage(bitmap: Bitmap, id: String): Image {
        val file = getImageFile(id)
        withContext(ioDispatcher) {
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 98, it) }
        }
        val url = "file:${file.absolutePath}"

        return Image(id, url, bitmap.getSize(), Date())
    }

    /**
     * A fresh id is created on each call. Any failure, including running out of storage, becomes
     * null, so the caller cannot tell the causes apart.
     */
    override suspend fun persistImage(uri: Uri, mimeType: String): Image? {
        val imageId = createStringId()
        val shouldConvertImage = mimeType !in STRONGLY_SUPPORTED_MIME_TYPES

        val imageFile =
            runCatching {
                getImageFile(imageId)
                    .let { imageFile ->
                        persistContentImage(uri, imageFile, shouldConvertImage)
                    }
            }.getOrElse {
                // This is a non-local return that exits persistImage itself.
                return null
            }

        // Size and date are read back from the stored file, after any JPEG conversion has been
        // applied.
        val size = imageFileInfoProvider.getSize(imageFile.absolutePath)
        val creationDate = imageFileInfoProvider.getCreationDate(imageFile.absolutePath)

        val url = "file:${imageFile.absolutePath}"
        return Image(imageId, url, size, creationDate)
    }

    /**
     * Nothing happens if the original already exists, so repeated calls download nothing. Because
     * the file is absent, getImageUrl yields the image's own or backend URL, and its scheme picks
     * the source.
     */
    override suspend fun persistImage(image: Image) {
        val imageFile = getImageFile(image.id)
        val shouldConvertImage = image.mimeType !in STRONGLY_SUPPORTED_MIME_TYPES

        if (!imageFile.exists()) {
            val imageUrl = getImageUrl(image)
            imageUrl
                .let { url ->
                    when {
                        // For example, "file:/some/path.jpg" is copied from local disk, "content:"
                        // goes through the ContentResolver, and anything else is fetched over
                        // HTTP.
                        url.startsWith("file:") -> persistFileImage(url, imageFile, shouldConvertImage)
                        hasContentScheme(url) -> persistContentImage(Uri.parse(url), imageFile, shouldConvertImage)
                        else -> persistRemoteImage(url, imageFile, shouldConvertImage)
                    }
                }
        }
    }

    /**
     * A missing source file throws from FileInputStream here, before persistInputStreamImage can
     * classify the error.
     */
    private suspend fun persistFileImage(url: String, targetFile: File, shouldConvertImage: Boolean): File =
        withContext(ioDispatcher) {
            val file = File(removeFileScheme(url))
            val inputStream = FileInputStream(file)
            persistInputStreamImage(targetFile, shouldConvertImage, file.length(), inputStream)
        }

    private suspend fun persistContentImage(uri: Uri, targetFile: File, shouldConvertImage: Boolean): File =
        withContext(ioDispatcher) {
            // The length is only a hint for preallocation. It is null when the provider returns no
            // descriptor, and then allocation is skipped.
            val contentLength =
                context.contentResolver.openFileDescriptor(uri, "r", null)?.use { it.statSize }
            val inputStream =
                context.contentResolver.openInputStream(uri) ?: throw ImageStorageException.DownloadException(targetFile.name)
            persistInputStreamImage(targetFile, shouldConvertImage, contentLength, inputStream)
        }

    private suspend fun persistRemoteImage(url: String, targetFile: File, shouldConvertImage: Boolean): File {
        // An IllegalArgumentException from a malformed URL is mapped like an I/O error. The
        // exception carries targetFile.name, which is "ORIGINAL" for every image file.
        val response = try {
            val request = Request.Builder().get().url(url)
            okHttpClient.newCall(request.build()).await()
        } catch (exception: IOException) {
            throw ImageStorageException.DownloadException(targetFile.name)
        } catch (exception: IllegalArgumentException) {
            throw ImageStorageException.DownloadException(targetFile.name)
        }

        val responseBody = response.body

        // The response is closed before throwing so its connection is released.
        if (!response.isSuccessful || responseBody == null) {
            response.close()
            throw ImageStorageException.DownloadException(targetFile.name)
        }

        val inputStream = responseBody.byteStream()
        val inputLength = responseBody.contentLength()
        // persistInputStreamImage owns the body stream from here on and closes it on both success
        // and failure.
        return persistInputStreamImage(targetFile, shouldConvertImage, inputLength, inputStream)
    }

    /**
     * The copy goes through AtomicFile, so a partial write never replaces earlier contents. On any
     * failure the input stream is closed, the target is deleted and the error is classified by free
     * space.
     */
    private suspend fun persistInputStreamImage(
        file: File,
        shouldConvertImage: Boolean,
        inputLength: Long?,
        inputStream: InputStream
    ): File =
        withContext(ioDispatcher) {
            val atomicFile =
                try {
                    AtomicFile(file)
                } catch (exception: Throwable) {
                    inputStream.close()
                    file.delete()
                    // The threshold is 20_000_000 bytes. For example, 5 MB free gives
                    // StorageException, while 1 GB free gives DownloadException.
                    if (file.usableSpace < 20_000_000) {
                        Timber.i("Could not persist image due to a lack of storage space.")
                        throw ImageStorageException.StorageException(file.name)
                    } else {
                        throw ImageStorageException.DownloadException(file.name)
                    }
                }

            try {
                val outputStream = atomicFile.startWrite().also { outputStream ->
                    // Allocate space for this file beforehand.
                    inputLength?.let {
                        val storageManager = context.getSystemService<StorageManager>()
                        // allocateBytes needs API 27 or later and a descriptor that supports
                        // allocation. If allocation fails, this is only logged and the copy still
                        // proceeds.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && storageManager != null && storageManager.isAllocationSupported(outputStream.fd)) {
                            try {
                                storageManager.allocateBytes(outputStream.fd, it)
                            } catch (exception: IOException) {
                                Timber.e(exception, "ImageStorage could not allocate $it bytes.")
                            }
                        }
                    }
                }
                try {
                    // The use block closes the input stream once the copy finishes.
                    inputStream.use { it.copyTo(outputStream, DEFAULT_BUFFER_SIZE) }
                } catch (exception: Throwable) {
                    // failWrite discards the partial write so the earlier contents stay in place.
                    // The rethrow then reaches the outer catch, which deletes the file anyway.
                    atomicFile.failWrite(outputStream)
                    throw exception
                }
                atomicFile.finishWrite(outputStream)

                // convertImageToJpeg logs its own errors and never throws them, so a failed
                // conversion leaves the unconverted copy in place.
                if (shouldConvertImage) convertImageToJpeg(file)

                file
            } catch (exception: Throwable) {
                inputStream.close()
                file.delete()

                // Free space is checked on the parent directory, and a missing parent counts as 0,
                // which leads to StorageException.
                if ((file.parentFile?.usableSpace ?: 0L) < 20_000_000) {
                    Timber.i("Could not persist image due to a lack of storage space.")
                    throw ImageStorageException.StorageException(file.name)
                } else {
                    throw ImageStorageException.DownloadException(file.name)
                }
            }
        }

    /**
     * The thumbnail is replaced on every call, and the atomic write means readers never see a
     * half-written PNG.
     */
    override suspend fun persistThumbnail(bitmap: Bitmap, key: String) {
        withContext(ioDispatcher) {
            val directory = File(thumbnailDirectory, key)
            if (!directory.exists()) {
                directory.mkdir()
            }
            val file = File(directory, "small")
            val atomicFile = AtomicFile(file)
            val outputStream = atomicFile.startWrite()
            // PNG is lossless, so the quality parameter is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream)
            atomicFile.finishWrite(outputStream)
        }
    }

    override suspend fun getImageDataStream(image: Image): InputStream {
        return withContext(ioDispatcher) {
            // The raw file stream is returned, and the caller must close it.
            if (image.imageEffect == ImageEffect.ORIGINAL) {
                val imageFile = getImageFile(image.id)
                FileInputStream(imageFile)
            } else {
                val imageFile = getImageFile(image.id)
                // Otherwise the effect transformation is applied while decoding at the stored
                // width and height.
                val transformations =
                    listOf(
                        ImageEffectTransformation(context, image.imageEffect)
                    )

                // This bridges Coil's callbacks to the coroutine. Hardware bitmaps are disabled
                // because their pixels cannot be compressed from the CPU.
                val bitmap = suspendCancellableCoroutine<Bitmap> { continuation ->
                    val disposable = context.imageLoader.enqueue(
                        ImageRequest.Builder(context)
                            .data(imageFile)
                            .allowHardware(false)
                            .transformations(transformations)
                            .size(image.size.width, image.size.height)
                            .listener(
                                onError = { _, result -> continuation.resumeWithException(result.throwable) },
                                onSuccess = { _, result -> continuation.resume((result.drawable as BitmapDrawable).bitmap) },
                                onCancel = { continuation.cancel() }
                            )
                            .build()
                    )

                    // Cancelling the coroutine also disposes the Coil request.
                    continuation.invokeOnCancellation { disposable.dispose() }
                }

                // The whole JPEG is held in memory. Closing a ByteArrayOutputStream has no effect,
                // so the copied byte array is still usable afterwards.
                ByteArrayOutputStream().use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 98, outputStream)
                    ByteArrayInputStream(outputStream.toByteArray())
                }
            }
        }
    }

    /**
     * The stored original is converted in place.
     */
    override suspend fun convertImageToJpeg(image: Image) {
        convertImageToJpeg(getImageFile(image.id))
    }

    /**
     * Decoding uses Size.ORIGINAL so the resolution is kept, and the JPEG overwrites the same file
     * atomically. Failures are logged only.
     */
    private suspend fun convertImageToJpeg(file: File) {
        runCatching {
            val transformations = emptyList<Transformation>()
            val bitmap = suspendCancellableCoroutine<Bitmap> { continuation ->
                val disposable =
                    context.imageLoader.enqueue(
                        ImageRequest.Builder(context)
                            .data(file)
                            .allowHardware(false)
                            .transformations(transformations)
                            .size(Size.ORIGINAL)
                            .listener(
                                onError = { _, result -> continuation.resumeWithException(result.throwable) },
                                onSuccess = { _, result -> continuation.resume((result.drawable as BitmapDrawable).bitmap) },
                                onCancel = { continuation.cancel() }
                            )
                            .build()
                    )

                continuation.invokeOnCancellation { disposable.dispose() }
            }

            withContext(ioDispatcher) {
                val atomicFile = AtomicFile(file)
                val outputStream = atomicFile.startWrite()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 98, outputStream)
                atomicFile.finishWrite(outputStream)
            }
        }.onFailure { exception -> Timber.e(exception, "Image could not be converted to JPEG.") }
    }

    /**
     * This is blocking I/O on the calling thread, because the function is not a suspend function.
     */
    override fun saveToGallery(id: String) {
        val imageFile = getImageFile(id)

        if (!imageFile.exists()) {
            throw IOException("No file exists for image ID $id.")
        }

        // Below Android Q the file is written straight into Pictures/sellato, which needs mounted
        // external storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                throw IOException("External storage is not readable.")
            }

            val directory = sellatoDirectory
            if (!directory.isDirectory) {
                directory.mkdir()
            }

            // The file is named "collage<id>.jpg", and an existing file with that name is
            // overwritten.
            val destinationFile = File(directory, "collage$id.jpg")

            imageFile.inputStream().use { input ->
                destinationFile.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    do {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                    } while (true)
                }
            }
        } else {
            // From Android Q on, the image is inserted through MediaStore into the same
            // Pictures/sellato relative path.
            context.contentResolver
                .let { contentResolver ->
                    val contentValues = ContentValues(1)
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "collage${id}")
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "sellato")
                    // While IS_PENDING is 1, other apps cannot see the entry until its bytes are
                    // written.
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
                    val galleryUri =
                        contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues)
                            ?: throw IOException()
                    // If no descriptor is returned, nothing is written, but the pending flag is
                    // still cleared below.
                    contentResolver.openFileDescriptor(galleryUri, "w")?.use { descriptor ->
                        FileInputStream(imageFile).use { input ->
                            FileOutputStream(descriptor.fileDescriptor).use { output ->
                                input.copyTo(output, DEFAULT_BUFFER_SIZE)
                            }
                        }
                    }
                    // The values are cleared so the update changes only IS_PENDING.
                    contentValues.clear()
                    contentResolver.update(galleryUri, contentValues.apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
                }
        }
    }

    /**
     * The per-id directory is created as a side effect, even by read-only callers such as
     * getImageUrl. For example, id "abc" maps to images/abc/ORIGINAL.
     */
    private fun getImageFile(id: String): File =
        File(imagesDirectory, id).let { imageDirectory ->
            if (!imageDirectory.exists()) imageDirectory.mkdir()
            File(imageDirectory, "ORIGINAL")
        }
}
