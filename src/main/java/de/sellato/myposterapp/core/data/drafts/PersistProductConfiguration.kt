/*
 * Saves a Product to ObjectStorage under the given key as JSON and returns whatever persist
 * returns for that write.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.order.model.Product
import kotlinx.serialization.json.encodeToStream

fun ObjectStorage.persistProductConfiguration(key: String, product: Product) =
    persist(key, product) { output ->
        json.encodeToStream(Product.serializer(), product, output)
    }
