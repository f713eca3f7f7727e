package de.sellato.myposterapp.feature.photobook.configurator.usecases

import de.sellato.myposterapp.core.data.ObjectStorage
import timber.log.Timber
import java.io.FileNotFoundException

internal class LoadCompositionStreamReaderDefault2(
  private val storage: ObjectStorage,
  private val key: String
) {

    private val delete = false

    fun read(): Any? {
        // Only a missing file becomes null, after logging the key; any other exception from
        // storage or decoding still propagates.
        return try {
            storage.getStream(key, delete,
                LoadCompositionStreamDecoderDefault2)
        } catch (ex: FileNotFoundException) {
            Timber.e(ex, "ObjectPersistence could not find file with key $key.")
            null
        }
    }
}
