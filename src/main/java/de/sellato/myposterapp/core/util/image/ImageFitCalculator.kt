/*
 * Scores how well an image's pixel size suits a print format and picks formats and format groups
 * for an image. getFit divides the image size by the format size, scales the result by the
 * suitability multiplier and maps it into 0..1. findFittingFormat uses those scores against a 0.6
 * threshold, filtered by the product's maximum dimensions. findFittingFormatGroup matches only
 * aspect ratios, and the companion turns a fit score into a colour and a translation key.
 */
package de.sellato.myposterapp.core.util.image

import androidx.annotation.ColorRes
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FormatGroup
import de.sellato.myposterapp.core.model.domain.ProductDefaults
import de.sellato.myposterapp.core.type.domain.Suitability
import de.sellato.myposterapp.core.type.util.Size
import kotlin.math.min
import kotlin.ranges.coerceIn

class ImageFitCalculator(private val suitability: Suitability, private val productDefaults: ProductDefaults) {
	fun getFit(imageSize: Size, formatSize: Size, includePadding: Boolean): Double {
		// With padding the format's height is paired with the image width and its width with the
		// image height. Without padding, image 3000x2000 on format 30x20 gives min(100, 100) = 100
		// before the multiplier.
		val relevantSize = if (includePadding) (formatSize.height to formatSize.width) else (formatSize.width to formatSize.height)
		val scale = min(
			imageSize.width / relevantSize.first.toDouble(),
			imageSize.height / relevantSize.second.toDouble()
		)
		return mapToUnit(scale * suitability.multiplier)
	}

	fun findFittingFormatGroup(imageSize: Size, formatGroups: List<FormatGroup>): Pair<FormatGroup, Boolean> {
		val imageRatio = imageSize.width / imageSize.height.toDouble()

		var bestChoiceDiff: Double = Double.MAX_VALUE
		// If the list holds a single group the loop never runs, so that group is returned with
		// rotation false.
		var bestChoiceIndex: Int = 0
		var bestChoiceDefaultRotated: Boolean = false

		// The last group is not taken into account
		for (i in 0 until formatGroups.lastIndex) {
			val formatGroup = formatGroups[i]

			var diff = Math.abs(imageRatio - formatGroup.aspectRatio)
			var normalRotated = false
			val rotatedDiff = Math.abs(imageRatio - (1 / formatGroup.aspectRatio))
			// On a tie the rotated orientation wins. Image ratio 1.5 against a group ratio of
			// 0.667 gives diff 0.833 and rotatedDiff 0, so rotation is true.
			if (diff >= rotatedDiff) {
				diff = rotatedDiff
				normalRotated = true
			}

			if (diff < bestChoiceDiff) {
				bestChoiceIndex = i
				bestChoiceDefaultRotated = normalRotated
				bestChoiceDiff = diff
			}
		}

		return formatGroups[bestChoiceIndex] to bestChoiceDefaultRotated
	}

	/**
	 * Subtracts the suitability min, divides by the suitability max and clamps to 0..1. With min
	 * 0.5 and max 2, an exact fit of 1.5 maps to 0.5.
	 */
	private fun mapToUnit(exactFit: Double): Double =
		((exactFit - suitability.min) / suitability.max).coerceIn(0.0, 1.0)

	fun findFittingFormat(imageSize: Size, formats: List<Format>, withMargins: Boolean): Format {
		// formats must not be empty, since first() throws on an empty list.
		val defaultFormat = formats.first()
		var bestChoice: Format? = null
		var bestChoiceContentFit = Double.POSITIVE_INFINITY
		var fallbackChoice: Format? = null
		var fallbackChoiceFit = 0.0

		formats.forEach { format ->
			if (format.width <= productDefaults.formatMaxWidth && format.height <=
				productDefaults.formatMaxHeight
			) {
				val fit = getFit(imageSize, Size(format.width, format.height), withMargins)
				val contentFit = fit - 0.6
				// Because of <=, a later format with the same fit replaces an earlier one. The
				// fallback is only updated while no format has reached 0.6.
				if (fit >= 0.6 && contentFit <= bestChoiceContentFit) {
					// Choose the format whose fit is closest above the threshold
					bestChoice = format
					bestChoiceContentFit = contentFit
				} else if (bestChoice == null && fit > fallbackChoiceFit) {
					// If no format has a suitable fit set a fallback choice that fits closest to the threshold
					fallbackChoice = format
					fallbackChoiceFit = fit
				}
			}
		}

		// If every format exceeds the product's maximum width or height, the first format is
		// returned unchecked.
		return bestChoice ?: fallbackChoice ?: defaultFormat
	}

	companion object {
		/**
		 * The when branches are checked in order, so a boundary value such as 0.2 falls into the
		 * lower band (red). Anything above 0.6 is green.
		 */
		@ColorRes
		fun getColorResForFit(fit: Double): Int =
			when {
				fit >= 0.0 && fit <= 0.2 -> R.color.image_fit_red
				fit >= 0.2 && fit <= 0.4 -> R.color.orange
				fit >= 0.4 && fit <= 0.6 -> R.color.yellow
				else -> R.color.green
			}

		fun getTranslationKeyForFit(fit: Double): String =
			when {
				fit >= 0.0 && fit <= 0.2 -> "configurator.imageSuitability.insufficient"
				fit >= 0.2 && fit <= 0.4 -> "configurator.imageSuitability.belowAverage"
				fit >= 0.4 && fit <= 0.6 -> "configurator.imageSuitability.average"
				fit >= 0.6 && fit <= 0.8 -> "configurator.imageSuitability.aboveAverage"
				else -> "configurator.imageSuitability.optimal"
			}
	}
}
