/*
 * Holds the paints for one canvas text element's background and border and draws that border.
 * setItem stores the element and refinement type, sets the background color and then calls
 * updateBorder, which chooses between a gray dashed outline when the border width is zero and a
 * solid border scaled to the view otherwise. drawBorder only strokes with whatever updateBorder
 * last configured, so setItem or updateBorder must run first.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View

import androidx.core.content.ContextCompat

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.common.util.functions.getDimenF

class CanvasTextFieldRenderer(
	val view: View
) {
	val backgroundPaint = Paint().apply { color = Color.TRANSPARENT }
	private val borderPaint: Paint = Paint().apply {
		style = Paint.Style.STROKE
		isAntiAlias = true
	}
	private val borderPathEffect = DashPathEffect(
		floatArrayOf(
			view.context.getDimenF(R.dimen.canvas_text_border_dash_width),
			view.context.getDimenF(R.dimen.canvas_text_border_dash_gap)
		),
		0f
	)

	/**
	 * Optional canvas-to-view factor; when null, updateBorder derives it from the view width
	 * divided by the element width.
	 */
	var scale: Float? = null

	var item: ConfigurationCanvasText? = null
		private set
	var refinementType: RefinementType? = null
		private set

	fun drawBorder(canvas: Canvas, width: Int, height: Int) {
		val borderPaint = borderPaint
		val strokeWidth = borderPaint.strokeWidth

		if (strokeWidth > 0) {
			// The rectangle sits half a stroke outside the view bounds on every side, e.g. a
			// stroke of 4 gives (-2, -2, width + 2, height + 2).
			val offset = -strokeWidth / 2f

			canvas.drawRect(offset, offset, width + offset * -1, height + offset * -1, borderPaint)
		}
	}

	fun setItem(text: ConfigurationCanvasText, refinementType: RefinementType?) {
		item = text
		this.refinementType = refinementType

		backgroundPaint.color = text.style.backgroundColor ?: Color.TRANSPARENT

		updateBorder(text, view.width)
	}

	fun updateBorder(text: ConfigurationCanvasText, width: Int) {
		// Zero width selects a dashed gray outline with a fixed stroke from resources instead of
		// the element's own border.
		if (text.style.borderWidth == 0.0) {
			borderPaint.color = ContextCompat.getColor(view.context, R.color.gray)
			borderPaint.strokeWidth = view.context.getDimenF(R.dimen.canvas_text_border_stroke_width)
			borderPaint.pathEffect = borderPathEffect
		} else {
			// With no explicit scale, a 300 px wide view showing a 150 unit wide element gives 2,
			// so a border width of 1.5 becomes a 3 px stroke.
			val scale = scale ?: (width.toFloat() / text.width.toFloat())

			borderPaint.color = text.style.borderColor ?: Color.TRANSPARENT
			borderPaint.strokeWidth = (text.style.borderWidth * scale).toFloat()
			borderPaint.pathEffect = null
			// DST_OUT makes the border clear what lies beneath it instead of painting color, only
			// while a refinement is present and displayed.
			borderPaint.xfermode =
				if (text.style.hasRefinement == true && refinementType.isDisplayed()) PorterDuffXfermode(
					PorterDuff.Mode.DST_OUT
				) else null
		}
	}
}
