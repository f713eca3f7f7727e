/*
 * Saves a PhotoboxProduct to ObjectStorage under the given key; persist supplies the output stream
 * and the lambda writes the product to it as JSON.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.order.model.PhotoboxProduct
import kotlinx.serialization.json.encodeToStream

fun ObjectStorage.persistPhotoboxConfiguration(key: String, product: PhotoboxProduct) =
    persist(key, product) { output ->
        json.encodeToStream(PhotoboxProduct.serializer(), product, output)
    }
