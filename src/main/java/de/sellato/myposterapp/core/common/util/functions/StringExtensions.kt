/*
 * String helpers for user text: capitalize uppercases only a leading lowercase letter,
 * filterSpecialChars keeps code points from the Latin and general punctuation blocks and then
 * strips symbols through filterEmojis, and removeFileScheme trims a leading file: prefix.
 */
package de.sellato.myposterapp.core.common.util.functions

import java.util.Locale

fun String.capitalize(locale: Locale): String {
    // Only the first char changes, and titlecase may return more than one char, e.g. "ßa" becomes
    // "Ssa".
    return replaceFirstChar {
        if (it.isLowerCase()) {
            it.titlecase(locale)
        } else {
            it.toString()
        }
    }
}

// Drops "other symbol" and surrogate characters, which covers emojis.
fun String.filterEmojis(): String {
    return filter {
        val category = it.category
        category != CharCategory.OTHER_SYMBOL && category != CharCategory.SURROGATE
    }
}

// Keeps only Latin and general punctuation code points, then removes emojis.
fun String.filterSpecialChars(): String {
    val chars = toCharArray()
    val codePointCount = Character.codePointCount(chars, 0, chars.size)
    val codePoints = IntArray(codePointCount)
    var index = 0
    // Low surrogates are skipped because codePointAt on the preceding high surrogate already
    // joined the pair, so "a😀" (three chars) yields two code points.
    for (charIndex in chars.indices) {
        if (!Character.isLowSurrogate(chars[charIndex])) {
            codePoints[index] = Character.codePointAt(chars, charIndex)
            index++
        }
    }
    val allowedCodePoints = codePoints.filter { codePoint ->
        val block = Character.UnicodeBlock.of(codePoint)
        block == Character.UnicodeBlock.BASIC_LATIN ||
            block == Character.UnicodeBlock.LATIN_1_SUPPLEMENT ||
            block == Character.UnicodeBlock.LATIN_EXTENDED_A ||
            block == Character.UnicodeBlock.LATIN_EXTENDED_B ||
            block == Character.UnicodeBlock.GENERAL_PUNCTUATION
    }.toIntArray()
    return String(allowedCodePoints, 0, allowedCodePoints.size).filterEmojis()
}

fun String.removeFileScheme() = removePrefix("file:")
