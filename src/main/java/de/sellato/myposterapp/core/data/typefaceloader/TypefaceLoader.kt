/*
 * Declares the contract for loading font typefaces by name: batch downloads, plain or reporting
 * failure through a Result, and lookups by name and optional style, either nullable or non-null.
 */
package de.sellato.myposterapp.core.data.typefaceloader

import android.graphics.Typeface
import de.sellato.myposterapp.core.model.domain.text.FontStyle

interface TypefaceLoader {
    suspend fun downloadTypefaces(fontNames: List<String>)

    suspend fun downloadTypefacesResult(fontNames: ArrayList<String>): Result<Unit>

    fun getDownloadedTypeface(
        fontName: String,
        fontStyle: FontStyle?
    ): Typeface?

    suspend fun getDownloadedTypefaceSuspend(
        fontName: String,
        fontStyle: FontStyle?
    ): Typeface?

    suspend fun getTypeface(
        fontName: String,
        fontStyle: FontStyle?
    ): Typeface
}
