/*
 * Lists the virtual product kinds; each type string repeats the name used for its JSON value.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName

enum class VirtualProductType {
    @SerializedName("collage")
    COLLAGE {
        override val type
            get() = "collage"
    },
    @SerializedName("photowall")
    PHOTO_WALL {
        override val type
            get() = "photowall"
    };

    abstract val type: String
}
