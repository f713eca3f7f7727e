/*
 * Decodes a Base64 image string into a Bitmap.
 */
package de.sellato.myposterapp.core.util.function.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

fun convertBitmapFromBase64(base64: String): Bitmap {
    // Drops text up to the first comma; without one, -1 + 1 keeps the whole string.
    val baseSubstring = base64.substring(base64.indexOf(",") + 1)
    val imageBytes = Base64.decode(baseSubstring, 0)
    return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
}
