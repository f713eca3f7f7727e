/*
 * Serializable photobook settings for a template request, built from a domain Photobook plus a
 * separately supplied page count.
 */
package de.sellato.myposterapp.core.model.domain.photobook.api

import de.sellato.myposterapp.core.model.domain.photobook.Photobook
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPaper
import kotlinx.serialization.Serializable

@Serializable
class PhotobookTemplateRequestPhotobook(
        val printing: String,
        val cover: String,
        val binding: String,
        val paper: PhotobookPaper,
        val format: String,
        val pageCount: Int
) {

    companion object {
        /**
         * Copies printing, cover, binding, paper and format unchanged from the Photobook.
         * pageCount comes only from the argument, never from the Photobook.
         */
        fun fromPhotobook(photobook: Photobook, pageCount: Int) = PhotobookTemplateRequestPhotobook(
                photobook.printing,
                photobook.cover,
                photobook.binding,
                photobook.paper,
                photobook.format,
                pageCount
        )
    }
}
