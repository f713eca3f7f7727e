/*
 * Draws a text view's lines itself. The normal draw runs with a transparent paint, so the
 * background and layout stay in place. Each layout line is then drawn again in the default text
 * color at its own left offset and baseline.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * [AppCompatTextView], das seinen Text zeilenweise selbst zeichnet
 */
class CustomFontTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle)
{
	override fun onDraw(canvas: Canvas)
	{
		val defaultTextColor = textColors.defaultColor

		// zeichnet dieses TextView unsichtbar
		var paint = getPaint()
		paint.setColor(Color.TRANSPARENT)
		super.onDraw(canvas)
		// The paint is shared with super.onDraw, so its color must be restored here, or the manual
		// lines would be invisible too.
		paint.setColor(defaultTextColor)

		val text = getText().toString()
		for (line in 0 until getLayout().lineCount)
		{
			val textLine = text.substring(getLayout().getLineStart(line), getLayout().getLineEnd(line))

			val xLine = getLayout().getLineLeft(line)

			// zeichnet jede Zeile mit der ursprünglichen Textfarbe
			canvas.drawText(
				textLine,
				xLine + getTotalPaddingLeft(),
				(getTotalPaddingTop() + getLayout().getLineBaseline(line)).toFloat(),
				paint
			)
		}
	}
}
