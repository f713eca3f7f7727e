/*
 * Stores photobooks under the "KEY_PHOTOBOOKS" key, handing ObjectStorage.persist the list
 * together with a JSON stream writer built from that same list.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook

suspend fun ObjectStorage.persistPhotobooks(photobooks: ArrayList<CustomerPhotobook>) {
    persist(
        "KEY_PHOTOBOOKS",
        photobooks,
        PhotobooksStreamWriter(photobooks)
    )
}
