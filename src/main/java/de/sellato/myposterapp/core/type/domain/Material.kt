/*
 * Describes a printable material parsed by Gson and passed between Android components as a
 * Parcelable. It exposes the allowed width and height as inclusive ranges and looks up a fixed
 * depth by material type.
 */
package de.sellato.myposterapp.core.type.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.model.domain.MaterialOption
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Material(
        @SerializedName("type")
        val type: String,
        @SerializedName("format_minimum_width")
        val minWidth: Int,
        @SerializedName("format_minimum_height")
        val minHeight: Int,
        @SerializedName("format_maximum_width")
        val maxWidth: Int,
        @SerializedName("format_maximum_height")
        val maxHeight: Int,
        @SerializedName("options")
        val options: List<MaterialOption>,
        @SerializedName("topseller_formats")
        val topsellerFormats: List<Format>
) : Parcelable {

    val widthRange: IntRange
        get() = IntRange(minWidth, maxWidth)
    val heightRange: IntRange
        get() = IntRange(minHeight, maxHeight)

    /**
     * Only "leinwand" depends on the option: "leinwand-keilrahmen-25mm" gives 25.0 and any other
     * option gives 38.0. Unknown types fall back to 0.2, the same as poster.
     */
    fun getDepth(option: MaterialOption): Double = when (type) {
        "hahnemuehle", "poster" -> 0.2
        "leinwand" -> if (option.type == "leinwand-keilrahmen-25mm") 25.0 else 38.0
        "gallerybond" -> 6.0
        "aludibond" -> 3.0
        "forexplatte" -> 5.0
        "acrylglas" -> 4.0
        "echtglas" -> 4.0
        else -> 0.2
    }
}
