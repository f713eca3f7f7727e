/*
 * Index lookups that return a caller-chosen fallback instead of -1, plus a bounded take.
 */
package de.sellato.myposterapp.core.common.util.functions

import kotlin.math.min

fun <T> Collection<T>.indexOfFirstOrElse(orElse: Int, predicate: (T) -> Boolean): Int {
    var index = indexOfFirst(predicate)

    if (index == -1) {
        index = orElse
    }
    return index
}

fun <T> Collection<T>.indexOfOrElse(orElse: Int, element: T): Int {
    var index = indexOf(element)
    if (index == -1) {
        index = orElse
    }
    return index
}

/**
 * A count larger than size returns the whole list; a negative count makes take throw
 * IllegalArgumentException.
 */
fun <T> List<T>.takeAtMost(count: Int): List<T> {
    return take(min(count, size))
}
