/*
 * A rotation-finished listener that takes a point and an angle and ignores both.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import de.sellato.myposterapp.core.common.util.PointF

class NoOpElementRotationFinishedListener : Function2<PointF, Double, Unit> {

    override fun invoke(p1: PointF, p2: Double) {
        // Do nothing.
    }
}
