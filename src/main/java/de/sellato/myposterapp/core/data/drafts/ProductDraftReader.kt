/*
 * Loads the product draft stored under PRODUCT_DRAFT. If getStream throws FileNotFoundException,
 * the error is logged and null is returned; any other exception propagates.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.order.model.Product
import timber.log.Timber
import java.io.FileNotFoundException

fun ObjectStorage.readProductDraft(): Product? {
  val key = "PRODUCT_DRAFT"
  return try {
    getStream(
        key,
        false,
        ProductConfigurationDecoder,
    )
  } catch (error: FileNotFoundException) {
    Timber.e(error, "ObjectPersistence could not find file with key $key.")
    null
  }
}
