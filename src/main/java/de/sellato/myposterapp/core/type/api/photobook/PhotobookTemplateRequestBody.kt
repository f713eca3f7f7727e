/*
 * Forms the JSON body of a template request. Gson writes it from private fields that have no
 * getters.
 */
package de.sellato.myposterapp.core.type.api.photobook

import com.google.gson.annotations.SerializedName

import java.util.Date

class PhotobookTemplateRequestBody(
    @SerializedName("photobook") private val photobook: PhotobookTemplateRequestPhotobook,
    @SerializedName("templateId") private val templateId: Int,
    @SerializedName("images") private val images: List<PhotobookTemplateRequestImage>,
    @SerializedName("coverImages") private val coverImages: List<PhotobookTemplateRequestImage>,
    @SerializedName("uuid") private val uuid: String,
    @SerializedName("dateStarted") private val dateStarted: Date
) {
    /**
     * This is not a constructor parameter, so every body is serialized with withText set to true.
     */
    @SerializedName("flags") private val flags = mapOf("withText" to true)
}
