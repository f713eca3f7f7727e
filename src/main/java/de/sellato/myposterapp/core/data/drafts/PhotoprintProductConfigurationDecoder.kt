/*
 * Decodes a photoprint draft from a JSON stream into the PhotoboxProduct type with the shared json
 * instance; a JSON null decodes to null through the nullable serializer.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.order.model.PhotoboxProduct

import java.io.InputStream

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

object PhotoprintProductConfigurationDecoder : (InputStream) -> PhotoboxProduct? {
    override operator fun invoke(stream: InputStream): PhotoboxProduct? = json.decodeFromStream(
        PhotoboxProduct.serializer().nullable,
        stream
    )
}
