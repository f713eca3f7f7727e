/*
 * Index lookups that return a default chosen by the caller instead of -1 when the element or a
 * match is absent.
 */
package de.sellato.myposterapp.core.util.extension

fun <T> Collection<T>.indexOfOrElse(default: Int, element: T): Int {
    return indexOf(element).takeIf { it != -1 } ?: default
}

fun <T> Collection<T>.indexOfFirstOrElse(default: Int, predicate: (T) -> Boolean): Int {
    return indexOfFirst(predicate).takeIf { it != -1 } ?: default
}
