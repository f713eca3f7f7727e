/*
 * Holds a multiplier and a ratio range from min to max, read from JSON; a key missing from the
 * JSON leaves its field at 0.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName

class Suitability {

    @SerializedName("factor_multiplier")
    var multiplier: Float = 0.toFloat()
        private set

    @SerializedName("ratio_from")
    var min: Float = 0.toFloat()
        private set

    @SerializedName("ratio_to")
    var max: Float = 0.toFloat()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Suitability) {
            return false
        }
        // Float.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // how Float.hashCode treats them below.
        return multiplier.compareTo(other.multiplier) == 0 &&
                min.compareTo(other.min) == 0 &&
                max.compareTo(other.max) == 0
    }

    override fun hashCode(): Int {
        return (multiplier.hashCode() * 31 + min.hashCode()) * 31 + max.hashCode()
    }

    override fun toString(): String {
        return "Suitability(multiplier=$multiplier, min=$min, max=$max)"
    }
}
