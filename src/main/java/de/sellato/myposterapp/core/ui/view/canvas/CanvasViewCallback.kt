/*
 * Routes a one-argument callback by classId. Id 0 reports a tapped text element's text to the
 * canvas view's text click listener, and nothing is reported if the view has no data or no text.
 * Id 1 hands an order response to the cart setup, and any other id hands an app bar layout to the
 * photobook template detail setup.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import com.google.android.material.appbar.AppBarLayout

import de.sellato.myposterapp.feature.checkout.cart.CartFragmentSetup
import de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailFragmentSetup
import de.sellato.myposterapp.order.model.api.OrderResponse

class CanvasViewCallback(private val classId: Int, private val receiver: Any?) :
    Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        // The receiver and argument must have the types the chosen branch casts them to, or the
        // cast throws ClassCastException.
        return when (classId) {
            0 -> {
                val textView = argument as CanvasTextView
                val canvasView = (receiver as CanvasView)
                val data = textView.data
                if (data != null) {
                    val text = data.text
                    if (text != null) {
                        canvasView.textClickListener?.invoke(text)
                    }
                }
                Unit
            }
            1 -> CartFragmentSetup.onOrderResponse(receiver as CartFragmentSetup, argument as OrderResponse)
            else -> PhotobookTemplateDetailFragmentSetup.onAppBarLayout(
                receiver as PhotobookTemplateDetailFragmentSetup,
                argument as AppBarLayout
            )
        }
    }
}
