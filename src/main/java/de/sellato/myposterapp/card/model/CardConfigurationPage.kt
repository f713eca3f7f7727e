/*
 * Holds one card page as an immutable canvas page that can be serialized and parceled. Changing
 * its canvas through set returns a copy, and the canvas in place before the first change is kept
 * as the initial canvas.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.core.common.util.SizeF
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.math.sqrt

@Serializable
@Parcelize
data class CardConfigurationPage(
    override val id: Long,
    val pageName: String,
    val canvasName: String,
    val punching: PunchingType,
    override val canvas: ConfigurationCanvas,
    override val initialCanvas: ConfigurationCanvas? = null
) : CanvasPage<CardConfigurationPage>, Parcelable {
    override val canvasSize: SizeF
        get() = canvas.size
    /**
     * Geometric mean of width and height, so a 200 by 50 canvas gives sqrt(10000) = 100.
     */
    override val canvasReferenceSize: Double
        get() = sqrt(canvasSize.height * canvasSize.width.toDouble())

    // The first canvas stays remembered as the initial canvas.
    override fun set(canvas: ConfigurationCanvas?) = copy(
        canvas = canvas ?: this.canvas,
        initialCanvas = initialCanvas ?: this.canvas,
    )

    /**
     * Returns the page itself, typed as CardConfigurationPage rather than the interface.
     */
    override val self: CardConfigurationPage get() = this
}
