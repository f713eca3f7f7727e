/*
 * Holds optional minimum and maximum width and height; any bound may be null.
 */
package de.sellato.myposterapp.core.type.util

data class CustomFormatConstraint(
    val minWidth: Int?,
    val maxWidth: Int?,
    val minHeight: Int?,
    val maxHeight: Int?
)
