/*
 * Maps each serialized font style to its Typeface style constant, so JSON "normal" becomes
 * Typeface.NORMAL.
 */
package de.sellato.myposterapp.core.model.domain.text

import android.graphics.Typeface
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FontStyle {
    @SerialName("normal")
    REGULAR {
        override val androidFontStyle = Typeface.NORMAL
    },

    @SerialName("bold")
    BOLD {
        override val androidFontStyle = Typeface.BOLD
    },

    @SerialName("italic")
    ITALIC {
        override val androidFontStyle = Typeface.ITALIC
    };

    /**
     * Abstract, so every constant must supply its own value and a new style won't compile without
     * one.
     */
    abstract val androidFontStyle: Int
}
