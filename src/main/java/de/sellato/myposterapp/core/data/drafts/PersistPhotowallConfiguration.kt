/*
 * Saves a PhotowallConfiguration to ObjectStorage under the caller's key; the lambda passed to
 * persist encodes it as JSON onto the stream persist provides.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.serialization.json.encodeToStream

fun ObjectStorage.persistPhotowallConfiguration(key: String, configuration: PhotowallConfiguration) =
    persist(key, configuration) { output ->
        json.encodeToStream(PhotowallConfiguration.serializer(), configuration, output)
    }
