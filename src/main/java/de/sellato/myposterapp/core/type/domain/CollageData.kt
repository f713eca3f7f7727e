/*
 * Holds collage settings that Gson fills from the JSON keys named in the annotations. The setters
 * are private, so after parsing the data is read-only to callers. Derived properties turn the
 * margin fields into CollageParameters and the hex color strings into color ints through
 * ColorHelpers, and they recompute the result on every access. Equality and hashing cover all nine
 * stored fields.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.collage.CollageFormatGroup
import de.sellato.myposterapp.core.type.domain.collage.CollageGrid
import de.sellato.myposterapp.core.type.domain.collage.CollageTopseller
import de.sellato.myposterapp.core.util.ColorHelpers

class CollageData {
    @SerializedName("topsellers")
    var topsellers: List<CollageTopseller>? = null
        private set

    @SerializedName("format_groups")
    var formatGroups: List<CollageFormatGroup>? = null
        private set

    @SerializedName("grids")
    var grids: List<CollageGrid>? = null
        private set

    @SerializedName("background_colors")
    private var backgroundColors: List<String>? = null

    @SerializedName("text_colors")
    var textColors: List<String>? = null
        private set

    @SerializedName("margin_inside")
    private var defaultInnerMargin: Float = 0f

    @SerializedName("margin_outside")
    private var defaultOuterMargin: Float = 0f

    @SerializedName("margin_minimum")
    private var minMargin: Float = 0f

    @SerializedName("margin_scale_factor")
    private var marginScaleFactor: Int = 0

    val parameters: CollageParameters
        get() = CollageParameters(defaultInnerMargin, defaultOuterMargin, minMargin, marginScaleFactor)

    val backgroundColorInts: List<Int>
        get() = backgroundColors!!.map { ColorHelpers.hexToInt(it) }

    val textColorInts: List<Int>
        get() = textColors!!.map { ColorHelpers.hexToInt(it) }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is CollageData -> false
        (topsellers != other.topsellers ||
                formatGroups != other.formatGroups ||
                grids != other.grids ||
                backgroundColors != other.backgroundColors ||
                textColors != other.textColors ||
                defaultInnerMargin.compareTo(other.defaultInnerMargin) != 0 ||
                defaultOuterMargin.compareTo(other.defaultOuterMargin) != 0 ||
                minMargin.compareTo(other.minMargin) != 0 ||
                marginScaleFactor != other.marginScaleFactor) -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Null lists add 0, and each step multiplies by 31 before adding, so the result depends on
        // field order; any field added to equals must also be added here.
        var result = topsellers?.hashCode() ?: 0
        result = 31 * result + (formatGroups?.hashCode() ?: 0)
        result = 31 * result + (grids?.hashCode() ?: 0)
        result = 31 * result + (backgroundColors?.hashCode() ?: 0)
        result = 31 * result + (textColors?.hashCode() ?: 0)
        result = 31 * result + defaultInnerMargin.hashCode()
        result = 31 * result + defaultOuterMargin.hashCode()
        result = 31 * result + minMargin.hashCode()
        result = 31 * result + marginScaleFactor
        return result
    }

    override fun toString(): String {
        return "CollageData(topsellers=$topsellers, formatGroups=$formatGroups, grids=$grids, backgroundColors=$backgroundColors, textColors=$textColors, defaultInnerMargin=$defaultInnerMargin, defaultOuterMargin=$defaultOuterMargin, minMargin=$minMargin, marginScaleFactor=$marginScaleFactor)"
    }
}
