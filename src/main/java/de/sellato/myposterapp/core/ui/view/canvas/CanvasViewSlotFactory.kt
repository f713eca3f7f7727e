/*
 * Builds a value picked by classId. Id 0 creates a CanvasSlotView on the canvas view's context,
 * and any other id asks the cart setup for its lazy value.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import de.sellato.myposterapp.feature.checkout.cart.CartFragmentSetup

class CanvasViewSlotFactory(private val classId: Int, private val receiver: Any?) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val canvasView = (receiver as CanvasView)
                CanvasSlotView(canvasView.context)
            }
            else -> CartFragmentSetup.createLazyValue(receiver as CartFragmentSetup)
        }
    }

}
