/*
 * Moves the selected format by an offset through the formats list; a step past either end keeps
 * the current format, and an unknown current format resets to the first.
 */
@file:JvmName("ArConfiguratorStoreKt")

package de.sellato.myposterapp.core.ar

fun ArConfiguratorState.changeFormat(offset: Int): ArConfiguratorState {
    val currentIndex = formats.indexOf(selectedFormat)
    val newIndex = (currentIndex + offset)
        .let {
            when {
                currentIndex == -1 -> 0
                it in formats.indices -> it
                else -> currentIndex
            }
        }
    val newFormat = formats[newIndex]
    return copy(selectedFormat = newFormat)
}
