/*
 * Stateless decoder that reads a PhotobookConfiguration as JSON from the given stream with the
 * shared json instance and returns it typed as Any; malformed JSON throws from decodeFromStream.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.common.serialization.json
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import java.io.InputStream
import kotlinx.serialization.json.decodeFromStream

private object OverviewResultDecoder : (InputStream) -> Any {
    override fun invoke(stream: InputStream): Any {
        return json.decodeFromStream<PhotobookConfiguration>(stream)
    }
}
