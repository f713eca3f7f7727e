/*
 * Extension functions that show and hide a view with animation. flash fades a view in, holds it,
 * then fades it out to GONE. toggle stores its target visibility in the tag_toggling tag, runs a
 * fade, scale or height animation (or none), and every path ends in onFinish.
 */
package de.sellato.myposterapp.core.ui.view.util

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.animation.ToggleAnimationStyle
import de.sellato.myposterapp.core.ui.util.animation.ToggleAnimationStyle.COLLAPSE
import de.sellato.myposterapp.core.ui.util.animation.ToggleAnimationStyle.FADE
import de.sellato.myposterapp.core.ui.util.animation.ToggleAnimationStyle.SCALE

/**
 * The view fades in over 250 ms, stays for delay milliseconds (2000 by default), fades out over
 * 250 ms and ends as GONE. An already visible view fades in from its current alpha.
 */
fun View.flash(delay: Long = 2000) {
	if (visibility != View.VISIBLE) {
		alpha = 0f
		visibility = View.VISIBLE
	}

	animate()
		.alpha(1f)
		.setDuration(250)
		.setStartDelay(0)
		.doOnEnd {
			animate()
				.alpha(0f)
				.setDuration(250)
				.setStartDelay(delay)
				.doOnEnd {
					visibility = View.GONE
				}
				.start()
		}
		.start()
}

/**
 * Only a hide applies hiddenVisibility. Clearing the tag lets a later toggle to the same target
 * animate again.
 */
fun onFinish(view: View, visible: Boolean, hiddenVisibility: Int, onFinished: (() -> Unit)?) {
	if (!visible) {
		view.visibility = hiddenVisibility
	}

	view.setTag(R.id.tag_toggling, null)
	onFinished?.invoke()
}

@Suppress("LongParameterList")
fun View.toggle(
	visible: Boolean,
	duration: Long = 200,
	style: ToggleAnimationStyle? = FADE,
	interpolator: TimeInterpolator = context.getStandardThemeInterpolator(),
	hiddenVisibility: Int = View.GONE,
	onFinished: (() -> Unit)? = null
) {
	val hiddenOrGone = if (visible) View.VISIBLE else hiddenVisibility
	val isTogglingSameVisibility = (getTag(R.id.tag_toggling) as? Int) == hiddenOrGone
	val isNotVisible = visibility != View.VISIBLE

	// Already toggling towards the target visibility
	if ((!isNotVisible == visible && isTogglingSameVisibility && hiddenVisibility != View.VISIBLE) ||
		isTogglingSameVisibility
	) {
		onFinished?.invoke()
		return
	}

	// Both the property animation and a stored height animator are stopped first, so the new
	// animation does not run against the old one.
	animate().cancel()
	// A collapse still running from the last toggle would keep driving the height and end in its own state.
	(getTag(R.id.tag_animator) as? Animator)?.cancel()

	setTag(R.id.tag_toggling, hiddenOrGone)

	when (style) {
		FADE -> {
			val finish = { onFinish(this, visible, hiddenVisibility, onFinished) }
			// A shown view at full opacity needs no animation; a hide has no such shortcut and
			// always fades.
			if (visible == !isNotVisible && visible && alpha == 1f) {
				finish()
				return
			}
			if (visible) {
				alpha = 0f
				visibility = View.VISIBLE
			}
			val animator = animate()
				.alpha(if (visible) 1f else 0f)
				.setStartDelay(0)
				.setDuration(duration)
				.setInterpolator(interpolator)

			animator.doOnEnd {
				// Alpha is reset to 1 after a fade-out too, so the view is left opaque and only
				// hidden by the visibility that onFinish applies.
				alpha = 1f
				finish()
			}
			animator.start()
		}
		SCALE -> {
			val finish = { onFinish(this, visible, hiddenVisibility, onFinished) }
			if (((visible == !isNotVisible && visible && scaleX == 1f) || (!visible && scaleX == 0f))) {
				finish()
				return
			}
			if (visible) {
				scaleX = 0f
				scaleY = 0f
				visibility = View.VISIBLE
			}
			val scale = if (visible) 1f else 0f
			val animator = animate()
				.scaleX(scale)
				.scaleY(scale)
				.setStartDelay(0)
				.setDuration(duration)
				.setInterpolator(interpolator)

			animator.doOnEnd(action = finish)
			animator.start()
		}
		COLLAPSE -> {
			val finish = { onFinish(this, visible, hiddenVisibility, onFinished) }
			val params = layoutParams
			if (visible) {
				params.height = 0
				visibility = View.VISIBLE
			}

			// Measuring at the exact current width with unspecified height gives the content's
			// natural height, for example 120 px for an animation from 0 to 120.
			val targetHeight = if (visible) {
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT
				measure(
					View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
				)
				measuredHeight
			} else {
				0
			}

			// The animation starts from the current laid-out height; each frame writes the
			// animated value into the layout params and requests a layout.
			val animation = ValueAnimator.ofInt(height, targetHeight).apply {
				this.duration = duration
				this.interpolator = interpolator
				addUpdateListener {
					val value = it.animatedValue as Int
					params.height = value
					requestLayout()
				}
				addListener(object : Animator.AnimatorListener {
					override fun onAnimationRepeat(animation: Animator?) {}

					override fun onAnimationEnd(animation: Animator?) {
						// Both directions end at WRAP_CONTENT, so a shown view follows later
						// content changes rather than keeping a fixed pixel height.
						params.height = ViewGroup.LayoutParams.WRAP_CONTENT
						requestLayout()
						finish()
					}

					// A cancelled collapse skips the end handler above.
					override fun onAnimationCancel(animation: Animator?) { animation?.removeListener(this) }

					override fun onAnimationStart(animation: Animator?) {}
				})
			}
			setTag(R.id.tag_animator, animation)
			animation.start()
		}
		null -> {
			visibility = hiddenOrGone
			onFinish(this, visible, hiddenVisibility, onFinished)
		}
	}
}

fun View.toggleWithBouncyScale(visible: Boolean, duration: Long = 200) {
	// Overshoot tension 3 pushes the scale past 1 before it settles when showing; hiding uses the
	// theme interpolator.
	val interpolator = if (visible) OvershootInterpolator(3f) else context.getStandardThemeInterpolator()

	toggle(visible, duration, SCALE, interpolator)
}
