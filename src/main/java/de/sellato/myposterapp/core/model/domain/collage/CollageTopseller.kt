/*
 * Pairs a grid name with a format group type, serialized under snake_case keys.
 */
package de.sellato.myposterapp.core.model.domain.collage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CollageTopseller(
        @SerialName("grid_name") val gridName: String,
        @SerialName("format_group") val formatGroupType: String,
)
