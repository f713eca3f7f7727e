/*
 * Decodes a collage draft from a JSON stream with the shared json instance; the nullable
 * serializer lets a literal null decode to null instead of failing.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.model.domain.collage.Collage
import de.sellato.myposterapp.core.util.serialization.json

import java.io.InputStream

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

object CollageConfigurationDecoder : (InputStream) -> Collage? {
    override fun invoke(stream: InputStream): Collage? = json.decodeFromStream(Collage.serializer().nullable,
        stream)
}
