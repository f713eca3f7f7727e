package de.sellato.myposterapp.core.screen.util.systeminsets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

/**
 * While a deferred type animates, only persistent types are applied; the latest insets are
 * redispatched at the end so the final state includes the deferred types.
 */
abstract class BaseRootViewDeferringInsetsCallback(
    @WindowInsetsCompat.Type.InsetsType private val persistentInsetTypes: Int,
    @WindowInsetsCompat.Type.InsetsType private val deferredInsetTypes: Int,
    private val view: View,
    private val bottomNavigationContainer: View?,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener {
    /**
     * -1 marks that the default bottom has not been captured yet.
     */
    private var viewDefaultInsetBottom: Int = -1
    private var areInsetsDeferred = false
    private var applyInsetsRunnable: Runnable? = null
    private var lastWindowInsets: WindowInsetsCompat? = null

    init {
        require(persistentInsetTypes and deferredInsetTypes == 0) {
            "persistentInsetTypes and deferredInsetTypes can not contain any of " +
                    " same WindowInsetsCompat.Type values"
        }
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        // If the animation type matches the types we are looking at, set the
        // insets deferred flag
        if (animation.typeMask and deferredInsetTypes != 0) {
            areInsetsDeferred = true
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnims: List<WindowInsetsAnimationCompat>,
    ) = insets

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        // If we've just finished the animation for the types we're deferring insets
        // of, dispatch the most recent window insets to the view tree again
        if (areInsetsDeferred && animation.typeMask and deferredInsetTypes != 0) {
            areInsetsDeferred = false
            lastWindowInsets?.let {
                // Redispatch runs onApplyWindowInsets again with deferring off, so all types are
                // applied.
                ViewCompat.dispatchApplyWindowInsets(view, it)
            }
        }
    }

    override fun onApplyWindowInsets(v: View, rawInsets: WindowInsetsCompat): WindowInsetsCompat {
        lastWindowInsets = rawInsets

        // Captured only once; reading it again later would include insets already applied and add
        // them twice.
        if (viewDefaultInsetBottom == -1) {
            viewDefaultInsetBottom = getDefaultInsetBottom(view)
        }

        // While deferring, only the persistent inset types are applied
        val types =
            if (areInsetsDeferred) persistentInsetTypes else persistentInsetTypes or deferredInsetTypes
        var bottom = rawInsets.getInsets(types).bottom

        bottomNavigationContainer?.run {
            if (visibility == View.VISIBLE) {
                // A visible bottom navigation container raises the bottom to at least its height,
                // e.g. nav bar 48 and container 150 give 150.
                bottom = max(bottom, height)
            }
        }

        if (areInsetsDeferred) {
            // Apply the insets on the next animation frame
            applyInsetsRunnable = Runnable {
                applyInsets(
                    view = v,
                    bottomInset = viewDefaultInsetBottom + bottom,
                )
            }
            // Posted to the next animation frame while deferring.
            view.postOnAnimation(applyInsetsRunnable!!)
        } else {
            // If we're not animating, we need to remove any pending runnable otherwise
            // it could result in stale insets being applied
            applyInsetsRunnable?.let(view::removeCallbacks)

            applyInsets(
                view = v,
                bottomInset = viewDefaultInsetBottom + bottom,
            )
        }

        // Returned unconsumed so child views still receive the insets.
        return rawInsets
    }

    /**
     * Applies the given [bottomInset] to [view].
     */
    abstract fun applyInsets(view: View, bottomInset: Int)

    abstract fun getDefaultInsetBottom(view: View): Int
}
