/*
 * Parses locale strings such as en_US or de-DE into a Locale built from their first two parts.
 */
package de.sellato.myposterapp.core.common.util.functions

import java.util.Locale
import java.util.regex.Pattern

private val regex = Pattern.compile("([_\\-])")

internal fun parseLocale(localeString: String): Locale {
    // Fewer than two parts throws IllegalArgumentException; any parts after the second are
    // dropped.
    return localeString.split(regex).dropLastWhile { it.isEmpty() }.also {
        require(it.size >= 2) { "\"$localeString\" is not a valid locale." }
    }.let { Locale(it[0], it[1]) }
}
