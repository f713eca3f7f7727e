/*
 * Acts as a one-argument function whose classId branch casts the argument and two captures. Branch
 * 0 hands a map, a MoreFragment and a PaymentMethodsFragment argument to MoreFragment's
 * changeFragment lambda; any other value passes a page and a Size to onLogoLoad on a
 * CanvasPageCallback.
 */
package de.sellato.myposterapp.feature.more

import de.sellato.myposterapp.card.model.CardConfigurationPage
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageCallback
import de.sellato.myposterapp.core.ui.view.paymentmethods.PaymentMethodsFragment

// classId selects which of the merged lambdas runs
class MoreFragmentExternalSyntheticLambda26(
    val classId: Int,
    val firstCapture: Any,
    val secondCapture: Any
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        return when (classId) {
            0 -> {
                val fragment = secondCapture as MoreFragment
                val paymentMethodsFragment = argument as PaymentMethodsFragment
                // The star-projected Map cast checks only that firstCapture is a Map, not its key
                // or value types.
                MoreFragment.`changeFragment$lambda$2$lambda$1`(firstCapture as Map<*, *>, fragment, paymentMethodsFragment)
            }
            else -> {
                val size = argument as Size
                val page = secondCapture as CardConfigurationPage
                (firstCapture as CanvasPageCallback).onLogoLoad(page, size)
                // Returns Unit explicitly so this branch still yields an Any? value.
                Unit
            }
        }
    }
}
