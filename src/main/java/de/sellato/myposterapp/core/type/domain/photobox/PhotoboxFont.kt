/*
 * Lists the bundled photobox fonts. Each has its own size, a maximum text length and a display
 * name from toString, which also serves as the font family. Every entry is local (isRemote is
 * false) and gets its asset path from its constant name, so renaming a constant changes the file
 * it loads.
 */
package de.sellato.myposterapp.core.type.domain.photobox

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.Font

import java.util.Locale

enum class PhotoboxFont : Font {
    NUNITO {
        override val size get() = 13
        override val maxLength get() = 34

        override fun toString() = "Nunito"
    },
    /**
     * Gson writes this constant as AMATIC_SC but also accepts the display name Amatic SC when
     * reading. The other constants use only their plain names.
     */
    @SerializedName("AMATIC_SC", alternate = ["Amatic SC"])
    AMATIC_SC {
        override val size get() = 14
        override val maxLength get() = 72

        override fun toString() = "Amatic SC"
    },
    FREDERICKA_THE_GREAT {
        override val size get() = 13
        override val maxLength get() = 44

        override fun toString() = "Fredericka the Great"
    },
    DROID_SANS {
        override val size get() = 13
        override val maxLength get() = 44

        override fun toString() = "Droid Sans"
    },
    ARCHITECTS_DAUGHTER {
        override val size get() = 14
        override val maxLength get() = 38

        override fun toString() = "Architects Daughter"
    },
    BUNGEE_SHADE {
        override val size get() = 14
        override val maxLength get() = 38

        override fun toString() = "Bungee Shade"
    },
    QUESTRIAL {
        override val size get() = 13
        override val maxLength get() = 40

        override fun toString() = "Questrial"
    },
    JURA {
        override val size get() = 14
        override val maxLength get() = 40

        override fun toString() = "Jura"
    },
    CINZEL {
        override val size get() = 14
        override val maxLength get() = 36

        override fun toString() = "Cinzel"
    },
    VAST_SHADOW {
        override val size get() = 13
        override val maxLength get() = 28

        override fun toString() = "Vast Shadow"
    };

    override val isRemote get() = false
    /**
     * Example: FREDERICKA_THE_GREAT becomes fonts/frederickathegreat. Locale.ROOT keeps the
     * lowercasing independent of the device locale, so QUESTRIAL does not get a dotless i under a
     * Turkish default locale.
     */
    override val filename get() = "fonts/${name.toLowerCase(Locale.ROOT).replace("_", "")}"
    override val fontFamily: String get() = toString()
    val lineHeightMultiplier = 1f

    /**
     * This is the limit on text length for each font. The values range from 28 (VAST_SHADOW) to 72
     * (AMATIC_SC).
     */
    abstract val maxLength: Int

    abstract override val size: Int
}
