/*
 * Serializes one CardConfiguration as JSON onto whatever stream it is invoked with. As an
 * OutputStream-to-Unit function, it is the encoder that persistCardDraft passes to persist.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.serialization.json.encodeToStream
import java.io.OutputStream

class CardConfigurationEncoder(private val value: CardConfiguration) :
    (OutputStream) -> Unit {

  override fun invoke(stream: OutputStream) {
    json.serializersModule
    json.encodeToStream(CardConfiguration.serializer(), value, stream)
  }
}
