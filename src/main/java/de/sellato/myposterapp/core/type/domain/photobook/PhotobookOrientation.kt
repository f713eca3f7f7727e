/*
 * Defines three page orientations. Each has a fixed aspect ratio and a toString that returns its
 * primary JSON key.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

import kotlin.math.sqrt

enum class PhotobookOrientation
{
    // When reading, Gson also accepts the camelCase alternate "dinPortrait", but it always writes
    // the hyphenated value.
    @SerializedName( value = "din-portrait", alternate = ["dinPortrait"] )
    DIN_PORTRAIT
    {
        // This is 1/√2 ≈ 0.7071. DIN_LANDSCAPE returns the reciprocal, √2 ≈ 1.4142, and SQUARE
        // returns 1.0.
        override val aspectRatio: Double get() = 1.0 / sqrt(2.0)

        override fun toString() = "din-portrait"
    },

    @SerializedName( value = "din-landscape", alternate = ["dinLandscape"] )
    DIN_LANDSCAPE
    {
        override val aspectRatio: Double get() = sqrt(2.0)

        override fun toString() = "din-landscape"
    },

    @SerializedName("square")
    SQUARE
    {
        override val aspectRatio: Double get() = 1.0

        override fun toString() = "square"
    };

    abstract val aspectRatio: Double
}
