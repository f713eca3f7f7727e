/*
 * Defines a fixed set of bundled photobox fonts that implement the shared Font interface. Each
 * constant carries a postscript name, a family, a character limit and a size, and gives its own
 * display label. The asset path is built from the constant's name, and every entry reports itself
 * as local, with no italic or bold variant. Parceling stores only the constant name, and the
 * creator turns it back into the same constant.
 */
package de.sellato.myposterapp.core.model.domain.photobox

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.text.Font
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class PhotoboxFont(
    override val postscriptName: String,
    override val fontFamily: String,
    val maxLength: Int,
    val size: Int
) : Font, Parcelable {
    NUNITO(
        postscriptName = "nunito-v8-latin-regular",
        fontFamily = "nunito-v8-latin-regular",
        maxLength = 34,
        size = 13
    ) {
        // Each constant overrides toString with a readable label, while parceling and the derived
        // filename still use the enum name.
        override fun toString() = "Nunito"
    },
    /**
     * Lets kotlinx.serialization JSON decoding accept "Amatic SC" as well as the constant name
     * AMATIC_SC for this entry.
     */
    @JsonNames("Amatic SC")
    AMATIC_SC(
        postscriptName = "amatic-sc-v9-latin-700",
        fontFamily = "amatic-sc-v9-latin-700",
        maxLength = 72,
        size = 14
    ) {
        override fun toString() = "Amatic SC"
    },
    FREDERICKA_THE_GREAT(
        postscriptName = "fredericka-the-great-v5-latin-regular",
        fontFamily = "fredericka-the-great-v5-latin-regular",
        maxLength = 44,
        size = 13
    ) {
        override fun toString() = "Fredericka the Great"
    },
    DROID_SANS(
        postscriptName = "droid-sans-v6-latin-regular",
        fontFamily = "droid-sans-v6-latin-regular",
        maxLength = 44,
        size = 13
    ) {
        override fun toString() = "Droid Sans"
    },
    ARCHITECTS_DAUGHTER(
        postscriptName = "architects-daughter-v6-latin-regular",
        fontFamily = "architects-daughter-v6-latin-regular",
        maxLength = 38,
        size = 14
    ) {
        override fun toString() = "Architects Daughter"
    },
    BUNGEE_SHADE(
        postscriptName = "bungee-shade-v2-latin-regular",
        fontFamily = "bungee-shade-v2-latin-regular",
        maxLength = 38,
        size = 14
    ) {
        override fun toString() = "Bungee Shade"
    },
    QUESTRIAL(
        postscriptName = "questrial-v6-latin-regular",
        fontFamily = "questrial-v6-latin-regular",
        maxLength = 40,
        size = 13
    ) {
        override fun toString() = "Questrial"
    },
    JURA(
        postscriptName = "jura-v7-latin-regular",
        fontFamily = "jura-v7-latin-regular",
        maxLength = 40,
        size = 14
    ) {
        override fun toString() = "Jura"
    },
    CINZEL(
        postscriptName = "cinzel-v4-latin-regular",
        fontFamily = "cinzel-v4-latin-regular",
        maxLength = 36,
        size = 14
    ) {
        override fun toString() = "Cinzel"
    },
    VAST_SHADOW(
        postscriptName = "vast-shadow-v6-latin-regular",
        fontFamily = "vast-shadow-v6-latin-regular",
        maxLength = 28,
        size = 13
    ) {
        override fun toString() = "Vast Shadow"
    };

    /**
     * The path comes from the enum name, lowercased with underscores removed. For example,
     * FREDERICKA_THE_GREAT becomes "fonts/frederickathegreat", so renaming a constant changes the
     * asset it points to.
     */
    override val filename = "fonts/${name.lowercase().replace("_", "")}"
    override val isRemote = false
    override val hasItalic = false
    override val hasBold = false

    override fun describeContents() = 0

    /**
     * Only the constant name is written, so the constant's other properties come back from the
     * enum itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoboxFont> = object : Parcelable.Creator<PhotoboxFont> {
            // valueOf throws if the stored name matches no constant, and the !! throws if the
            // parcel holds a null string here.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<PhotoboxFont>(size)
        }
    }
}
