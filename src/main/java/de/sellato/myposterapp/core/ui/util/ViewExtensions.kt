/*
 * Extension helpers on View for window insets, size measurement, hit testing, haptics and
 * lifecycle-guarded posting. Each inset helper reads the view's starting margin or padding once,
 * then registers a listener through doOnApplyInsets that sets the baseline plus the current
 * system-bar inset on every dispatch, so repeated dispatches replace rather than stack.
 * doOnApplyInsets then asks for insets, waiting for attachment if the view is not attached yet.
 * The post helpers run an action only when the view tree's lifecycle owner passes isActive at run
 * time.
 */
package de.sellato.myposterapp.core.ui.util

import android.animation.ValueAnimator
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.isActive

fun View.applyNavBarInsetMargin() {
    // The baseline is captured before the listener exists, so a 16 margin with a 48 bar gives 64
    // on every dispatch, never 112 on the second.
    val margin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    doOnApplyInsets { view, insets ->
        val p = view.layoutParams as ViewGroup.MarginLayoutParams

        val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        // The listener requires MarginLayoutParams; a view without them makes the unchecked cast
        // above throw.
        p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, margin + navBarHeight)

        // Reassigning layoutParams is what triggers a new layout pass with the changed margin.
        view.layoutParams = p
    }
}

fun View.applyNavBarInsetPadding() {
    // Baseline padding is read once, for the same non-stacking reason as the margin helpers.
    val padding = paddingBottom

    doOnApplyInsets { view, insets ->
        val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding + navBarHeight)
    }
}

fun View.applyStatusBarInsetMargin() {
    val margin = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    doOnApplyInsets { view, insets ->
        val p = view.layoutParams as ViewGroup.MarginLayoutParams

        val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        p.setMargins(p.leftMargin, margin + statusBarHeight, p.rightMargin, p.bottomMargin)

        view.layoutParams = p
    }
}

/**
 * Insets are returned unconsumed so children still receive them, and this replaces any listener
 * already set on the view.
 */
fun View.doOnApplyInsets(block: (view: View, insets: WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets)
        insets
    }
    // requestApplyInsets only dispatches to an attached view, so the request waits for attachment.
    requestApplyInsetsWhenAttached()
}

/**
 * Reposts itself each frame until both sides are positive; once sized, a detached view drops the
 * block.
 */
fun View.doOnLayouted(block: (view: View) -> Unit) {
    if (hasPositiveSize) {
        if (isAttachedToWindow) {
            block.invoke(this)
        }
    } else {
        post { doOnLayouted(block) }
    }
}

/**
 * The search starts at the parent, not the view, and yields null on reaching the root or a
 * non-ViewGroup parent.
 */
fun View.findAncestor(condition: (ViewGroup) -> Boolean): ViewGroup? {
    var parent: ViewGroup? = parent as? ViewGroup
    while (parent != null && !condition(parent)) {
        parent = parent.parent as? ViewGroup
    }
    return parent
}

val View.hasPositiveSize: Boolean
    get() = width > 0 && height > 0

val View.layoutSize: Size
    get() = Size(width, height)

val View.paddedHeight: Int
    get() = height - (paddingBottom + paddingTop)

/**
 * Height 100 with margins 8 and 12 gives 120; missing MarginLayoutParams count as zero margins.
 */
val View.verticalLayoutSpace: Int
    get() = ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
        ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) + height

@JvmName("layoutSizeOf")
fun View.getLayoutSize(): Size = layoutSize

@JvmName("paddedHeightOf")
fun View.getPaddedHeight(): Int = paddedHeight

@JvmName("verticalLayoutSpaceOf")
fun View.getVerticalLayoutSpace(): Int = verticalLayoutSpace

fun View.hapticFeedback(feedbackConstant: Int) {
    // FLAG_IGNORE_VIEW_SETTING plays the feedback even when the view has haptic feedback disabled.
    performHapticFeedback(feedbackConstant, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
}

fun View.pointInViewDefault(x: Float, y: Float, slop: Float): Boolean {
    // Local coordinates widened by slop on every side, start inclusive and end exclusive: width
    // 100 and slop 8 accept x from -8 up to 108.
    return x >= -slop && y >= -slop && x < ((right - left) + slop) && y < ((bottom - top) + slop)
}

fun View.postDelayedWithLifecycle(delayMillis: Long, action: () -> Unit) {
    // Without a lifecycle owner at call time the action is dropped; isActive is checked when the
    // delay ends.
    findViewTreeLifecycleOwner()?.let {
        postDelayed({
            if (it.isActive) {
                action.invoke()
            }
        }, delayMillis)
    }
}

fun View.postWithLifecycle(action: () -> Unit) {
    findViewTreeLifecycleOwner()?.let {
        post {
            if (it.isActive) {
                action.invoke()
            }
        }
    }
}

fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself, so it requests insets once.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

fun View.smoothScrollToTop() {
    val interpolator = context.getStandardThemeInterpolator()

    postWithLifecycle {
        // Animates from the current scrollY to 0 over 250 ms, also resetting horizontal scroll to
        // 0.
        ValueAnimator.ofInt(scrollY, 0)
            .apply {
                duration = 250L
                this.interpolator = interpolator
                addUpdateListener { scrollTo(0, it.animatedValue as Int) }
            }.start()
    }
}
