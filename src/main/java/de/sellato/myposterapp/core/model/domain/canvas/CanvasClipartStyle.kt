/*
 * Describes a clipart's color, opacity and optional refinement flag; the color property is
 * serialized under the key color.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CanvasClipartStyle(
    @SerialName("color") val colorString: String,
    val opacity: Int,
    val hasRefinement: Boolean?
) : Parcelable
