/*
 * Builds the white, anti-aliased stroke paint for the crop rectangle. The crop stroke width is
 * read once, when the paint is built.
 */
package de.sellato.myposterapp.core.ui.view

import android.graphics.Color
import android.graphics.Paint

internal class CropRectPaintInitializer(private val view: CropImageView) : Function0<Paint> {
    override fun invoke(): Paint {
        return Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = view.cropRectStrokeWidth
            color = Color.WHITE
            isAntiAlias = true
        }
    }
}
