/*
 * Builds the photobook section of a template request from a domain Photobook.
 */
package de.sellato.myposterapp.core.type.api.photobook

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.photobook.Photobook
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookPaper

/**
 * All fields are private and exist only for Gson to serialize under the shown keys.
 */
class PhotobookTemplateRequestPhotobook(
    @SerializedName("printing") private val printing: String,
    @SerializedName("cover") private val cover: String,
    @SerializedName("binding") private val binding: String,
    @SerializedName("paper") private val paper: PhotobookPaper,
    @SerializedName("format") private val format: String,
    @SerializedName("pageCount") private val pageCount: Int
) {
    companion object {
        /**
         * Copies printing, cover, binding, paper and format from the photobook, but takes
         * pageCount from the caller, so the caller decides the page count that is sent.
         */
        fun fromPhotobook(photobook: Photobook, pageCount: Int) =
            PhotobookTemplateRequestPhotobook(
                photobook.printing,
                photobook.cover,
                photobook.binding,
                photobook.paper,
                photobook.format,
                pageCount
            )
    }
}
