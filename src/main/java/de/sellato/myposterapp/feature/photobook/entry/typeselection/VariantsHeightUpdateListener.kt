/*
 * Resizes the variants container on every animation frame. It interpolates the height from
 * fromHeight toward fromHeight + heightDelta and applies the set to the layout again.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import de.sellato.myposterapp.R
import kotlin.math.max
import kotlin.math.roundToInt

class VariantsHeightUpdateListener(
    private val set: ConstraintSet,
    private val fromHeight: Int,
    private val heightDelta: Int,
    private val animator: ValueAnimator,
    private val layout: ConstraintLayout
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Uses the stored animator's fraction. Example: fromHeight 200, delta -200, fraction 0.25
        // gives 150.
        val height = (fromHeight + animator.animatedFraction * heightDelta).roundToInt()

        // The height is kept at 1 or more because a height of 0 in ConstraintSet means match
        // constraint, not zero size.
        set.constrainHeight(R.id.variantsContainer, max(1, height))
        set.applyTo(layout)
    }
}
