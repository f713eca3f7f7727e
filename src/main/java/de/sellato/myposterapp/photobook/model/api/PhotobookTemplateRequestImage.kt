/*
 * Serializable image entry for photobook template requests, built from a domain Image through the
 * companion factory.
 */
package de.sellato.myposterapp.photobook.model.api

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.image.Image
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhotobookTemplateRequestImage(
    val idExternal: String,

    @SerialName("imageWidth")
    val width: Int,
    @SerialName("imageHeight")
    val height: Int,

    @Serializable(with = DateSerializer::class)
    val dateCreated: Date
) {
    companion object {
        /**
         * Maps the Image's instanceId to idExternal, splits its size into width and height, and
         * takes its timestamp as dateCreated.
         */
        fun fromImage(image: Image) =
            PhotobookTemplateRequestImage(
                idExternal = image.instanceId,
                width = image.size.width,
                height = image.size.height,
                dateCreated = image.timestamp
            )
    }
}
