/*
 * Extension helpers for views. They handle window insets, waiting for layout, finding an ancestor,
 * size and margin measurements, small animations, snackbars and visibility. The three inset
 * helpers all go through doOnApplyInsets, which installs the listener and makes sure an inset pass
 * is requested once the view is attached. Each helper captures the original margin or padding
 * before installing the listener. Every later inset pass then sets base plus bar size, so repeated
 * passes replace the added amount instead of stacking it.
 */
package de.sellato.myposterapp.core.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.snackbar.Snackbar
import de.sellato.myposterapp.core.common.util.Size
import kotlin.math.sqrt
import kotlin.random.Random

fun applyNavBarInsetMargin(view: View) {
    // Read once, before any inset is added: with a base of 16 and a 48 px navigation bar, each
    // pass sets 16 + 48 = 64, never 64 + 48.
    val defaultMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    view.doOnApplyInsets { v, insets ->
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        val add = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, defaultMargin + add)
        // Reassigning the params makes the view lay out again with the new margin.
        v.layoutParams = params
    }
}

fun View.applyNavBarInsetPadding() {
    val defaultPadding = paddingBottom

    doOnApplyInsets { v, insets ->
        val add = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

        v.updatePadding(bottom = defaultPadding + add)
    }
}

fun applyStatusBarInsetMargin(view: ViewGroup) {
    val defaultMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    view.doOnApplyInsets { v, insets ->
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        val add = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top

        params.setMargins(params.leftMargin, defaultMargin + add, params.rightMargin, params.bottomMargin)
        v.layoutParams = params
    }
}

/**
 * The listener replaces the view's own inset handling, and block is the only code reacting to
 * insets for this view.
 */
fun View.doOnApplyInsets(block: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets)
        // Returning the insets unchanged leaves them unconsumed, so they are still passed on to
        // children.
        insets
    }

    // Insets are only dispatched to attached views, so a detached view waits for attachment and
    // then requests them.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself first makes the request happen only on the first attachment.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

fun View.doOnLayouted(block: View.() -> Unit) {
    // A width or height of 0 means not yet laid out, so the check repeats on each posted message
    // until both are positive.
    if (isLayouted) {
        // If the view has been detached by the time it is laid out, block is dropped rather than
        // run.
        if (isAttachedToWindow) {
            this.block()
        }
    } else {
        post { doOnLayouted(block) }
    }
}

/**
 * The search starts at the direct parent, never the view itself, and stops with null when a parent
 * is not a ViewGroup.
 */
fun View.findAncestor(selector: ViewGroup.() -> Boolean): ViewGroup? {
    var parent = this.parent as? ViewGroup
    while(parent != null && !parent.selector()) {
        parent = parent.parent as? ViewGroup
    }
    return parent
}

val View.layoutSize: Size get() = Size(width, height)

/**
 * For example, a width of 100 with 8 start and 8 end padding gives 84.
 */
val View.paddedWidth get() = width - (paddingStart + paddingEnd)
val View.paddedHeight get() = height - (paddingTop + paddingBottom)

/**
 * A margin counts as 0 when layoutParams are not MarginLayoutParams.
 */
val View.verticalMargin: Int get() = ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
val View.verticalLayoutSpace: Int get() = verticalMargin + height

val View.isLayouted: Boolean get() = width > 0 && height > 0

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

fun View.shake(pageSize: Size): ObjectAnimator {
    // Rotation amplitude grows with the page size relative to the view size
    val amplitude = sqrt((pageSize.width + pageSize.height) / 2f / ((width + height) / 2f))
    val startRotation = rotation

    return ObjectAnimator
        .ofFloat(this, View.ROTATION, startRotation - amplitude, startRotation + amplitude)
        .apply {
            // The duration ranges from 85 to 114 ms.
            duration = Random.nextLong(30) + 100 - 15
            // A random 0 to 99 ms delay keeps several views that start together from swinging in
            // step.
            startDelay = Random.nextLong(100)
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE

            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                // Cancelling or ending the endless animator lands here, easing the view back to
                // its starting angle over 200 ms.
                override fun onAnimationEnd(animation: Animator) {
                    this@shake.animate()
                        .rotation(startRotation)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })

            start()
        }
}

fun FrameLayout.smoothScrollToTop(
    duration: Long = 250,
    interpolator: Interpolator = FastOutSlowInInterpolator(),
    finishedListener: (() -> Unit)? = null,
) {
    // Posting defers reading scrollY until the view's queued work has run.
    post {
        ValueAnimator.ofInt(scrollY, 0).apply {
            this.duration = duration
            this.interpolator = interpolator

            doOnEnd { finishedListener?.invoke() }
            // The animator only supplies values, and each frame moves the scroll position to the
            // current one.
            addUpdateListener { animation -> scrollTo(0, animation.animatedValue as Int) }

            start()
        }
    }
}

fun View.snackbar(text: String) {
    Snackbar.make(this, text, Snackbar.LENGTH_LONG).show()
}

/**
 * useInvisible matters only when hiding: INVISIBLE keeps the view's layout space, while GONE frees
 * it.
 */
fun View.visible(visible: Boolean, useInvisible: Boolean = false) {
    viewCallCount++
    this.visibility = if (visible) View.VISIBLE else if (useInvisible) View.INVISIBLE else View.GONE
}

/**
 * A global counter, raised by every visible() call and never reset here. JvmField exposes it as a
 * plain static field.
 */
@JvmField
var viewCallCount = 0
