/*
 * Turns a domain Image into the JSON shape expected for each image in a template request.
 */
package de.sellato.myposterapp.core.type.api.photobook

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.Image

import java.util.Date

class PhotobookTemplateRequestImage(
    @SerializedName("idExternal") private val idExternal: String,
    @SerializedName("imageWidth") private val width: Int,
    @SerializedName("imageHeight") private val height: Int,
    @SerializedName("dateCreated") private val dateCreated: Date
) {
    companion object {
        /**
         * Copies the image's instanceId, width and height. A null timestamp falls back to Date(),
         * the moment this call runs.
         */
        fun fromImage(image: Image) = PhotobookTemplateRequestImage(
            image.instanceId,
            image.size.width,
            image.size.height,
            image.timestamp ?: Date()
        )
    }
}
