/*
 * Decodes a photobook configuration from a JSON stream using the shared json instance; wrapping
 * the serializer as nullable means a JSON null yields null rather than an exception.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration

import java.io.InputStream

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

object PhotobookConfigurationDecoder : (InputStream) -> PhotobookConfiguration? {
    override fun invoke(stream: InputStream): PhotobookConfiguration? = json.decodeFromStream(
        PhotobookConfiguration.serializer().nullable,
        stream
    )
}
