/*
 * Builds a Material shape drawable filled with one color, with its shadow always drawn in compat
 * mode and shifted upward.
 */
package de.sellato.myposterapp.core.ui.view.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint

import androidx.annotation.ColorInt

import com.google.android.material.shape.MaterialShapeDrawable

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimenF

import kotlin.math.roundToInt

fun Context.createUpwardsShadowBackgroundDrawable(@ColorInt color: Int) = MaterialShapeDrawable().apply {
	fillColor = ColorStateList.valueOf(color)
	setPaintStyle(Paint.Style.FILL)
	setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
	initializeElevationOverlay(this@createUpwardsShadowBackgroundDrawable)
	val dimen = getDimenF(R.dimen.half)
	// A negative offset moves the shadow above the shape; for example, a dimension of 4.4 px gives
	// an offset of -4 and an elevation of 4.4.
	shadowVerticalOffset = -dimen.roundToInt()
	elevation = dimen
}
