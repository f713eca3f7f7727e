/*
 * Lists three photowall sizes, each serialized as the same one-letter code its toString returns,
 * while getLongName gives the full word for that constant.
 */
package de.sellato.myposterapp.core.model.domain.photowall

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotowallSize {
    @SerialName("s")
    SMALL {
        override fun getLongName(): String = "small"
        override fun toString() = "s"
    },

    @SerialName("m")
    MEDIUM {
        override fun getLongName(): String = "medium"
        override fun toString() = "m"
    },

    @SerialName("l")
    LARGE {
        override fun getLongName(): String = "large"
        override fun toString() = "l"
    };

    abstract fun getLongName(): String
}
