/*
 * Describes a font by family and file, local or remote; bold and italic default to unavailable.
 */
package de.sellato.myposterapp.core.type.domain

interface Font {
    val fontFamily: String
    val filename: String
    val isRemote: Boolean
    val hasBold: Boolean get() = false
    val hasItalic: Boolean get() = false
}
