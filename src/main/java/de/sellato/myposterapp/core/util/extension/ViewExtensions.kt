/*
 * Extension functions and properties on Android View that delay work until layout or focus, toggle
 * visibility, pad or offset views by window insets, animate scrolling and shaking, and show
 * snackbars. Every inset helper goes through doOnApplyInsets, which installs the listener and then
 * asks for insets once the view is attached. The layout and focus helpers keep re-posting or
 * re-registering until their condition holds. visible shares one file-level counter across all
 * views, so a pending delayed call is dropped when any later visible call happens first.
 */
package de.sellato.myposterapp.core.util.extension

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.snackbar.Snackbar
import de.sellato.myposterapp.core.type.util.Size
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * A bottom inset counts as a keyboard only if it reaches 15% of the root height. With a 2000 px
 * root the threshold is 300, so a 126 px navigation bar keeps the default padding, while an 800 px
 * keyboard gives 800 plus the default.
 */
fun View.applyKeyboardInsetPadding() {
    // Captured once, so repeated inset passes add to the original padding instead of stacking.
    val defaultPadding = paddingBottom
    val rootView = rootView

    val doApplyKeyboardInsetPadding = { view: View, insets: WindowInsetsCompat ->
        val padding = if (insets.systemWindowInsetBottom < rootView.height * 0.15) defaultPadding else insets.systemWindowInsetBottom + defaultPadding
        setPadding(paddingLeft, paddingTop, paddingRight, padding)
    }

    // Before layout, rootView.height is 0, so the threshold would be 0 and every inset would count
    // as a keyboard. Installing the listener therefore waits for the root's first layout.
    if (!ViewCompat.isLaidOut(rootView) || rootView.isLayoutRequested) {
        rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed before acting, so the inset listener is installed only once.
                view.removeOnLayoutChangeListener(this)
                doOnApplyInsets(doApplyKeyboardInsetPadding)
            }
        })
    } else {
        doOnApplyInsets(doApplyKeyboardInsetPadding)
    }
}

/**
 * Unlike doOnLayouted, this always waits for a layout change, even if the view is already sized.
 * If that pass leaves a zero dimension, it registers again for the next pass.
 */
fun View.doOnNextLayouted(block: (View) -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            view.removeOnLayoutChangeListener(this)

            if (isLayouted) {
                block(this@doOnNextLayouted)
            } else {
                doOnNextLayouted(block)
            }
        }
    })
}

/**
 * Shared by every view and every call, not tracked per view.
 */
private var viewCallCount = 0

fun View.visible(visible: Boolean, keepInLayout: Boolean = false, delayed: Boolean = false) {
    // A delayed call that takes number 5 does nothing if any other call raises the counter to 6
    // within the 250 ms.
    val callCount = ++viewCallCount

    if (delayed) {
        postDelayed({
            if (viewCallCount == callCount) {
                visible(visible, keepInLayout, false)
            }
        }, 250)
    } else {
        // INVISIBLE keeps the view's space in the layout, while GONE removes it.
        visibility = if (visible) View.VISIBLE else if (keepInLayout) View.INVISIBLE else View.GONE
    }
}

val View.paddedWidth get() = width - paddingStart - paddingEnd

val View.paddedHeight get() = height - paddingTop - paddingBottom

/**
 * Non-margin layout params add nothing beyond the height.
 */
val View.verticalLayoutSpace
    get() = height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

val View.layoutSize get() = Size(width, height)

/**
 * A zero width or a zero height counts as not laid out.
 */
val View.isLayouted get() = width > 0 && height > 0

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

fun View.smoothScrollToTop(
    durationMilis: Long = 250.toLong(),
    interpolator: Interpolator = FastOutSlowInInterpolator(),
    finishedListener: (() -> Unit)? = null
) = smoothScrollVerticalTo(0, durationMilis, interpolator, finishedListener)

/**
 * Amplitude in degrees is the square root of the average page side over the average view side. A
 * 1000x1000 page and a 250x250 view give sqrt(4) = 2, so the view rocks between rotation-2 and
 * rotation+2. Each cycle lasts 85 to 114 ms after a delay of 0 to 99 ms. It repeats until the
 * caller cancels or ends the returned animator. A view with zero width and height yields an
 * infinite amplitude.
 */
fun View.shake(pageSize: Size): ObjectAnimator {
    val percentage = sqrt(
        (pageSize.width + pageSize.height) / 2f / ((width + height) / 2f))
    val initialRotation = rotation

    return ObjectAnimator.ofFloat(
        this, View.ROTATION, initialRotation - percentage, initialRotation + percentage
    ).apply {
        duration = 100 + Random.nextLong(30) - 15
        startDelay = Random.nextLong(100)

        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) { }

            // Also reached after cancel, so the view always eases back to its starting rotation
            // over 200 ms.
            override fun onAnimationEnd(animator: Animator) {
                animate()
                    .rotation(initialRotation)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }

            override fun onAnimationCancel(animator: Animator) { }

            override fun onAnimationRepeat(animator: Animator) { }
        })

        start()
    }
}

fun View.smoothScrollVerticalTo(
    targetY: Int,
    durationMilis: Long = 250.toLong(),
    interpolator: Interpolator = FastOutSlowInInterpolator(),
    finishedListener: (() -> Unit)? = null
) {
    // Posting defers reading scrollY until the queued message runs.
    post {
        ValueAnimator.ofInt(scrollY, targetY)
            .apply {
                duration = durationMilis
                this@apply.interpolator = interpolator
                addUpdateListener {
                    (it.animatedValue as Int).let {
                        // Horizontal scroll is forced to 0 on every frame.
                        scrollTo(0, it)
                    }
                }
                setFinishedListener(finishedListener)
            }
            .start()
    }
}

fun View.snackbar(text: String, length: Int = Snackbar.LENGTH_LONG) {
    Snackbar.make(this, text, length).show()
}

/**
 * Throws on the final cast if the topmost view reached is not a ViewGroup.
 */
val View.rootAncestor: ViewGroup
    get() {
        var rootAncestor = this

        while (rootAncestor.parent is ViewGroup) {
            rootAncestor = rootAncestor.parent as View
        }

        return rootAncestor as ViewGroup
    }

/**
 * Starts at the parent, so the view itself is never tested. Returns null when no ancestor matches.
 */
fun View.findAncestor(selector: (ViewGroup) -> Boolean): ViewGroup? {
    var ancestor = parent as? ViewGroup

    while (ancestor != null && !selector(ancestor)) {
        ancestor = ancestor.parent as? ViewGroup
    }

    return ancestor
}

/**
 * Runs at once if the view is already sized. Otherwise it re-posts on every message loop with no
 * limit until it is sized.
 */
fun View.doOnLayouted(block: (View) -> Unit) {
    if (isLayouted) {
        block(this)
    } else {
        post {
            doOnLayouted(block)
        }
    }
}

/**
 * Polls the same way until the view has focus.
 */
fun View.doOnFocused(block: () -> Unit) {
    if (isFocused) {
        block()
    } else {
        post {
            doOnFocused(block)
        }
    }
}

/**
 * ViewCompat keeps a single listener, so the last helper called on a view replaces the earlier
 * ones. The insets are returned unconsumed so children still receive them.
 */
fun View.doOnApplyInsets(block: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this, object : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            block(view, insets)
            return insets
        }
    })

    requestApplyInsetsWhenAttached()
}

fun View.applyNavBarInsetPadding() {
    val defaultPadding = paddingBottom

    doOnApplyInsets { _, insets ->
        setPadding(paddingLeft, paddingTop, paddingRight, defaultPadding + insets.systemWindowInsetBottom)
    }
}

fun View.applyStatusBarInsetMargin() {
    val defaultMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    doOnApplyInsets { v, insets ->
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, defaultMargin + insets.systemWindowInsetTop, params.rightMargin, params.bottomMargin)
        // Reassigning the params makes the new margin take effect in the next layout.
        v.layoutParams = params
    }
}

fun View.applyNavBarInsetMargin() {
    val defaultMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    doOnApplyInsets { v, insets ->
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, defaultMargin + insets.systemWindowInsetBottom)
        v.layoutParams = params
    }
}

/**
 * Insets are only dispatched to attached views, so the request waits for attachment. The listener
 * removes itself so it fires once.
 */
fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) { }
        })
    }
}
