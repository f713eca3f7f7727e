/*
 * Lists the kinds of virtual product. Each constant sets `type` to the same string as its
 * `@SerialName`, so the code used in JSON and the code read in Kotlin agree.
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VirtualProductType {
    @SerialName("collage")
    COLLAGE {
        override val type: String = "collage"
    },
    @SerialName("photowall")
    PHOTO_WALL {
        override val type: String = "photowall"
    },
    @SerialName("geo-tagged-auto")
    PHOTO_CLUSTERS_AUTO {
        override val type: String = "geo-tagged-auto"
    },
    @SerialName("geo-tagged-manual")
    PHOTO_CLUSTERS_MANUAL {
        override val type: String = "geo-tagged-manual"
    },
    @SerialName("cooperation")
    COOPERATION {
        override val type: String = "cooperation"
    };

    abstract val type: String
}
