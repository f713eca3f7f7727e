/*
 * Renders each RegisterState onto the views of a RegisterFragment. It compares the state with the
 * previous one so that only changed parts are touched. consume is the single entry point. It swaps
 * the submit label for a progress bar while loading and expands or collapses the password rules
 * with a height animation driven through one shared ConstraintSet. It also shows a translated
 * error message and marks failed input layouts. A null lastState means a first render, where
 * everything is applied without animation or shake.
 */
package de.sellato.myposterapp.feature.account.register

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.addListener
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.sellato.myposterapp.core.util.extension.showError
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.util.animation.startShakeAnimation
import de.sellato.myposterapp.core.util.Translations

class RegisterStateConsumer(
    private val fragment: RegisterFragment,
    private val translations: Translations
) : StateConsumer<RegisterState>() {
    /**
     * Reused by every animation frame. It is re-cloned from contentContainer on each update, so
     * only the password rules height changes before the set is applied back.
     */
    private val constraintSet = ConstraintSet()

    override fun consume(state: RegisterState, lastState: RegisterState?) {
        // progress
        val loading = state.loading
        if (lastState == null || loading != lastState.loading) {
            // While loading, the label is emptied and the progress bar is shown instead. Otherwise
            // the translated common.forward text comes back.
            fragment.binding.submitButton.text = when {
                loading -> ""
                else -> translations["common.forward"]
            }

            fragment.binding.progressBar.isVisible = loading
        }

        val passwordRulesShown = state.passwordRulesShown

        // A local helper, so it can capture state and run either immediately or later from a
        // layout listener. It animates the rules view height between 1 and its natural measured
        // height over 250 ms.
        fun animatePasswordRules(passwordRulesShown: Boolean) = fragment.binding.passwordRules.run {
            val fromHeight = when (passwordRulesShown) {
                // Expanding starts at 1 rather than 0, because a ConstraintSet height of 0 means
                // MATCH_CONSTRAINT. Collapsing starts from the current height.
                true -> 1
                else -> height
            }

            val toHeight = when (passwordRulesShown) {
                true -> {
                    // The view is made visible before measuring. Measuring with at most the
                    // password field width and an unspecified height yields the height its wrapped
                    // content needs.
                    visibility = View.VISIBLE
                    fragment.binding.passwordRules.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            fragment.binding.passwordLayout.width,
                            View.MeasureSpec.AT_MOST
                        ), View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                    )
                    fragment.binding.passwordRules.measuredHeight
                }
                else -> 1
            }

            val animator = ValueAnimator.ofInt(fromHeight, toHeight)
            val contentContainer = fragment.binding.contentContainer
            contentContainer.apply {
                animator.interpolator = context.getStandardThemeInterpolator()
            }
            animator.duration = 250L

            // Only a collapse hides the view, and only once the animation ends, so the shrink
            // stays visible. The lifecycle check keeps it from touching a destroyed view
            // hierarchy.
            if (!passwordRulesShown) {
                fragment.viewLifecycleOwner?.let { lifecycleOwner ->
                    animator.addListener(
                        onEnd = {
                            if (lifecycleOwner.isActive) {
                                fragment.binding.passwordRules.isGone = true
                            }
                        }
                    )
                }
            }

            fragment.viewLifecycleOwner?.let { lifecycleOwner ->
                animator.addUpdateListener { valueAnimator ->
                    if (!lifecycleOwner.isActive) {
                        return@addUpdateListener
                    }

                    // Each frame re-clones the current constraints so other layout state is kept.
                    // It then overrides only the rules height with the animated value, for example
                    // 1, 40, 80 and so on up to the measured height.
                    constraintSet.clone(contentContainer)
                    constraintSet.constrainHeight(
                        R.id.passwordRules,
                        valueAnimator.animatedValue as Int
                    )
                    constraintSet.applyTo(contentContainer)
                }
                // Cancel the animation once the view is destroyed
                lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // The observer removes itself before cancelling, so it does not linger
                            // on the lifecycle.
                            source.lifecycle.removeObserver(this)
                            animator.cancel()
                        }
                    }
                })
            }
            animator.start()
        }

        // password rules
        if (lastState == null || passwordRulesShown != lastState.passwordRulesShown) {
            // If the composition is not yet done we can sadly not to calculate the required size
            // Hence a layout change listener is required
            when (lastState) {
                // On the first render there is no earlier height to animate from, so visibility is
                // set directly.
                null -> fragment.binding.passwordRules.isVisible = passwordRulesShown
                else -> {
                    fragment.binding.passwordLayout.apply {
                        // Measuring needs the password field width, which is only reliable after
                        // layout. If layout is missing or pending, the animation waits for the
                        // next layout change. The listener then removes itself so it fires once.
                        if (!isLaidOut || isLayoutRequested) {
                            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    v.removeOnLayoutChangeListener(this)
                                    animatePasswordRules(state.passwordRulesShown)
                                }
                            })
                        } else {
                            animatePasswordRules(passwordRulesShown)
                        }
                    }
                }
            }

            // The arrow follows the same flag on every change, including the first render.
            fragment.passwordRulesExpandCollapseArrow.toggle(passwordRulesShown)
        }

        // error
        val errorMessageView = fragment.binding.errorMessage
        val error = state.error
        // Each RegisterError maps to one translation key. With no error, the text is emptied and
        // the view hidden.
        errorMessageView.text = error?.let {
            when (it) {
                RegisterError.INCOMPLETE -> translations["account.error.incorrectInput"]
                RegisterError.INVALID -> translations["account.error.passwordInvalid"]
                RegisterError.NO_CONNECTION -> translations["account.error.noNetwork"]
                RegisterError.SERVER_ERROR -> translations["error.serverError"]
            }
        } ?: ""
        errorMessageView.isVisible = error != null

        // Input Error
        state.errorFields.forEach {
            val inputLayout = when (it) {
                AccountInputField.FIRST_NAME -> fragment.binding.firstnameLayout
                AccountInputField.LAST_NAME -> fragment.binding.lastnameLayout
                AccountInputField.PASSWORD -> fragment.binding.passwordLayout
                else -> return
            }

            inputLayout.showError()

            // Shake and haptic feedback fire only when submitClickCount changed, meaning a new
            // submit attempt. Re-rendering for another reason, such as loading ending, keeps only
            // the error styling.
            if (lastState != null && state.submitClickCount != lastState.submitClickCount) {
                inputLayout.startShakeAnimation()
                inputLayout.hapticFeedback(HapticFeedbackPattern.REJECT)
            }
        }
    }
}
