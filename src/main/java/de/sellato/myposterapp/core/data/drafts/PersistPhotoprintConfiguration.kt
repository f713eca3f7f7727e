/*
 * Saves a photoprint draft, typed as PhotoboxProduct, to ObjectStorage under the given key,
 * encoding it as JSON with the PhotoboxProduct serializer.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.order.model.PhotoboxProduct
import kotlinx.serialization.json.encodeToStream

fun ObjectStorage.persistPhotoprintConfiguration(key: String, product: PhotoboxProduct) =
    persist(key, product) { output ->
        json.encodeToStream(PhotoboxProduct.serializer(), product, output)
    }
