/*
 * Supplies a null-filled array with one entry per combined flow.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import kotlinx.coroutines.flow.Flow

class SlotReadyArrayFactory(private val flows: Array<Flow<Boolean>>) : (() -> Array<Boolean?>) {
    override fun invoke(): Array<Boolean?> = arrayOfNulls(flows.size)
}
