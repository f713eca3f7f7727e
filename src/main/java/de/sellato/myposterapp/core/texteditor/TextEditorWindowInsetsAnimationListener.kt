/*
 * Relays window insets to the text editor through three callbacks, switching between applying
 * insets directly and tracking the keyboard (IME) animation. onPrepare sets isAnimating when an
 * IME animation begins. While that flag is set, onApplyWindowInsets records the target IME insets
 * and calls onAnimationStart instead of onApplyInsets. onProgress then forwards the IME
 * animation's interpolated fraction, and onEnd clears the flag and re-dispatches the last stored
 * insets so onApplyInsets runs with the final values. The view and insets last seen are kept in
 * fields that these callbacks share.
 */
package de.sellato.myposterapp.core.texteditor

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Acts as both the insets listener and the animation callback, because onApplyWindowInsets reads
 * the flag that only onPrepare sets. DISPATCH_MODE_STOP keeps the animation from being dispatched
 * to child views.
 */
class TextEditorWindowInsetsAnimationListener(
    private val onApplyInsets: (systemBarInsets: Insets, imeInsets: Insets, isImeVisible: Boolean) -> Unit,
    private val onAnimationStart: (view: View, imeInsets: Insets, isImeVisible: Boolean) -> Unit,
    private val onAnimationProgress: (view: View, fraction: Float) -> Unit,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP), OnApplyWindowInsetsListener {
    private val systemBarsInsetTypes = WindowInsetsCompat.Type.systemBars()
    private val imeInsetType = WindowInsetsCompat.Type.ime()

    private var animationTargetImeInsets: Insets? = null
    private var isAnimating = false
    private var view: View? = null
    private var lastWindowInsets: WindowInsetsCompat? = null

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        this.view = view
        this.lastWindowInsets = windowInsets

        if (isAnimating) {
            animationTargetImeInsets = windowInsets.getInsets(imeInsetType)
            onAnimationStart(view, windowInsets.getInsets(imeInsetType), windowInsets.isVisible(imeInsetType))
        } else {
            // Detached views are skipped, since there is no layout to adjust yet.
            if (view.isAttachedToWindow) {
                onApplyInsets(
                    windowInsets.getInsets(systemBarsInsetTypes),
                    windowInsets.getInsets(imeInsetType),
                    windowInsets.isVisible(imeInsetType)
                )
            }
        }

        return windowInsets
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        // Falls back to 0 when no running animation is exactly the IME type.
        val fraction = runningAnimations.firstOrNull { it.typeMask == WindowInsetsCompat.Type.ime() }?.interpolatedFraction ?: 0f

        view?.let { view ->
            animationTargetImeInsets?.let {
                onAnimationProgress(view, fraction)
            }
        }

        return insets
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        // Bitmask test, so an animation covering IME plus other types also counts.
        if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            isAnimating = true
        }
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (isAnimating && animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            isAnimating = false

            val lastWindowInsets = this.lastWindowInsets
            val view = this.view

            if (lastWindowInsets != null && view != null) {
                // Replays the stored insets so onApplyWindowInsets takes its non-animating branch
                // now that the flag is cleared.
                ViewCompat.dispatchApplyWindowInsets(view, lastWindowInsets)
            }
        }
    }
}
