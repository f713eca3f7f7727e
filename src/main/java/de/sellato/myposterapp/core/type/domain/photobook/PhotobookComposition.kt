/*
 * Holds the form of a photobook project that Gson maps to and from JSON keys.
 * PhotobookConfiguration.toComposition builds it from a configuration, leaving out the template,
 * production time and unused images.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PhotobookComposition(
    @SerializedName("id") val id: Int?,
    @SerializedName("version") val version: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("dateStarted") val dateStarted: Date,
    @SerializedName("name") val name: String,
    @SerializedName("platformTracking") val platformTracking: String?,
    @SerializedName("wasRocketModeUsed") val wasRocketModeUsed: Boolean?,
    @SerializedName("photobook") val photobook: PhotobookInfo,
    @SerializedName("pages") val pages: List<PhotobookPage>
)
