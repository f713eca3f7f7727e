/*
 * Resolves Material motion easing interpolators from theme attributes and falls back to one shared
 * FastOutSlowInInterpolator when the theme has none. The plain functions expose the same
 * properties under distinct JVM names, giving Java callers a receiver form and an argument form.
 */
package de.sellato.myposterapp.core.ui.util

import android.animation.TimeInterpolator
import android.content.Context
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.motion.MotionUtils
import de.sellato.myposterapp.R

val defaultInterpolator = FastOutSlowInInterpolator()

/**
 * Resolved again on every read, so it follows the given context's current theme.
 */
val Context.decelerateThemeInterpolator: TimeInterpolator
  get() = MotionUtils.resolveThemeInterpolator(
    this,
    R.attr.motionEasingEmphasizedDecelerateInterpolator,
    defaultInterpolator,
  )

val Context.standardThemeInterpolator: TimeInterpolator
  get() = MotionUtils.resolveThemeInterpolator(
    this,
    R.attr.motionEasingEmphasizedInterpolator,
    defaultInterpolator,
  )

/**
 * The JvmName keeps this from clashing with the property getter's JVM signature.
 */
@JvmName("decelerateThemeInterpolatorOfReceiver")
fun Context.getDecelerateThemeInterpolator(): TimeInterpolator = decelerateThemeInterpolator

@JvmName("decelerateThemeInterpolatorOf")
fun getDecelerateThemeInterpolator(context: Context): TimeInterpolator = context.decelerateThemeInterpolator

@JvmName("standardThemeInterpolatorOfReceiver")
fun Context.getStandardThemeInterpolator(): TimeInterpolator = standardThemeInterpolator

@JvmName("standardThemeInterpolatorOf")
fun getStandardThemeInterpolator(context: Context): TimeInterpolator = context.standardThemeInterpolator
