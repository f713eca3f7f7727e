/*
 * Function object that writes the photobook list it was given to a stream as a JSON array, using
 * the shared json configuration. The list is kept as a reference, so its contents at the moment
 * invoke runs are what gets written.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook

import java.io.OutputStream

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.encodeToStream

internal class PhotobooksStreamWriter(
    private val photobooks: ArrayList<CustomerPhotobook>
) : (OutputStream) -> Unit {
    override fun invoke(stream: OutputStream) {
        json.encodeToStream(ListSerializer(CustomerPhotobook.serializer()), photobooks, stream)
    }
}
