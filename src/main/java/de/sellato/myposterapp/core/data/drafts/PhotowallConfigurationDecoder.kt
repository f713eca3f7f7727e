/*
 * Reads one PhotowallConfiguration from a JSON stream, using the shared json instance. It is the
 * decoder that readPhotowallDraft hands to getStream.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream
import java.io.InputStream

object PhotowallConfigurationDecoder : (InputStream) -> PhotowallConfiguration? {

  override fun invoke(stream: InputStream): PhotowallConfiguration? {
    json.serializersModule
    // The nullable serializer lets a stored JSON null decode to a null result instead of failing.
    return json.decodeFromStream(PhotowallConfiguration.serializer().nullable, stream)
  }
}
