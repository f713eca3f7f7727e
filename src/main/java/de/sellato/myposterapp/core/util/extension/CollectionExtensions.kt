/*
 * Bounds checks: an index is valid when 0 <= index < size, and the second function is the
 * negation.
 */
package de.sellato.myposterapp.core.util.extension

fun <T> Collection<T>.hasIndex(index: Int): Boolean {
    return index >= 0 && size > index
}

fun <T> Collection<T>.notHasIndex(index: Int): Boolean {
    return index < 0 || size <= index
}
