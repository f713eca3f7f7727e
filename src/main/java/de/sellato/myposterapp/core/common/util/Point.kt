/*
 * Serializable immutable integer x and y coordinate, both zero by default.
 */
package de.sellato.myposterapp.core.common.util

import kotlinx.serialization.Serializable

@Serializable
data class Point(
    val x: Int = 0,
    val y: Int = 0,
)
