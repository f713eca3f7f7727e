/*
 * Decodes a Product from a JSON stream with the nullable serializer, so a stored JSON null yields
 * null rather than an error. readProductDraft hands it to getStream.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.order.model.Product
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream
import java.io.InputStream

object ProductConfigurationDecoder : (InputStream) -> Product? {

  override fun invoke(stream: InputStream): Product? {
    json.serializersModule
    return json.decodeFromStream(Product.serializer().nullable, stream)
  }
}
