/*
 * Serializes the held configuration as JSON, through the shared json instance, into the stream it
 * is invoked with; a null configuration is written as JSON null.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.common.serialization.json
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import java.io.OutputStream
import kotlinx.serialization.json.encodeToStream

private class ConfigurationStreamWriter(
    private val value: PhotobookConfiguration?,
) : (OutputStream) -> Unit {
    override fun invoke(stream: OutputStream) {
        json.encodeToStream(value, stream)
    }
}
