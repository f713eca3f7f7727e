/*
 * The visual style of a canvas line, made of a color string, end cap, line type, integer opacity
 * and a refinement flag that defaults to false.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CanvasLineStyle(
	val color: String,
	val lineCap: CanvasLineCap,
	val lineType: CanvasLineType,
	val opacity: Int,
	val hasRefinement: Boolean = false
) : Parcelable
