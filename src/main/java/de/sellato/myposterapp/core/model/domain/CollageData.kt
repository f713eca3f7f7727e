/*
 * Holds collage configuration decoded with kotlinx.serialization, with snake_case JSON keys mapped
 * onto property names, and offers derived getters that turn hex color strings into ints and bundle
 * the four margin settings into a CollageParameters.
 */
package de.sellato.myposterapp.core.model.domain

import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.model.domain.collage.CollageFormatGroup
import de.sellato.myposterapp.core.model.domain.collage.CollageGrid
import de.sellato.myposterapp.core.model.domain.collage.CollageTopseller
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CollageData(
    val topsellers: List<CollageTopseller>,
    @SerialName("format_groups")
    val formatGroups: List<CollageFormatGroup>,
    val grids: List<CollageGrid>,
    @SerialName("background_colors")
    val backgroundColors: List<String>,
    @SerialName("text_colors")
    val textColors: List<String>,
    @SerialName("margin_inside")
    val defaultInnerMargin: Float,
    @SerialName("margin_outside")
    val defaultOuterMargin: Float,
    @SerialName("margin_minimum")
    val minMargin: Float,
    @SerialName("margin_scale_factor")
    val marginScaleFactor: Int,
) {
    /**
     * Recomputed on every read with no caching, so the result keeps the size and order of
     * backgroundColors.
     */
    val backgroundColorInts: List<Int>
        get() = backgroundColors.map(ColorHelpers::hexToInt)

    val textColorInts: List<Int>
        get() = textColors.map(ColorHelpers::hexToInt)

    /**
     * A new object is built on each read, and its arguments are passed by position in inner,
     * outer, minimum and scale-factor order.
     */
    val parameters: CollageParameters
        get() = CollageParameters(
            defaultInnerMargin,
            defaultOuterMargin,
            minMargin,
            marginScaleFactor,
        )

    companion object {
        const val DEFAULT_GRID = "grid-010-044"
    }
}
