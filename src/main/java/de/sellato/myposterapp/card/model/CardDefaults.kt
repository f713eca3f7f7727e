/*
 * Card-specific canvas defaults: the three CanvasDefaults properties plus a logo source and
 * decoration path, serializable with kotlinx.serialization and passable between Android components
 * as a Parcelable.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasDefaults
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class CardDefaults(
        override val fontFamily: String,
        override val fontColor: String,
        override val placeholderText: String,
        val canvasLogoSrc: String,
        val canvasDecorationPath: String
) : CanvasDefaults, Parcelable
