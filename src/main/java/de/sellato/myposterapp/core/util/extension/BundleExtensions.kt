/*
 * Reads an int, treating a missing key and a stored Int.MIN_VALUE alike as null.
 */
package de.sellato.myposterapp.core.util.extension

import android.os.Bundle

fun Bundle.getIntOrNull(key: String): Int? {
    val intValue = getInt(key, Int.MIN_VALUE)
    if (intValue == Int.MIN_VALUE) {
        return null
    }
    return intValue
}
