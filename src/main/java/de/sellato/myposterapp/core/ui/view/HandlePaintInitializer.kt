/*
 * Builds the anti-aliased stroke paint for the crop handles, using the handle stroke width and the
 * theme's primary color.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.graphics.Paint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor

internal class HandlePaintInitializer(private val view: CropImageView, private val context: Context) : Function0<Paint> {
    override fun invoke(): Paint {
        return Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = view.handleStrokeWidth
            // Square caps extend each line end by half the stroke width, so handle corners meet
            // without gaps.
            strokeCap = Paint.Cap.SQUARE

            color = context.getThemeColor(R.attr.colorPrimary)

            isAntiAlias = true
        }
    }
}
