/*
 * Wraps an accessory type string and derives display flags from it by prefix or exact match
 * against the companion's type constants. hasStartingPrice builds on hasSizes, so changing the
 * prefixes there changes both flags.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Accessory(
    val type: String
) : Parcelable {
    /**
     * Prefix match, so both the bare base types and sized variants such as "poster-hanger-31" or
     * "aufhaenger-abstandhalter-s" count as sized.
     */
    val hasSizes: Boolean
        get() {
            return type.startsWith("aufhaenger-abstandhalter") || type.startsWith("poster-hanger")
        }

    /**
     * True for TYPE_ALU_GALERIE_AUFHAENGUNG or any sized type; e.g. "poster-hanger-22" yields true
     * through hasSizes.
     */
    val hasStartingPrice: Boolean
        get() {
            return type == TYPE_ALU_GALERIE_AUFHAENGUNG || hasSizes
        }

    val hasFormat: Boolean
        get() {
            return type == TYPE_ALU_GALERIE_AUFHAENGUNG
        }

    /**
     * Exact comparison, so any string differing from TYPE_COLLAGE_KIT returns false.
     */
    fun isCollageKit(): Boolean {
        return type == TYPE_COLLAGE_KIT
    }

    /**
     * Each sized-variant constant extends its base constant, which the prefix check in hasSizes
     * relies on.
     */
    companion object {
        const val TYPE_METALLAUFHAENGER = "aufhaenger-abstandhalter"
        const val TYPE_METALLAUFHAENGER_S = "aufhaenger-abstandhalter-s"
        const val TYPE_METALLAUFHAENGER_M = "aufhaenger-abstandhalter-m"
        const val TYPE_METALLAUFHAENGER_L = "aufhaenger-abstandhalter-l"
        const val TYPE_POSTERLEISTE = "poster-hanger"
        const val TYPE_POSTERLEISTE_22 = "poster-hanger-22"
        const val TYPE_POSTERLEISTE_31 = "poster-hanger-31"
        const val TYPE_POSTERLEISTE_41 = "poster-hanger-41"
        const val TYPE_POSTERLEISTE_46 = "poster-hanger-46"
        const val TYPE_POSTERLEISTE_51 = "poster-hanger-51"
        const val TYPE_POSTERLEISTE_61 = "poster-hanger-61"
        const val TYPE_ALU_GALERIE_AUFHAENGUNG = "alu-galerie-aufhaengung"
        const val TYPE_COLLAGE_KIT = "collage-kit-lms-travel-2020"
        const val TYPE_ACRYL_AUFSTELLER = "acryl-aufsteller"
        const val TYPE_GESCHENKBOX_PREFIX = "geschenkbox-"
        const val TYPE_GESCHENKBOX_LUXURY = "geschenkbox-luxury"
    }
}
