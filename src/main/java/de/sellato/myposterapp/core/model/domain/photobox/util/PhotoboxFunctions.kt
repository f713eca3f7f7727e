/*
 * Builds a photobox SKU string and picks a print style from the chosen type and format sets. Both
 * are pure functions of their arguments, and a style is only chosen for photo prints.
 */
package de.sellato.myposterapp.core.model.domain.photobox.util

import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxFormatSet
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxStyle
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.model.domain.photobox.isPolaroid
import kotlin.math.abs

/**
 * Joins the type, material and each format set SKU with dashes, so "A", "B" and ["C","D"] give
 * "A-B-C-D". An empty list leaves a trailing dash: "A-B-".
 */
fun photoboxSkuFrom(
    type: PhotoboxType,
    material: PhotoboxMaterial,
    formatSets: List<PhotoboxFormatSet>,
    ): String = buildString {
    append(type.sku)
    append('-')
    append(material.sku)
    append('-')
    append(formatSets.joinToString(separator = "-") { it.sku })
}

fun photoboxStyleFrom(
    type: PhotoboxType,
    formatSets: List<PhotoboxFormatSet>,
    ): PhotoboxStyle? = when (type) {
    PhotoboxType.PHOTOPRINT -> {
        when {
            // The checks run in order, so an empty list or all-polaroid sets win before squareness
            // is checked, and one non-square set makes the style classic.
            formatSets.isEmpty() -> PhotoboxStyle.PHOTOPRINT_POLAROID
            formatSets.all { it.format.isPolaroid() } -> PhotoboxStyle.PHOTOPRINT_POLAROID
            formatSets.any { !it.format.isSquare() } -> PhotoboxStyle.PHOTOPRINT_CLASSIC
            else -> PhotoboxStyle.PHOTOPRINT_SQUARE
        }
    }
    else -> null
}

// Aspect ratio within 1% of 1:1
private fun Format.isSquare(): Boolean = abs(width.toFloat() / height - 1f) <= 0.01f
