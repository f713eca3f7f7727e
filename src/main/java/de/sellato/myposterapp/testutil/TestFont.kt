/*
 * Provides a fixed set of local test fonts implementing Font, none with italic or bold, whose
 * display name also serves as family and PostScript name. Each constant is parcelled by its enum
 * name and restored through CREATOR.
 */
package de.sellato.myposterapp.testutil

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.text.Font

import java.util.Locale

enum class TestFont : Font {
    DROID_SANS {
        override fun toString() = "Droid Sans"
    },
    AMATIC_SC {
        override fun toString() = "Amatic SC"
    },
    ARCHITECTS_DAUGHTER {
        override fun toString() = "Architects Daughter"
    },
    BUNGEE_SHADE {
        override fun toString() = "Bungee Shade"
    },
    CINZEL {
        override fun toString() = "Cinzel"
    },
    FREDERICKA_THE_GREAT {
        override fun toString() = "Fredericka the Great"
    },
    JURA {
        override fun toString() = "Jura"
    },
    NUNITO {
        override fun toString() = "Nunito"
    },
    QUESTRIAL {
        override fun toString() = "Questrial"
    },
    VAST_SHADOW {
        override fun toString() = "Vast Shadow"
    },
    VESPER_LIBRE {
        override fun toString() = "Vesper Libre"
    };

    /**
     * Lowercases the constant name and drops underscores, so VESPER_LIBRE gives fonts/vesperlibre.
     */
    override val filename: String get() = "fonts/${name.lowercase(Locale.ROOT).replace("_", "")}"
    override val postscriptName: String get() = fontFamily
    override val fontFamily: String get() = toString()
    override val hasItalic: Boolean get() = false
    override val hasBold: Boolean get() = false
    override val isRemote: Boolean get() = false

    override fun describeContents() = 0
    /**
     * Only the enum name is written, and createFromParcel reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(this.name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TestFont> {
            // Throws if the parcel holds no string or a name outside this enum.
            override fun createFromParcel(source: Parcel): TestFont = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<TestFont?> = arrayOfNulls(size)
        }
    }
}
