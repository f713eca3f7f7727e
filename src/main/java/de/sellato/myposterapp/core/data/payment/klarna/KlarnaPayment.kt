/*
 * Declares an asynchronous lookup of a Klarna snippet string by order number.
 */
package de.sellato.myposterapp.core.data.payment.klarna

import io.reactivex.Single

interface KlarnaPayment {
    fun getKlarnaSnippet(orderNumber: String): Single<String>
}
