/*
 * Lists the three photobook page shapes, each with its aspect ratio and a toString equal to its
 * serial name. JSON decoding also accepts camelCase alternative names for the two DIN shapes.
 */
package de.sellato.myposterapp.photobook.model

import kotlin.math.sqrt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class PhotobookOrientation {

    @SerialName("din-portrait")
    @JsonNames("dinPortrait")
    DIN_PORTRAIT {
        override val aspectRatio: Double
            get() = 1 / sqrt(2.0)

        override fun toString(): String {
            return "din-portrait"
        }
    },

    @SerialName("din-landscape")
    @JsonNames("dinLandscape")
    DIN_LANDSCAPE {
        override val aspectRatio: Double
            get() = sqrt(2.0)

        override fun toString(): String {
            return "din-landscape"
        }
    },

    @SerialName("square")
    SQUARE {
        override val aspectRatio: Double
            get() = 1.0

        override fun toString(): String {
            return "square"
        }
    };

    /**
     * Portrait is 1/√2 ≈ 0.707 and landscape is √2 ≈ 1.414, each the reciprocal of the other,
     * following the DIN paper side ratio; square is 1.0.
     */
    abstract val aspectRatio: Double
}
