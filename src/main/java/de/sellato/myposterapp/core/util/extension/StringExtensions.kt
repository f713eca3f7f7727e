/*
 * Cleans text down to Latin letters and general punctuation: codePoints splits the text into whole
 * code points, filterSpecialChars keeps those in five Unicode blocks, and filterEmojis then drops
 * symbol and surrogate characters.
 */
package de.sellato.myposterapp.core.util.extension

fun String.filterSpecialChars(): String {
    // Behält nur Zeichen aus den lateinischen Blöcken und der allgemeinen Interpunktion
    val codePoints = this.codePoints
    val filtered = codePoints.filter { codePoint ->
        when (Character.UnicodeBlock.of(codePoint)) {
            Character.UnicodeBlock.BASIC_LATIN -> true
            Character.UnicodeBlock.LATIN_1_SUPPLEMENT -> true
            Character.UnicodeBlock.LATIN_EXTENDED_A -> true
            Character.UnicodeBlock.LATIN_EXTENDED_B -> true
            Character.UnicodeBlock.GENERAL_PUNCTUATION -> true
            else -> false
        }
    }.toIntArray()

    return String(filtered, 0, filtered.size).filterEmojis()
}

/**
 * This also removes symbols inside the kept blocks, such as © from Latin-1 Supplement, whose
 * category is OTHER_SYMBOL.
 */
fun String.filterEmojis(): String {
    // Entfernt Emoticons
    return filter { it.category != CharCategory.OTHER_SYMBOL && it.category != CharCategory.SURROGATE }
}

// to not cut any special chars in half
val String.codePoints: IntArray
    get() {
        val nameChars = toCharArray()
        val codePoints = IntArray(Character.codePointCount(nameChars, 0, nameChars.size))
        var counter = 0
        // Skipping low surrogates lets codePointAt join each pair at its high half, so for "a😀"
        // the three chars yield two code points.
        nameChars.indices
            .filterNot { Character.isLowSurrogate(nameChars[it]) }
            .forEach { codePoints[counter++] = (Character.codePointAt(nameChars, it)) }
        return codePoints
    }
