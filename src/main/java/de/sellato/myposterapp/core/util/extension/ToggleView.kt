package de.sellato.myposterapp.core.util.extension

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.animation.ToggleAnimationStyle

/**
 * Toggle function for Views - fade is the default.
 * A tag on the View marks a running toggle, so the same toggle isn't started twice.
 *
 * @param invisibleMode Possible modes are: View.GONE, View.INVISIBLE
 */

fun View.toggle(
    visible: Boolean,
    duration: Long = 200,
    style: ToggleAnimationStyle? = ToggleAnimationStyle.FADE,
    interpolator: Interpolator = FastOutSlowInInterpolator(),
    invisibleMode: Int = View.GONE,
    finishedListener: (() -> Unit)? = null
) {
    val mode = if (visible) View.VISIBLE else invisibleMode
    val toggling = getTag(R.id.tag_toggling) as? Int

    // Nothing to do if the same toggle is already in progress.
    if (visible == (visibility == View.VISIBLE) && toggling != null && toggling == mode && invisibleMode != View.VISIBLE || toggling != null && toggling == mode) {
        finishedListener?.invoke()
        return
    }

    // Stop current animation when toggling to another mode.
    if (toggling == null || toggling != mode) {
        animate().cancel()
        (getTag(R.id.tag_animator) as? ValueAnimator)?.cancel()
    }

    // Set tag to prevent double animation, e.g. when setting visibility of same set multiple times.
    setTag(R.id.tag_toggling, mode)

    when (style) {
        null -> {
            noAnimation(visible, invisibleMode)
            onFinish(visible, invisibleMode, finishedListener)
        }
        ToggleAnimationStyle.FADE -> fade(visible, duration, interpolator) {
            onFinish(visible, invisibleMode, finishedListener)
        }
        ToggleAnimationStyle.SCALE -> scale(visible, duration, interpolator) {
            onFinish(visible, invisibleMode, finishedListener)
        }
        ToggleAnimationStyle.COLLAPSE -> collapse(visible, duration, interpolator) {
            onFinish(visible, invisibleMode, finishedListener)
        }
        else -> Unit
    }
}

/**
 * Scales view from 0 to final size (overshoot) and vice versa.
 *
 * @param animationFactor the duration of the animation.
 * @param bounciness the bounciness value. Default is 3.
 */
fun View.toggleWithBouncyScale(
    visible: Boolean,
    animationFactor: Long = 200,
    bounciness: Float = 3f
) {
    // Showing overshoots past full size before settling. Hiding accelerates out.
    val interpolator = if (visible) OvershootInterpolator(bounciness) else FastOutLinearInInterpolator()
    toggle(visible, animationFactor, ToggleAnimationStyle.SCALE, interpolator)
}

/**
 * Shows a [View] with a fade animation, waits and hides it again after [visibleDuration].
 */
fun View.flash(
    animationDuration: Long = 250L,
    visibleDuration: Long = 2000L,
    finishedListener: (() -> Unit)? = null
) {
    // Only a view that is not visible starts from alpha 0. A visible view fades up from its
    // current alpha.
    if (this.visibility != View.VISIBLE) {
        this.alpha = 0F
        this.visibility = View.VISIBLE
    }

    val fadeIn = animate()
        .alpha(1F)
        .setDuration(animationDuration)
        .setStartDelay(0L)
    // The fade-out is chained to the end of the fade-in. Its start delay holds the view fully
    // visible for visibleDuration, and it always ends as GONE.
    fadeIn.setFinishedListener(listener = {
        val fadeOut = animate()
            .alpha(0F)
            .setDuration(animationDuration)
            .setStartDelay(visibleDuration)
        fadeOut.setFinishedListener(listener = {
            this.visibility = View.GONE
            finishedListener?.invoke()
        })
        fadeOut.start()
    })
    fadeIn.start()
}

fun View.cancelAnimation() =
    apply { animate().cancel() }

/**
 * A hide only applies invisibleMode once the animation has ended. Clearing the tag lets the next
 * toggle to any mode start.
 */
private fun View.onFinish(visible: Boolean, invisibleMode: Int, listener: (() -> Unit)?) {
    if (!visible) {
        visibility = invisibleMode
    }

    setTag(R.id.tag_toggling, null)
    listener?.invoke()
}

private fun View.fade(
    visible: Boolean,
    duration: Long,
    interpolator: Interpolator,
    finishedListener: () -> Unit
) {
    val visibleBefore = visibility == View.VISIBLE

    if (visible == visibleBefore && visible && alpha == 1f) {
        finishedListener.invoke()
        return
    }

    if (visible) {
        // Start state
        alpha = 0f
        visibility = View.VISIBLE
    }

    animate()
        .alpha(if (visible) 1f else 0f)
        .setStartDelay(0L)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .apply {
            // Alpha is reset to 1 at the end, so a hidden view keeps a normal alpha and only its
            // visibility marks it hidden.
            setFinishedListener(lifecycleOwner = null, listener = {
                alpha = 1.0F
                finishedListener.invoke()
            })
            start()
        }
}

private fun View.scale(
    visible: Boolean,
    duration: Long,
    interpolator: Interpolator,
    finishedListener: () -> Unit
) {
    val visibleBefore = visibility == View.VISIBLE

    // && binds tighter than ||, so this returns when the view is already shown at full scale, or
    // when hiding a view whose scale is already 0.
    if (visible == visibleBefore && visible && scaleX == 1f || !visible && scaleX == 0f) {
        finishedListener.invoke()
        return
    }

    if (visible) {
        scaleX = 0f
        scaleY = 0f
        visibility = View.VISIBLE
    }

    val targetScale = if (visible) 1f else 0f
    animate()
        .scaleX(targetScale)
        .scaleY(targetScale)
        .setStartDelay(0L)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .apply {
            this.setFinishedListener(lifecycleOwner = null, listener = finishedListener)
            start()
        }
}

private fun View.collapse(
    visible: Boolean,
    duration: Long,
    interpolator: Interpolator,
    finishedListener: () -> Unit
) {
    val layoutParams = this.layoutParams

    if (visible) {
        // Expansion starts from zero height.
        layoutParams.height = 0
        visibility = View.VISIBLE
    }

    val endHeight: Int = if (visible) {
        this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Measuring with the current width as EXACTLY and the height as UNSPECIFIED gives the
        // wrap-content height to expand to, e.g. the height the content needs at 300 px wide.
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        measuredHeight
        // Animate to endHeight
    } else 0
    // Animate to 0

    ValueAnimator.ofInt(height, endHeight).apply {
        setDuration(duration)
        this.interpolator = interpolator
        addUpdateListener { animation ->
            layoutParams.height = animation.animatedValue as Int
            requestLayout()
        }
        // WRAP_CONTENT is restored at the end so later content changes resize the view. When
        // hiding, the visibility is set afterwards in onFinish.
        setFinishedListener(listener = {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requestLayout()
            finishedListener.invoke()
        })
        // Kept so a toggle to another mode cancels it; a cancelled collapse skips the finished listener.
        setTag(R.id.tag_animator, this)
        start()
    }
}

private fun View.noAnimation(visible: Boolean, invisibleMode: Int) {
    // The visibility changes at once, with no animation.
    visibility = if (visible) View.VISIBLE else invisibleMode
}
