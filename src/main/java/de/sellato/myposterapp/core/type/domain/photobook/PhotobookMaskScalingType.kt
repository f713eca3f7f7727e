/*
 * Lists the mask scaling modes that Gson maps from the lowercase JSON strings free, proportional,
 * grid, spread and uniform.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

enum class PhotobookMaskScalingType
{
    @SerializedName("free") FREE,

    @SerializedName("proportional") PROPORTIONAL,

    @SerializedName("grid") GRID,

    @SerializedName("spread") SPREAD,

    @SerializedName("uniform") UNIFORM
}
