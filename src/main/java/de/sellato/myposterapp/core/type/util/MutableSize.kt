/*
 * Mutable integer width and height, zero by default, with fixed Gson field names.
 */
package de.sellato.myposterapp.core.type.util

import com.google.gson.annotations.SerializedName

data class MutableSize(
    @SerializedName("width")
    var width: Int = 0,
    @SerializedName("height")
    var height: Int = 0
)
