/*
 * Fills the whole view with one color except for a rectangle that follows the layout bounds of
 * another view. Setting cutoutView moves the layout listener from the old view to the new one.
 * Each layout pass of that view updates the rectangle that onDraw clips out.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.View
import de.sellato.myposterapp.core.common.util.functions.withStyledAttrs
import de.sellato.myposterapp.core.ui.R

class CutoutBackgroundView(context: Context, attrs: AttributeSet) : View(context, attrs)
{
	private val cutoutRect = Rect()
	var fillColor: Int = 0

	/**
	 * These coordinates are relative to the cutout view's parent, so the hole lines up only when
	 * this view shares that origin.
	 */
	private val cutoutLayoutListener = View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
		cutoutRect.set(left, top, right, bottom)
	}

	var cutoutView: View? = null
		// Befüllt das Rect mit den Maßen von [cutoutView]
		set(value)
		{
			field?.removeOnLayoutChangeListener(cutoutLayoutListener)
			field = value
			field?.addOnLayoutChangeListener(cutoutLayoutListener)
		}

	init
	{
		withStyledAttrs(attrs, R.styleable.CustomAttrs, 0)
		{
			fillColor = getColor(R.styleable.CustomAttrs_fillColor, Color.WHITE)
		}
	}

	override fun onDraw(canvas: Canvas)
	{
		val save = canvas.save()
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				canvas.clipOutRect(cutoutRect)
			}
			else
			{
				@Suppress("DEPRECATION")
				canvas.clipRect(cutoutRect, Region.Op.DIFFERENCE)
			}
			canvas.drawColor(fillColor)
		}
		finally
		{
			canvas.restoreToCount(save)
		}
	}
}
