/*
 * Gson model of a format group, holding its type name, aspect ratio and the names of the grids
 * recommended for it.
 */
package de.sellato.myposterapp.core.type.domain.collage

import com.google.gson.annotations.SerializedName

data class CollageFormatGroup(
    @SerializedName("format_group")
    val type: String,
    @SerializedName("aspect_ratio")
    val aspectRatio: Float,
    @SerializedName("recommended_grid_names")
    val recommendedGridsNames: Set<String>,
)
