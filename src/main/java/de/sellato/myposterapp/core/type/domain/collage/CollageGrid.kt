/*
 * Gson model of a grid with width, height and slots, where the name and slot list are nullable and
 * may be missing.
 */
package de.sellato.myposterapp.core.type.domain.collage

import com.google.gson.annotations.SerializedName

data class CollageGrid(
    @SerializedName("name")
    var name: String?,
    @SerializedName("width")
    var width: Int,
    @SerializedName("height")
    var height: Int,
    @SerializedName("slots")
    var slots: List<CollageSlot>?,
)
