/*
 * Animator listener that acts only when an animation ends. Start, cancel and repeat do nothing,
 * but Android still calls onAnimationEnd after a cancel.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import de.sellato.myposterapp.R

class VariantsContainerAnimatorListener(
    private val variantsContainerExpanded: Boolean,
    private val constraintSet: ConstraintSet,
    private val constraintLayout: ConstraintLayout
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // After an expand, visibility is left alone. After a collapse, the container is set to
        // GONE only once the shrink has finished, so the shrink stays on screen until then.
        if (!variantsContainerExpanded) {
            constraintSet.apply {
                get(R.id.variantsContainer).propertySet.visibility = ConstraintSet.GONE
                applyTo(constraintLayout)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
