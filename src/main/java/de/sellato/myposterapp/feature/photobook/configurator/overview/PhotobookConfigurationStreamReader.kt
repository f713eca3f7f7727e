/*
 * Decodes a PhotobookConfiguration from JSON read from an input stream, using the shared json
 * instance.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

import de.sellato.myposterapp.core.common.serialization.json
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration

import kotlinx.serialization.json.decodeFromStream

import java.io.InputStream

class PhotobookConfigurationStreamReader : (InputStream) -> PhotobookConfiguration {

    override fun invoke(stream: InputStream): PhotobookConfiguration {
        // The target type comes from the declared return type; malformed or mismatched JSON makes
        // decodeFromStream throw.
        return json.decodeFromStream(stream)
    }
}
