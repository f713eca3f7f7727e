/*
 * Groups the designs and the optional cliparts that a template carries under its assets key.
 */
package de.sellato.myposterapp.core.type.api.photobook

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookClipart
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookDesign

class PhotobookAssets(
    @SerializedName("designs") val designs: List<PhotobookDesign>,
    @SerializedName("cliparts") val cliparts: List<PhotobookClipart>?
)
