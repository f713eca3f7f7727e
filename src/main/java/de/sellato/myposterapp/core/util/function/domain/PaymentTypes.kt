/*
 * Turns a map of provider keys to raw payment type names into parsed payment methods, flattened in
 * map order.
 */
package de.sellato.myposterapp.core.util.function.domain

import de.sellato.myposterapp.core.type.domain.PaymentMethod
import de.sellato.myposterapp.core.type.domain.PaymentProvider

 fun paymentTypesToPaymentMethods(paymentTypes: Map<String, List<String>>): List<PaymentMethod> =
    paymentTypes.flatMap { (key, value) ->
        try {
            // An unparseable provider key drops that key's whole list.
            val provider = PaymentProvider.parse(key)

            value.mapNotNull { rawPaymentType ->
                try {
                    // Each unparseable type is dropped alone, keeping the rest.
                    PaymentMethod.parse(provider, rawPaymentType)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
        } catch (e: IllegalArgumentException) {
            emptyList()
        }
    }
