/*
 * Holds a grid layout's id, inner and outer margins and corner radius, parcelable and
 * serializable.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CanvasGridLayout(
    val id: Int,
    val marginInside: Double,
    val marginOutside: Double,
    val cornerRadius: Double,
) : Parcelable
