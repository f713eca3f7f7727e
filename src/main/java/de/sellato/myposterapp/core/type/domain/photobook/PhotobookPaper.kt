/*
 * Lists the paper options read by Gson from lowercase keys. Each toString returns that key, while
 * name still gives the uppercase constant that parcels use.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

enum class PhotobookPaper
{
    @SerializedName("standard")
    STANDARD
    {
        override fun toString() = "standard"
    },

    @SerializedName("glaenzend")
    GLAENZEND
    {
        override fun toString() = "glaenzend"
    },

    @SerializedName("matt")
    MATT
    {
        override fun toString() = "matt"
    }
}
