/*
 * A Coil transformation that scales a bitmap to fit within targetWidth by targetHeight while
 * keeping its aspect ratio. Because maximize is true, smaller inputs are enlarged, and filtering
 * is applied.
 */
package de.sellato.myposterapp.core.util.image

import android.graphics.Bitmap
import coil.transform.Transformation
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.size

class ResizeTransformation(val targetWidth: Int, val targetHeight: Int) : Transformation {
    override val cacheKey = "ResizeTransformation(targetWidth=$targetWidth, targetHeight=$targetHeight)"

    override suspend fun transform(input: Bitmap, size: coil.size.Size): Bitmap {
        // Example: 1000x500 into 400x400 gives 400x200. A zero target dimension leaves that axis
        // unbounded.
        val (resizedWidth, resizedHeight) =
            ResizeHelpers.resizeToConstraint(input.size, Size(targetWidth, targetHeight), maximize = true)
        val resizedBitmap = Bitmap.createScaledBitmap(input, resizedWidth, resizedHeight, true)

        // If no resizing needed, resizedBitmap will be the input itself
        if (resizedBitmap != input) input.recycle()

        // The input is recycled only when a new bitmap was made, which keeps the returned bitmap
        // valid.
        return resizedBitmap
    }
}
