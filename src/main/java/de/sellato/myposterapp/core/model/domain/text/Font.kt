/*
 * Contract for a parcelable font: family, PostScript and file names, plus bold, italic and remote
 * flags.
 */
package de.sellato.myposterapp.core.model.domain.text

import android.os.Parcelable

interface Font : Parcelable {
    val fontFamily: String
    val postscriptName: String
    val filename: String
    val hasBold: Boolean
    val hasItalic: Boolean
    val isRemote: Boolean
}
