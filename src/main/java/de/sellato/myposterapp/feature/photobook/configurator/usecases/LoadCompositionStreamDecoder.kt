/*
 * Decodes a JSON input stream into an untyped value with the shared json instance, and serves as
 * the decoder function handed to ObjectStorage.getStream.
 */
package de.sellato.myposterapp.feature.photobook.configurator.usecases

import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.decodeFromStream
import java.io.InputStream

internal object LoadCompositionStreamDecoder : (InputStream) -> Any? {
    @OptIn(ExperimentalSerializationApi::class)
    override fun invoke(inputStream: InputStream) = json.decodeFromStream<Any?>(inputStream)
}
