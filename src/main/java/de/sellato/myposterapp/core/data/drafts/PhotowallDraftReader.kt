/*
 * Loads the photowall draft saved under PHOTOWALL_DRAFT, decoding the stored stream with
 * PhotowallConfigurationDecoder.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import timber.log.Timber
import java.io.FileNotFoundException

fun ObjectStorage.readPhotowallDraft(): PhotowallConfiguration? {
  val key = "PHOTOWALL_DRAFT"
  return try {
    getStream(
        key,
        false,
        PhotowallConfigurationDecoder,
    )
  } catch (error: FileNotFoundException) {
    // A missing file is logged and reported as null, the same result a stored JSON null gives. Any
    // other exception from getStream propagates to the caller.
    Timber.e(error, "ObjectPersistence could not find file with key $key.")
    null
  }
}
