/*
 * Holds a template as Gson reads it: its page designs come from the pages key, alongside its
 * assets. Version is read but private.
 */
package de.sellato.myposterapp.core.type.api.photobook

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookDesign

class PhotobookTemplate(
    @SerializedName("id") val id: Int,
    @SerializedName("version") private val version: String,
    @SerializedName("pages") val pageDesigns: List<PhotobookDesign>,
    @SerializedName("assets") val assets: PhotobookAssets
)
