/*
 * Stores CollageState objects as JSON in an ObjectStorage, under the caller's key prefixed with
 * KEY_COLLAGE. Reading decodes the stored stream with a nullable serializer. A missing file is
 * logged and returned as null, so callers see "nothing saved" and not an exception. Writing
 * encodes the model into the stream that ObjectStorage hands to the lambda.
 */
package de.sellato.myposterapp.core.data.collage

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.model.domain.collage.CollageState
import de.sellato.myposterapp.core.util.serialization.json
import java.io.FileNotFoundException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import timber.log.Timber

class CollageStorageImpl(private val objectStorage: ObjectStorage) : CollageStorage {
    override fun getCollageState(key: String): CollageState? {
        fun buildKey(key: String): String {
            // For key "42" this yields "KEY_COLLAGE42"; persistCollage builds the same prefix, so
            // reads and writes address the same entry.
            return "KEY_COLLAGE$key"
        }

        val customerId = buildKey(key)
        return try {
            objectStorage.getStream(customerId) { stream ->
                json.decodeFromStream<CollageState?>(CollageState.serializer().nullable, stream)
            }
        } catch (e: FileNotFoundException) {
            Timber.e(
                e,
                "ObjectPersistence could not find file with key $customerId."
            )
            null
        }
    }

    override fun persistCollage(key: String?, model: CollageState) {
        fun buildKey(key: String?): String {
            // A null key is interpolated as the text "null", giving "KEY_COLLAGEnull".
            return "KEY_COLLAGE$key"
        }

        val customerId = buildKey(key)
        objectStorage.persist(customerId, model) { stream ->
            json.encodeToStream(CollageState.serializer(), model, stream)
        }
    }
}
