/*
 * Draws a Material shape edge as a straight line with a half-circle notch at its center.
 */
package de.sellato.myposterapp.calendar.model

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class CalendarThumbHoleEdgeTreatment : EdgeTreatment(), Cloneable {

    @JvmField
    var thumbHoleRadius: Float = 0f

    override public fun clone() = super.clone()

    // Cuts a semicircular thumb hole centered on the edge.
    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        shapePath.lineTo(center - thumbHoleRadius, 0f)
        // Sweeping from 180 by -180 degrees within this box ends at (center + radius, 0).
        shapePath.addArc(
            center - thumbHoleRadius,
            -thumbHoleRadius,
            center + thumbHoleRadius,
            thumbHoleRadius,
            180.0f,
            -180.0f
        )
        shapePath.lineTo(length, 0f)
    }
}
