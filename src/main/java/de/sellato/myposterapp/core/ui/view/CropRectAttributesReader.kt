/*
 * Copies crop rectangle settings from styled attributes into the crop view: margin, stroke width,
 * dash length, handle size and whether the image is clipped.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.res.TypedArray

internal class CropRectAttributesReader(private val view: CropImageView) : Function1<TypedArray, Unit> {
    override fun invoke(typedArray: TypedArray) {
        view.cropRectMargin = typedArray.getDimensionPixelSize(5, 0)
        view.cropRectStrokeWidth = typedArray.getDimension(23, 1.0f)
        val dashLength = typedArray.getDimension(6, 0.0f)
        // Only the first dash entry is set here.
        view.cropRectDashLength[0] = dashLength
        // The handle stroke is 1.5 times the crop stroke, and the handle length is six times the
        // handle stroke, so a width of 1 gives a handle stroke of 1.5 and a length of 9.
        view.handleStrokeWidth = typedArray.getDimension(23, 1.0f) * 1.5f
        view.handleLength = 6 * view.handleStrokeWidth
        view.clipImage = typedArray.getBoolean(3, false)
    }
}
