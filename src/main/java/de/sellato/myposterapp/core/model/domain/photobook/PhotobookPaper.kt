/*
 * Lists the three paper finishes of a photobook; each constant's toString returns the same
 * lowercase text as its serialized name.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotobookPaper {
    @SerialName("standard")
    STANDARD {
        override fun toString() ="standard"
    },
    @SerialName("glaenzend")
    GLAENZEND {
        override fun toString() ="glaenzend"
    },
    @SerialName("matt")
    MATT {
        override fun toString() ="matt"
    },
}
