/*
 * Lists the three photobook page shapes with their aspect ratios. @SerialName gives the JSON name,
 * which toString repeats, while @JsonNames also lets the camelCase form decode.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import kotlin.math.sqrt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class PhotobookOrientation {

    @SerialName("din-portrait")
    @JsonNames("dinPortrait")
    DIN_PORTRAIT {
        // 1 / sqrt(2.0) is about 0.707, the DIN paper side ratio; landscape uses its inverse,
        // about 1.414.
        override fun getAspectRatio() = 1 / sqrt(2.0)

        override fun toString(): String {
            return "din-portrait"
        }
    },

    @SerialName("din-landscape")
    @JsonNames("dinLandscape")
    DIN_LANDSCAPE {
        override fun getAspectRatio() = sqrt(2.0)

        override fun toString(): String {
            return "din-landscape"
        }
    },

    @SerialName("square")
    SQUARE {

        override fun getAspectRatio(): Double = 1.0

        override fun toString(): String {
            return "square"
        }
    };

    abstract fun getAspectRatio(): Double
}
