/*
 * Lists the photobox product types, each with a short SKU code and whether it comes boxed.
 */
package de.sellato.myposterapp.core.type.domain.photobox

import com.google.gson.annotations.SerializedName

/**
 * The Gson names match each constant's toString label. Only PHOTOBOX_SMALL reports boxed as true.
 */
enum class PhotoboxType {
    @SerializedName("small")
    PHOTOBOX_SMALL {
        override fun getSku(): String {
            return "sml"
        }

        override val boxed: Boolean
            get() = true

        override fun toString(): String {
            return "small"
        }
    },

    @SerializedName("photoprint")
    PHOTOPRINT {
        override fun getSku(): String {
            return "prt"
        }

        override val boxed: Boolean
            get() = false

        override fun toString(): String {
            return "photoprint"
        }
    };

    abstract fun getSku(): String
    abstract val boxed: Boolean
}
