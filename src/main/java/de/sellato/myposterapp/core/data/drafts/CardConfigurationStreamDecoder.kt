/*
 * Decodes a card configuration from a JSON input stream with the shared json instance. The
 * nullable serializer maps a stored JSON null to no configuration.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.util.serialization.json

import java.io.InputStream

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

internal object CardConfigurationStreamDecoder : (@JvmSuppressWildcards InputStream) -> CardConfiguration? {
    /**
     * The stream is read synchronously, and the suppression only hides the IDE's blocking-call
     * warning.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    override fun invoke(stream: InputStream): CardConfiguration? =
        json.decodeFromStream(CardConfiguration.serializer().nullable, stream)
}
