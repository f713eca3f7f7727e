/*
 * Writes the captured card list to the stream it receives as a JSON array, using the shared json
 * configuration.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.util.serialization.json
import java.io.OutputStream
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.encodeToStream

class CardsEncoder(private val value: List<CustomerCard>) : (OutputStream) -> Unit {
    /**
     * Each call encodes the list again, so one encoder can be handed several streams.
     */
    override fun invoke(stream: OutputStream) =
        json.encodeToStream(ListSerializer(CustomerCard.serializer()), value, stream)
}
