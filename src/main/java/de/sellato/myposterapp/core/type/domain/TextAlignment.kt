/*
 * Maps the three JSON alignment names to the matching Android layout, paint and gravity constants
 * and an icon, with each constant overriding the four abstract properties.
 */
package de.sellato.myposterapp.core.type.domain

import android.graphics.Paint
import android.text.Layout
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.R

/**
 * position numbers the constants 0 to 2 in declaration order.
 */
enum class TextAlignment(val position: Int) {
	@SerializedName("left")
	LEFT(0) {
		// ALIGN_NORMAL and Gravity.START follow text direction and align right in right-to-left
		// text, while Paint.Align.LEFT stays fixed to the left.
		override val androidTextAlignment
			get() = Layout.Alignment.ALIGN_NORMAL
		override val androidPaintAlignment
			get() = Paint.Align.LEFT
		override val iconResId
			get() = R.drawable.ic_align_left_black_24dp
		override val androidGravity
			get() = Gravity.START
	},
	@SerializedName("center")
	CENTER(1) {
		override val androidTextAlignment
			get() = Layout.Alignment.ALIGN_CENTER
		override val androidPaintAlignment
			get() = Paint.Align.CENTER
		override val iconResId
			get() = R.drawable.ic_align_center_black_24dp
		override val androidGravity
			get() = Gravity.CENTER_HORIZONTAL
	},
	@SerializedName("right")
	RIGHT(2) {
		override val androidTextAlignment
			get() = Layout.Alignment.ALIGN_OPPOSITE
		override val androidPaintAlignment
			get() = Paint.Align.RIGHT
		override val iconResId
			get() = R.drawable.ic_align_right_black_24dp
		override val androidGravity
			get() = Gravity.END
	};

	abstract val androidGravity: Int
	abstract val androidTextAlignment: Layout.Alignment
	abstract val androidPaintAlignment: Paint.Align
	abstract val iconResId: Int
}
