/*
 * Support for the filesystem album scan: classifying files as images by extension, choosing which
 * directories to descend into, and locating a removable storage volume through reflection.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.local

import android.content.Context
import android.os.storage.StorageVolume
import de.sellato.myposterapp.core.config.supportedExtensions
import java.io.File
import java.util.Locale
import timber.log.Timber

object LocalImageProviderHelpers {
    fun isImageFile(file: File): Boolean {
        // The name is lowercased with Locale.ROOT so extension matching ignores case, e.g. IMG.JPG
        // becomes img.jpg.
        return isImageFile(file.name.lowercase(Locale.ROOT))
    }

    private fun isImageFile(filename: String): Boolean {
        return supportedExtensions.any { filename.endsWith(it) }
    }

    fun isDirectory(file: File): Boolean {
        val name = file.name
        // Excludes hidden directories, the one named exactly Android, and any whose name contains
        // Poster XXL.
        return file.isDirectory &&
                !name.startsWith(".") &&
                name != "Android" &&
                !name.contains("Poster XXL")
    }

    /**
     * Finds the path of the first removable storage volume via reflection.
     */
    fun getSdCardDirectory(context: Context): File? {
        val sm = context.getSystemService(Context.STORAGE_SERVICE)

        @Suppress("TooGenericExceptionCaught")
        try {
            val sdCardVolumeClass = Class.forName("android.os.storage.StorageVolume")
            // A null system service makes the !! throw; the catch below logs it and returns null.
            val getVolumeList = sm!!.javaClass.getMethod("getVolumeList")
            val getPath = sdCardVolumeClass.getMethod("getPath")
            val isRemovable = sdCardVolumeClass.getMethod("isRemovable")
            val result = getVolumeList.invoke(sm) as? Array<StorageVolume>
            // The first removable volume in list order wins; if the cast fails, result is null and
            // null is returned.
            result?.forEach { volume ->
                if (isRemovable.invoke(volume) as Boolean) {
                    return File(getPath.invoke(volume) as String)
                }
            }
            return null
        } catch (t: Throwable) {
            // Any failure, including a missing method, is logged and yields null, so callers
            // simply skip the second walk.
            Timber.e(t)
            return null
        }
    }
}
