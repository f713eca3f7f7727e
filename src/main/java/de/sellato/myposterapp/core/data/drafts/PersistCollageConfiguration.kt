/*
 * Saves a Collage to ObjectStorage under a key the caller chooses; persist supplies the output
 * stream and the lambda writes the collage to it as JSON.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.model.domain.collage.Collage
import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.serialization.json.encodeToStream

fun ObjectStorage.persistCollageConfiguration(key: String, collage: Collage) = persist(key, collage) { output ->
    json.encodeToStream(Collage.serializer(), collage, output)
}
