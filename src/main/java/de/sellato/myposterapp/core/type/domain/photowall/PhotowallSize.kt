/*
 * Lists the three photowall sizes. Each value maps to a one-letter JSON code through Gson, returns
 * that same letter from toString, and gives a spelled-out word through longName.
 */
package de.sellato.myposterapp.core.type.domain.photowall

import com.google.gson.annotations.SerializedName

enum class PhotowallSize {
    @SerializedName("s")
    SMALL {
        override val longName: String
            get() = "small"

        override fun toString(): String {
            return "s"
        }
    },
    @SerializedName("m")
    MEDIUM {
        override val longName: String
            get() = "medium"

        override fun toString(): String {
            return "m"
        }
    },
    @SerializedName("l")
    LARGE {
        override val longName: String
            get() = "large"

        override fun toString(): String {
            return "l"
        }
    };

    /**
     * Each constant overrides this to give a lowercase word, for example "medium" for MEDIUM. The
     * short letter code comes from toString instead.
     */
    abstract val longName: String

    companion object {
        private val values = values()
    }
}
