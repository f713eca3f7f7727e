/*
 * Grows or shrinks the sky decoration of the login/register app bar over 250 ms by driving one
 * factor between 0 and 1. On each frame, the heights of the sky base and wave image are set to
 * that share of their full dimension, and the factor is passed to setScale on the decorative
 * images. Showing makes the container visible and removes the app bar elevation before the
 * animation starts. Hiding waits for the end of the animation to hide the container and restore
 * the toolbar elevation, so the bar casts no shadow while the sky is shown.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import android.animation.ValueAnimator
import android.content.Context
import androidx.core.animation.doOnEnd
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.util.setScale
import de.sellato.myposterapp.feature.account.databinding.LoginRegisterAppBarBinding
import kotlin.math.roundToInt

class SkyContainerToggleAnimation(context: Context) {
    private val toolbarElevation by context.bindDimenF(R.dimen.toolbar_elevation)
    private val skyBaseHeight by context.bindDimen(R.dimen.sky_base_height)
    private val skyWaveHeight by context.bindDimen(R.dimen.sky_wave_height_large)

    fun run(visible: Boolean, binding: LoginRegisterAppBarBinding) {
        val skyContainer = binding.skyContainer

        // Don't do anything if view is already in correct state
        if ((skyContainer.isVisible) == visible) return

        // Showing runs the factor from 0 to 1, and hiding runs it from 1 to 0.
        val startFactor: Float
        val endFactor: Float

        if (visible) {
            startFactor = 0f
            endFactor = 1f
            skyContainer.isVisible = true
            binding.appBarLayout.elevation = 0f
        } else {
            startFactor = 1f
            endFactor = 0f
        }

        ValueAnimator.ofFloat(startFactor, endFactor).apply {
            duration = 250
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener { animator ->
                val factor = animator.animatedValue as Float

                with(binding.skyBase) {
                    // Heights never drop below 1 px; at factor 0 the rounded 0 becomes 1, and at
                    // factor 0.5 with a base of 120 the height is 60.
                    updateLayoutParams { height = (skyBaseHeight * factor).roundToInt().coerceAtLeast(1) }
                }
                with(binding.skyWaveImage) {
                    updateLayoutParams { height = (skyWaveHeight * factor).roundToInt().coerceAtLeast(1) }
                }
                binding.yellowStar.setScale(factor)
                binding.redGlitter.setScale(factor)
                binding.whiteTri.setScale(factor)
                binding.yellowStar.setScale(factor)
                binding.balloonImage.setScale(factor)
            }

            // Only hiding needs work here, since showing already changed visibility and elevation
            // before start.
            doOnEnd {
                if (!visible) {
                    binding.skyContainer.isVisible = false
                    binding.appBarLayout.elevation = toolbarElevation
                }
            }

            start()
        }
    }
}
