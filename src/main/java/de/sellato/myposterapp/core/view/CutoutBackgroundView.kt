/*
 * Fills the whole view with fillColor except for a rectangle that follows cutoutView's layout
 * bounds, which stays unpainted.
 */
package de.sellato.myposterapp.core.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.bindStyledAttrs
import de.sellato.myposterapp.core.util.extension.clipOut

public class CutoutBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : View(context, attrs, defStyle) {
    private val cutoutRect = Rect()

    public var fillColor: Int = 0

    public var cutoutView: View? = null
        set(value) {
            field = value
            // The rectangle takes bounds from layout changes made after assignment, in
            // cutoutView's parent coordinates. Until the first such change it is empty, and the
            // whole view is filled.
            value?.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                cutoutRect.set(left, top, right, bottom)
            }
        }

    init {
        val attributes = bindStyledAttrs(attrs, R.styleable.CustomAttrs, defStyle)
        // Without the attribute, the fill defaults to white.
        fillColor = attributes.getColor(R.styleable.CustomAttrs_fill_color, Color.WHITE)
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Saving and restoring the canvas keeps the clip from affecting drawing that comes after
        // this view.
        val saveCount = canvas.save()
        try {
            canvas.clipOut(cutoutRect)
            canvas.drawColor(fillColor)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }
}
