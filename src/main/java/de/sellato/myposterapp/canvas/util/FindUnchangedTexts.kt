package de.sellato.myposterapp.canvas.util

import java.lang.ref.SoftReference
import java.util.Calendar

internal val doesTextContainNumberRegex = Regex("\\d")

internal val calendar = Calendar.getInstance()

private val removeWhitespaceAroundSingleLettersRegex =
    Regex(
        "\\b(\\S)\\s+(?=\\S\\b)",
        setOf(
            RegexOption.IGNORE_CASE,
            RegexOption.MULTILINE,
        ),
    )

// Cache of built regexes, keyed by the hash code of the string list
private val wholeStringsRegexCache = LinkedHashMap<Int, SoftReference<Regex>>()

fun getWholeStringsRegex(strings: List<String>): Regex {
    val hashCode = strings.hashCode()

    // A cleared soft reference falls through and the regex is rebuilt and cached again.
    wholeStringsRegexCache[hashCode]?.get()?.let { return it }

    // For ["a", "bc"] this gives \b(a|bc)\b, matched case-insensitively.
    val regex =
        Regex(
            "\\b(" + strings.joinToString("|") + ")\\b",
            setOf(
                RegexOption.IGNORE_CASE,
                RegexOption.MULTILINE,
            ),
        )
    wholeStringsRegexCache[hashCode] = SoftReference(regex)
    return regex
}

// Joins single letters separated by whitespace with the following single character
internal fun removeWhitespaceAroundSingleLetters(text: String): String {
    // With no match the input is returned as is. Example: "a b c" becomes "abc".
    var previousMatch = removeWhitespaceAroundSingleLettersRegex.find(text) ?: return text

    val textSize = text.length
    val stringBuilder = StringBuilder(textSize)

    var lastIndex = 0

    while (true) {
        stringBuilder.append(text, lastIndex, previousMatch.range.first)

        stringBuilder.append(previousMatch.groups[1]?.value.orEmpty())

        // range.last is inclusive, so copying resumes just after the match.
        lastIndex = previousMatch.range.last + 1

        previousMatch = previousMatch.next() ?: break

        if (lastIndex >= textSize) {
            break
        }
    }

    // Copies whatever follows the last match.
    if (lastIndex < textSize) {
        stringBuilder.append(text, lastIndex, textSize)
    }

    return stringBuilder.toString()
}

/**
 * Character replacements applied to a text before it is checked for unchanged placeholder words.
 * None are known for now, so texts are checked as they are.
 */
internal fun createTransliterationReplacements(): List<Pair<String, String>> = emptyList()
