/*
 * Serializable integer width and height, both zero by default and changeable in place.
 */
package de.sellato.myposterapp.core.common.util

import kotlinx.serialization.Serializable

@Serializable
data class MutableSize(
    var width: Int = 0,
    var height: Int = 0,
)
