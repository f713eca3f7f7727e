/*
 * Serializable description of one image in a template request. The companion builds it from a
 * domain Image, so callers map their image lists through fromImage.
 */
package de.sellato.myposterapp.core.model.domain.photobook.api

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.image.Image
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * width and height are written under the JSON names imageWidth and imageHeight, and dateCreated is
 * encoded by DateSerializer.
 */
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
         * Takes idExternal from instanceId, width and height from image.size, and dateCreated from
         * timestamp.
         */
        fun fromImage(image: Image) = PhotobookTemplateRequestImage(
                image.instanceId,
                image.size.width,
                image.size.height,
                image.timestamp
        )
    }
}
