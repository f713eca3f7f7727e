/*
 * Builds Format values from text, either from one "WxH" string or from separate width and height
 * inputs.
 */
package de.sellato.myposterapp.core.util.function.domain

import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.util.function.util.parseLength
import kotlin.math.max
import kotlin.math.min

 /**
  * "30x40" gives Format(30, 40) as written; a non-numeric part throws NumberFormatException.
  */
 fun parseFormat(formatType: String) = formatType.split("x").let { Format(it[0].toInt(), it[1].toInt()) }

 fun createCustomFormat(widthString: String, heightString: String): Pair<Format, Boolean>? =
    try {
        val widthLength = parseLength(widthString)
        val heightLength = parseLength(heightString)
        // Width always holds the longer side; the flag is true when the input was taller than
        // wide, e.g. 20 by 30 gives Format(30, 20) to true.
        Format(max(widthLength, heightLength), min(widthLength, heightLength)) to (widthLength < heightLength)
    } catch (e: NumberFormatException) {
        null
    }
