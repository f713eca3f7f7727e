/*
 * Reads image facts from either a content URI, opened through the content resolver, or a plain
 * file path. Every EXIF read goes through withExifInterface, which logs any thrown error and
 * returns null instead. Callers then fall back: clustering metadata becomes null, the creation
 * date becomes the epoch, and the size keeps its unrotated width and height. getSize first decodes
 * only the bounds, then swaps width and height when the EXIF orientation calls for it.
 */
package de.sellato.myposterapp.core.util.image.file

import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersPhotoMetaData
import de.sellato.myposterapp.core.util.extension.isSizeFlipped
import java.util.Date
import timber.log.Timber

class ImageFileInfoProviderImpl(private val context: Context) : ImageFileInfoProvider {
    override fun getPhotoClusteringMetaData(
        image: ImagePickerImage,
        path: String,
        alwaysInclude: Boolean
    ): PhotoClustersPhotoMetaData? {
        return withExifInterface(path) { exifInterface ->
            val exifFocalLength = exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)
            val containsExifModelInformation = !exifFocalLength.isNullOrBlank()
            // Images without a non-blank focal-length tag are dropped unless alwaysInclude is set.
            // A missing EXIF date falls back to the image's own timestamp. Missing coordinates
            // become null latitude (index 0) and null longitude (index 1).
            if (alwaysInclude || containsExifModelInformation) {
                val date = exifInterface.getDateTime()?.let { Date(it) }
                val latLong = exifInterface.latLong
                PhotoClustersPhotoMetaData(
                    image.id,
                    date ?: image.timestamp,
                    latLong?.getOrNull(0),
                    latLong?.getOrNull(1)
                )
            } else {
                null
            }
        }
    }

    override fun getCreationDate(path: String): Date {
        return withExifInterface(path) { exifInterface ->
            exifInterface.getDateTime()?.let { Date(it) } ?: Date(0L)
        } ?: Date(0L)
    }

    override fun getSize(path: String): Size {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. If decoding
        // fails, both stay at -1 and pass into the Size unchanged.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (hasContentScheme(path)) {
            checkNotNull(context.contentResolver.openInputStream(path.toUri())).use {
                BitmapFactory.decodeStream(it, null, options)
            }
        } else {
            BitmapFactory.decodeFile(removeFileScheme(path), options)
        }

        val size = Size(
            options.outWidth,
            options.outHeight
        )

        return withExifInterface(path) { exifInterface ->
            // Only ROTATE_90, ROTATE_270, TRANSPOSE or TRANSVERSE flip the size. ROTATE_180 and all
            // others keep it.
            size.flip(exifInterface.isSizeFlipped())
        } ?: size
    }

    private fun <T> withExifInterface(path: String, method: (exifInterface: ExifInterface) -> T?): T? {
        return try {
            if (hasContentScheme(path)) {
                // use closes the stream once the lambda returns, so method must finish all of its
                // EXIF reads inside this call.
                checkNotNull(context.contentResolver.openInputStream(path.toUri())).use {
                    method(ExifInterface(it))
                }
            } else {
                method(ExifInterface(removeFileScheme(path)))
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Reading EXIF data failed.")
            null
        }
    }
}
