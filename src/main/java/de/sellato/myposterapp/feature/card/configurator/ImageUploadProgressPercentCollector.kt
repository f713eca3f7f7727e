/*
 * Turns each upstream value into a percentage of the number of upload ids, rounded to an integer.
 */
package de.sellato.myposterapp.feature.card.configurator

import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

class ImageUploadProgressPercentCollector(
    private val downstream: FlowCollector<Int>,
    private val uploadIds: List<String>,
) : FlowCollector<Int> {
    /**
     * For example, value 1 with 3 ids gives 33.33, which rounds to 33.
     */
    override suspend fun emit(value: Int) =
        downstream.emit(((value.toDouble() / uploadIds.size.toDouble()) * 100).roundToInt())
}
