/*
 * Parses strings like "de_DE" into a Locale. Fewer than two underscore parts make the
 * destructuring throw, and extra parts are ignored.
 */
package de.sellato.myposterapp.core.util.function.util

import java.util.Locale

fun parseLocale(localeString: String): Locale {
    val (language, region) = localeString.split("_").dropLastWhile { it.isEmpty() }.toTypedArray()
    return Locale(
        language,
        region
    )
}
