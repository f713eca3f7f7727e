/*
 * Serializes a Collage as JSON onto the stream it is invoked with, using the shared json instance.
 * It fits any storage call that expects an (OutputStream) -> Unit writer.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.model.domain.collage.Collage
import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.serialization.json.encodeToStream
import java.io.OutputStream

class CollageConfigurationEncoder(private val value: Collage) : (OutputStream) -> Unit {

  override fun invoke(stream: OutputStream) {
    json.serializersModule
    json.encodeToStream(Collage.serializer(), value, stream)
  }
}
