/*
 * Decodes an Images value from a JSON input stream with the shared json configuration, exposed as
 * a plain function.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.common.serialization.json
import de.sellato.myposterapp.core.model.domain.image.Images
import kotlinx.serialization.json.decodeFromStream
import java.io.InputStream

private object ImagesDecoder : (InputStream) -> Images {
    override fun invoke(it: InputStream): Images = json.decodeFromStream<Images>(it)
}
