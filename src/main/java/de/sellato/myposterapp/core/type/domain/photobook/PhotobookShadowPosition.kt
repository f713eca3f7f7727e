/*
 * Lists the four corners a shadow can sit at, read by Gson from hyphenated keys such as
 * "top-left".
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

enum class PhotobookShadowPosition
{
    @SerializedName("top-left")
    TOP_LEFT,

    @SerializedName("top-right")
    TOP_RIGHT,

    @SerializedName("bottom-left")
    BOTTOM_LEFT,

    @SerializedName("bottom-right")
    BOTTOM_RIGHT
}
