/*
 * A scale listener that takes five values, the last one named rotation, and ignores every call.
 */
package de.sellato.myposterapp.core.ui.view.canvas

class NoOpElementScaleListener : Function5<Double, Double, Double, Double, Double, Unit> {

    override fun invoke(p1: Double, p2: Double, p3: Double, p4: Double, rotation: Double) {
        // Do nothing.
    }
}
