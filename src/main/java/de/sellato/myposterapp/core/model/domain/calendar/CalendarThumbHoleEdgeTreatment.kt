package de.sellato.myposterapp.core.model.domain.calendar

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

/**
 * EdgeTreatment that draws a thumb hole in the middle of the edge.
 */
class CalendarThumbHoleEdgeTreatment : EdgeTreatment(), Cloneable {
    /**
     * At radius 0 the arc has no size and the edge is a straight line.
     */
    var thumbHoleRadius: Float = 0.0f

    override fun clone(): Any {
        return super.clone()
    }

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        // Example: length 100, center 50 and radius 10 give a line from 0 to 40, the arc from 40
        // to 60, then a line to 100.
        shapePath.lineTo(center - thumbHoleRadius, 0f)
        shapePath.addArc(center - thumbHoleRadius, -thumbHoleRadius, center + thumbHoleRadius, thumbHoleRadius, 180f, -180f) // draw an upper half circle
        shapePath.lineTo(length, 0f)
    }
}
