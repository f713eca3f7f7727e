/*
 * Decodes a resultCode and a nullable Adyen Action from JSON, where the action field is converted
 * by AdyenActionSerializer instead of a generated serializer.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import com.adyen.checkout.components.core.action.Action
import de.sellato.myposterapp.core.common.serialization.AdyenActionSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AdyenPaymentDetailsResponse(
    @SerialName("resultCode")
    val resultCode: AdyenResultCode,

    @Serializable(with = AdyenActionSerializer::class)
    val action: Action?
)
