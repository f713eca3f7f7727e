/*
 * Pairs a grid name with a format group name; both are mutable and default to null.
 */
package de.sellato.myposterapp.core.type.domain.collage

import com.google.gson.annotations.SerializedName

data class CollageTopseller(
  @SerializedName("grid_name") var gridName: String? = null,
  @SerializedName("format_group") var formatGroupType: String? = null
)
