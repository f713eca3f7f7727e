package de.sellato.myposterapp.core.screen.util.systeminsets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Moves the view's bottom inset frame by frame while a deferred type animates; subclasses decide
 * whether that is padding or margin.
 */
abstract class BaseDeferringInsetsAnimationCallback(
    private val view: View,
    private val bottomNavigationContainer: View?,
    dispatchMode: Int,
    @WindowInsetsCompat.Type.InsetsType private val persistentInsetTypes: Int,
    @WindowInsetsCompat.Type.InsetsType private val deferredInsetTypes: Int,
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {
    private var isRunning = false
    private var bottomNavigationViewInsets: Insets? = null
    private var viewDefaultInsetBottom: Int = 0

    init {
        // The two masks must share no bits; any overlap throws IllegalArgumentException.
        require(persistentInsetTypes and deferredInsetTypes == 0) {
            "persistentInsetTypes and deferredInsetTypes can not contain any of " +
                    " same WindowInsetsCompat.Type values"
        }
    }

    override fun onPrepare(
        animation: WindowInsetsAnimationCompat,
    ) {
        // If the animation type matches the types we are looking at, start tracking it
        // and remember the view's default bottom inset
        if (animation.typeMask and deferredInsetTypes != 0 && bottomNavigationViewInsets == null &&
            !isRunning
        ) {
            isRunning = true
            viewDefaultInsetBottom = getDefaultInsetBottom(view)
            // A visible bottom navigation container's height replaces the persistent insets in
            // onProgress; a hidden one is ignored.
            bottomNavigationViewInsets = bottomNavigationContainer?.run {
                if (visibility == View.VISIBLE) {
                    Insets.of(0, 0, 0, height)
                } else {
                    null
                }
            }
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        if (isRunning) {
            // First we get the insets which are potentially deferred
            val typesInset = insets.getInsets(deferredInsetTypes)
            // Then we get the persistent inset types which are applied as normal below
            var otherInset = insets.getInsets(persistentInsetTypes)
            // Use the bottom navigation view insets if present
            bottomNavigationViewInsets?.also {
                otherInset = it
            }
            // Now that we subtract the two insets, to calculate the difference. We also coerce
            // the insets to be >= 0, to make sure we don't use negative insets.
            val diff = Insets.subtract(typesInset, otherInset).let {
                // Only the part of the deferred inset beyond the other inset moves the view, e.g.
                // keyboard 800 minus bar 150 gives 650; keyboard 0 gives -150, clamped to 0.
                Insets.max(it, Insets.NONE)
            }
            applyInsets(
                view = view,
                bottomInset = viewDefaultInsetBottom + diff.bottom,
            )
        }
        // Returned unconsumed so child views still receive the insets.
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (isRunning && animation.typeMask and deferredInsetTypes != 0) {
            isRunning = false
            bottomNavigationViewInsets = null
            // Restores the bottom recorded in onPrepare once the tracked animation ends.
            applyInsets(
                view = view,
                bottomInset = viewDefaultInsetBottom,
            )
        }
    }

    abstract fun getDefaultInsetBottom(view: View): Int

    abstract fun applyInsets(view: View, bottomInset: Int)
}
