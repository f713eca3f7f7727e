/*
 * Returns null when a key is missing; getIntOrNull also turns a stored -1 into null.
 */
package de.sellato.myposterapp.core.util.extension

import android.content.SharedPreferences

fun SharedPreferences.getString(name: String) =
    getString(name, null)

fun SharedPreferences.getIntOrNull(name: String): Int? {
    val missingValue = -1
    return getInt(name, missingValue).takeIf { it != missingValue }
}
