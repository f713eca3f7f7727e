/*
 * Builds format groups: a fixed topseller group, a custom group scaled from the closest existing
 * group to a requested ratio, and ratio labels such as 3:2.
 */
package de.sellato.myposterapp.core.util.function.domain

import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FormatGroup
import de.sellato.myposterapp.core.type.domain.Material
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.FormatHelpers
import java.math.BigInteger
import kotlin.math.roundToInt
import kotlin.math.roundToLong

 fun createTopsellersFormatGroup(formats: List<Format>) = FormatGroup("topsellers", "1", formats)

 fun createCustomFormatGroup(aspectRatio: Double, material: Material, formatGroups: List<FormatGroup>?): FormatGroup {
    // Without groups to scale from, the custom group is returned empty.
    if (formatGroups == null) return FormatGroup("custom", aspectRatio.toString(), emptyList())

    val closestMatchingFormatGroup = FormatHelpers.findClosestFormatGroup(aspectRatio, formatGroups)
    val baseFormat = closestMatchingFormatGroup.formats.first()
    // Keeps the base width when the requested ratio is below the base's, else keeps the height;
    // e.g. width 60 at ratio 2.0 gives 60x30.
    val baseSize = if (aspectRatio < baseFormat.aspectRatio) Size(baseFormat.width, (baseFormat.width / aspectRatio).roundToInt()) else Size((baseFormat.height * aspectRatio).roundToInt(), baseFormat.height)

    val formats = closestMatchingFormatGroup.formats.mapNotNull { otherFormat ->
        val ratio = otherFormat.width / baseFormat.width.toFloat()
        val width = (baseSize.width * ratio).roundToInt()
        val height = (baseSize.height * ratio).roundToInt()

        if (width !in material.widthRange || height !in material.heightRange) return@mapNotNull null

        Format(width, height)
    }

    return FormatGroup("custom", aspectRatio.toString(), formats)
}

 fun createFormatGroupName(aspectRatio: Double): String {
    val ratioTimes10Int = BigInteger.valueOf((aspectRatio * 10).roundToLong())
    val ten = BigInteger.valueOf(10L)
    // Reduces ratio×10 over 10 by their gcd, e.g. 1.5 gives 15/10, gcd 5, so the label is 3:2.
    val commonDivisor = ratioTimes10Int.gcd(ten).toFloat()

    val xFactor = ratioTimes10Int.toInt() / commonDivisor
    val yFactor = ten.toInt() / commonDivisor

    return "${xFactor.roundToInt()}:${yFactor.roundToInt()}"
}
