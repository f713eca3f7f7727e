/*
 * Lists the photobook design variants along with their serialized names.
 */
package de.sellato.myposterapp.photobook.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotobookDesignType {
    @SerialName("design-4")
    DESIGN_4 {
        // toString returns the same text as the serial name.
        override fun toString(): String = "design-4"
    },

    @SerialName("design-2")
    DESIGN_2 {
        override fun toString(): String = "design-2"
    }
}
