package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup
import de.sellato.myposterapp.core.model.domain.ProductDefaults
import de.sellato.myposterapp.core.model.domain.Suitability
import kotlin.math.abs
import kotlin.math.min

class ImageFitCalculator(
    private val suitability: Suitability,
    private val productDefaults: ProductDefaults
) {

    /**
     * Boundary values take the lower band because the first matching branch wins, so 0.2 gives red
     * and 0.6 gives yellow.
     */
    companion object {
        @JvmStatic
        fun getColorResForFit(fit: Double): Int = when (fit) {
            in 0.0..0.2 -> R.color.red
            in 0.2..0.4 -> R.color.orange
            in 0.4..0.6 -> R.color.yellow
            else -> R.color.green
        }

        @JvmStatic
        fun findFittingFormatGroup(imageSize: Size, formatGroups: List<FormatGroup>): Pair<FormatGroup, Boolean> {
            // An image of 3000x2000 has a ratio of 1.5. A group with ratio 2/3 then has an
            // inverted difference of 0, so it is returned with the flag true.
            val imageRatio = imageSize.width.toDouble() / imageSize.height.toDouble()
            // A single group skips the loop and returns index 0 with false. An empty list throws
            // here.
            var bestIndex = 0
            var bestInverted = false
            var bestDifference = Double.MAX_VALUE
            // The last format group is not taken into consideration.
            for (index in 0 until formatGroups.size - 1) {
                val group = formatGroups[index]
                // The best fitting group is the one with the least difference between the images aspect ratio and the group aspect ratio or its inverse.
                var difference = abs(imageRatio - group.aspectRatio)
                val invertedDifference = abs(imageRatio - 1 / group.aspectRatio)
                val inverted: Boolean
                // On a tie the non-inverted orientation is kept.
                if (difference <= invertedDifference) {
                    inverted = false
                } else {
                    inverted = true
                    difference = invertedDifference
                }
                // Strict comparison, so the earlier group wins a tie.
                if (difference < bestDifference) {
                    bestIndex = index
                    bestInverted = inverted
                    bestDifference = difference
                }
            }
            // Return the group and a flag whether the inverted aspect ratio fits better.
            return formatGroups[bestIndex] to bestInverted
        }
    }

    /**
     * An empty formats list throws from first(). The result is never null.
     */
    fun findFittingFormat(imageSize: Size, formats: List<Format>, horizontal: Boolean, oldFormat: Format?): Format {
        // When there is no old format the best fit is the format with the lowest fit that is still >= 60%.
        val newFormat = if (oldFormat == null) {
            // minByOrNull keeps the first of equal minima, so the descending width sort makes the
            // wider format win a tie.
            formats
                // Keep only allowed formats.
                .filter { it.width <= productDefaults.formatMaxWidth && it.height <= productDefaults.formatMaxHeight }
                // Filter out fits lower then 0,6 (60%).
                .filter { getFit(imageSize, it.size, horizontal) >= 0.6 }
                // Sort by format width, so the bigger format is preferred.
                .sortedByDescending { it.width }
                // Take the format whose fit is closest to the threshold.
                .minByOrNull { getFit(imageSize, it.size, horizontal) - 0.6 }
            // TODO If formats is still empty return smaller formats?
        } else {
            // When there is already an old format, find the format that "comes closest" to the old format by width.
            formats
                // The best fitting format is the one with the least difference between the current format and the new format width.
                .map { it to abs(it.width - oldFormat.width).toDouble() }
                .minByOrNull { it.second }
                ?.first
        }

        // TODO Or another format?
        // Return the format or just the first format of the formats list.
        return newFormat ?: formats.first()
    }

    // Returns how well the image size suits the format size, as a value between 0 and 1.
    fun getFit(
        imageSize: Size,
        formatSize: Size,
        horizontal: Boolean
    ): Double {
        // Horizontal swaps the format's width and height before comparing.
        return if (horizontal) {
            Size(formatSize.height, formatSize.width)
        } else {
            // The result is (min(imageW / formatW, imageH / formatH) * multiplier - min) / max,
            // clamped to 0..1. A 3000x2000 image on a 30x20 format gives a scale of 100 before the
            // suitability values apply.
            Size(formatSize.width, formatSize.height)
        }
            // Calculate the multiplier for the image size and the format size.
            .run { min(imageSize.width / this.width.toDouble(),
                imageSize.height / this.height.toDouble()).times(suitability.multiplier) }
            // TODO Document this and the other numbers.
            .minus(suitability.min)
            .div(suitability.max)
            // Using coerce in so the result stays between 0 and 1.
            .coerceIn(0.0, 1.0)
    }

}
