/*
 * Decodes a PhotoboxProduct draft from a JSON stream with the shared json instance; the nullable
 * serializer accepts a JSON null and returns null for it.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.order.model.PhotoboxProduct

import java.io.InputStream

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

object PhotoboxProductConfigurationDecoder : (InputStream) -> PhotoboxProduct? {
    override fun invoke(stream: InputStream): PhotoboxProduct? = json.decodeFromStream(
        PhotoboxProduct.serializer().nullable,
        stream
    )
}
