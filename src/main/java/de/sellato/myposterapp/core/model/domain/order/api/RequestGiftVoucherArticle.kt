/*
 * Serializable gift voucher article whose number property is written under the JSON key value.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RequestGiftVoucherArticle(val id: String, @SerialName("value") val number: Int, val quantity: Int, val design: String) {

    /**
     * Takes design second and delegates to the primary constructor's order.
     */
    constructor(id: String, design: String, number: Int, quantity: Int) : this(id, number, quantity, design)
}
