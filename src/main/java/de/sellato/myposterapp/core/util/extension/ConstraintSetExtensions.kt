/*
 * Sets the same margin on the start, top, end and bottom sides of one view id in a ConstraintSet.
 */
package de.sellato.myposterapp.core.util.extension

import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintSet.setMargins(id: Int, margin: Int) {
    setMargin(id, ConstraintSet.START, margin)
    setMargin(id, ConstraintSet.TOP, margin)
    setMargin(id, ConstraintSet.END, margin)
    setMargin(id, ConstraintSet.BOTTOM, margin)
}
