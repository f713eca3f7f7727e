/*
 * Keeps a map of Parcelables across process death by writing them to a temporary file and storing
 * only that file's path in the SavedStateHandle. When state is saved, the provider bundles every
 * entry, marshals the bundle through a Parcel and writes the bytes atomically. On construction,
 * the code reads the path back, unmarshals the bundle and copies each parcelable entry into data.
 * An IOException is logged and leaves data as it was read so far.
 */
package de.sellato.myposterapp.core.screen

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AtomicFile
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import java.io.File
import java.io.IOException
import java.util.UUID

import timber.log.Timber

class StateSaverViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * A linked map keeps insertion order, so entries are written into the bundle in that order.
     */
    @JvmField
    val data = linkedMapOf<String, Parcelable>()

    @JvmField
    var tempFile: File? = null

    init {
        savedStateHandle.setSavedStateProvider("KEY_STATE_FILE") {
            // The file is created once per instance and then reused, so repeated saves overwrite
            // the same file instead of creating new ones.
            val file = tempFile ?: File.createTempFile(UUID.randomUUID().toString(), null).also {
                tempFile = it
            }

            val filePath = file.absolutePath

            val bundle = bundleOf().apply {
                data.forEach {
                    putParcelable(it.key, it.value)
                }
            }

            val bytes = Parcel.obtain().run {
                writeBundle(bundle)

                val bytes = marshall()

                this.recycle()

                bytes
            }

            androidx.core.util.AtomicFile(file).run {
                val output = startWrite()
                output.write(bytes)
                finishWrite(output)
            }

            bundleOf("KEY_STATE_FILE_PATH" to filePath)
        }

        // When no path was saved, as on a first launch, nothing is read and data starts empty.
        savedStateHandle.get<Bundle>("KEY_STATE_FILE")
            ?.getString("KEY_STATE_FILE_PATH")
            ?.let { filePath ->
                try {
                    val file = File(filePath)

                    val bytes = AtomicFile(file).readFully()

                    val bundle = Parcel.obtain().run {
                        unmarshall(bytes, 0, bytes.size)
                        // unmarshall leaves the position at the end of the data. Resetting it to 0
                        // is needed for readBundle to read from the start.
                        setDataPosition(0)

                        val bundle = readBundle(StateSaverViewModel::class.java.classLoader)
                            ?.apply {
                                putAll(this)
                            }

                        recycle()

                        bundle
                    }

                    // Keys whose value cannot be read as a Parcelable yield null and are skipped,
                    // so data holds only the entries that were restored.
                    bundle?.keySet().orEmpty().forEach { key ->
                        bundle?.let { BundleCompat.getParcelable(it, key, Parcelable::class.java) }
                            ?.let { value ->
                                data[key] = value
                            }
                    }
                } catch (exception: IOException) {
                    Timber.e(exception, "StateSaverViewModel could not read saved state.")
                }
            }
    }
}
