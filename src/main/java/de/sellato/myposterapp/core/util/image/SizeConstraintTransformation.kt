/*
 * Picasso transformation that rescales a bitmap to the size ResizeHelpers computes for the
 * constraint and maximize flag, with filtering enabled.
 */
package de.sellato.myposterapp.core.util.image

import android.graphics.Bitmap
import com.squareup.picasso.Transformation
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.extension.size

class SizeConstraintTransformation(private val constraint: Size, private val maximize: Boolean) : Transformation {
	override fun transform(source: Bitmap): Bitmap {
		val sourceSize = source.size
		val (width, height) = ResizeHelpers.resizeToConstraint(sourceSize, constraint, maximize)
		val result = Bitmap.createScaledBitmap(source, width, height, true)

		// createScaledBitmap can return the source itself when the size is unchanged, and
		// recycling it then would destroy the result.
		if (result != source) {
			source.recycle()
		}

		return result
	}

	/**
	 * The key includes both parameters, so Picasso keeps separately cached results for different
	 * constraints.
	 */
	override fun key(): String = "SizeConstraintTransformation(constraint=$constraint, maximize=$maximize)"
}
