/*
 * Steps a size up: returns the first listed size above value, or value itself if none is.
 */
package de.sellato.myposterapp.canvas.configurator

class FirstExternalTextSizeAbove : (List<Int>, Int) -> Int {
    /**
     * With [10, 12, 14] and 12 this gives 14; with 14 it gives 14.
     */
    override fun invoke(externalTextSizes: List<Int>, value: Int) = externalTextSizes.firstOrNull { it > value } ?: value
}
