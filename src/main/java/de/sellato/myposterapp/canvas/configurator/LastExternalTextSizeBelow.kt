/*
 * Steps a size down: returns the last listed size below value, or value itself if none is.
 */
package de.sellato.myposterapp.canvas.configurator

class LastExternalTextSizeBelow : (List<Int>, Int) -> Int {
    /**
     * With [10, 12, 14] and 12 this gives 10; with 10 it gives 10.
     */
    override fun invoke(externalTextSizes: List<Int>, value: Int) = externalTextSizes.lastOrNull { it < value } ?: value
}
