/*
 * Lists the punching shapes under fixed lowercase wire names; each toString returns that same
 * name, so printed and serialized values match.
 */
package de.sellato.myposterapp.canvas.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class PunchingType {
    /**
     * Decoding also maps an empty string to OHNE, as long as the Json instance uses alternative
     * names.
     */
    @SerialName(TYPE_OHNE) @JsonNames("") OHNE {
        override fun toString() = TYPE_OHNE
    },

    @SerialName(TYPE_RUNDE_ECKEN) RUNDE_ECKEN {
        override fun toString() = TYPE_RUNDE_ECKEN
    },

    @SerialName(TYPE_WELLENFORM) WELLENFORM {
        override fun toString() = TYPE_WELLENFORM
    },

    @SerialName(TYPE_HERZECKEN) HERZECKEN {
        override fun toString() = TYPE_HERZECKEN
    };

    companion object {
        const val TYPE_OHNE = "ohne"
        const val TYPE_RUNDE_ECKEN = "runde-ecken"
        const val TYPE_WELLENFORM = "wellenform"
        const val TYPE_HERZECKEN = "herzecken"
    }
}
