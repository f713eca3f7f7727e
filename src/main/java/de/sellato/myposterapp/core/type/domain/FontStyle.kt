/*
 * Maps each JSON style name to an Android Typeface style constant through a per-entry override of
 * androidFontStyle.
 */
package de.sellato.myposterapp.core.type.domain

import android.graphics.Typeface
import com.google.gson.annotations.SerializedName

enum class FontStyle {
    /**
     * Gson matches the string "normal" to REGULAR, not the constant's own name.
     */
    @SerializedName("normal") REGULAR {
        override val androidFontStyle = Typeface.NORMAL
    },
    @SerializedName("bold") BOLD {
        override val androidFontStyle = Typeface.BOLD
    },
    @SerializedName("italic") ITALIC {
        override val androidFontStyle = Typeface.ITALIC
    };

    abstract val androidFontStyle: Int
}
