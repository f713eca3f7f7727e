/*
 * Saves a PhotobookConfiguration to ObjectStorage, encoding it as JSON with the shared json
 * instance.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import kotlinx.serialization.json.encodeToStream

/**
 * The key is fixed, so every photobook call writes to the same storage entry rather than one the
 * caller chooses.
 */
fun ObjectStorage.persistPhotobookConfiguration(configuration: PhotobookConfiguration) =
    persist("PHOTOBOOK_DRAFT", configuration) { output ->
        json.encodeToStream(PhotobookConfiguration.serializer(), configuration, output)
    }
