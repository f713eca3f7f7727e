/*
 * Text-matching helpers: a regex that finds digits, a shared Calendar, a regex that collapses
 * spaces between single characters, and a builder that joins strings into one whole-word,
 * case-insensitive alternation regex cached by the list's hash.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import java.lang.ref.SoftReference
import java.util.Calendar
import kotlin.text.RegexOption.IGNORE_CASE
import kotlin.text.RegexOption.MULTILINE

val doesTextContainNumberRegex = Regex("\\d")

val calendar = Calendar.getInstance()

val removeWhitespaceAroundSingleLettersRegex =
    Regex("\\b(\\S)\\s+(?=\\S\\b)", setOf(IGNORE_CASE, MULTILINE))

// Cached by list hash; soft references let the GC reclaim unused regexes
private val wholeStringsRegexCache = mutableMapOf<Int, SoftReference<Regex>>()

fun List<String>.getWholeStringsRegex(): Regex {
    val listHash = hashCode()
    val listRegex = wholeStringsRegexCache[listHash]?.get()
    if (listRegex != null) {
        return listRegex
    }

    val regex = Regex("\\b(${joinToString("|")})\\b", setOf(IGNORE_CASE, MULTILINE))
    wholeStringsRegexCache[listHash] = SoftReference(regex)

    return regex
}

fun String.removeWhitespaceAroundSingleLetters(): String {
    // Only the captured character is kept, dropping the following whitespace. For example, "J a n"
    // becomes "Jan".
    return removeWhitespaceAroundSingleLettersRegex.replace(this) { it.groups[1]?.value ?: "" }
}
