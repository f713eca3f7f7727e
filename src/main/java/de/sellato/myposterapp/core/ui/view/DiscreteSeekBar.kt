/*
 * A seek bar that draws one dot for each step from 0 to max across the track. Dots up to and
 * including the current progress use the theme's primary color, and later dots use the progress
 * background tint.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor

class DiscreteSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs)
{
	private val paint = Paint().apply {
		isAntiAlias = true
	}

	override fun onDraw(canvas: Canvas)
	{
		super.onDraw(canvas)
		paint.color = context.getThemeColor(R.attr.colorPrimary)

		// For example, with a 300 px inner width and max 3, the dots sit at 0, 100, 200 and 300 px
		// past the start padding.
		val itemWidth = (width - paddingStart - paddingEnd).toFloat() / max
		val centerY = height / 2f - 1
		val radius = height / 25f

		for (i in 0..max)
		{
			canvas.drawCircle(i * itemWidth + paddingStart, centerY, radius, paint)

			if (i == progress)
			{
				paint.color = progressBackgroundTintList?.defaultColor ?: Color.WHITE
			}
		}
	}
}
