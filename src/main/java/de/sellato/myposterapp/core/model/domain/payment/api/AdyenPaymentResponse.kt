/*
 * Serializable payment response: resultCode decodes through AdyenResultCode, action through
 * AdyenActionSerializer, and action, paymentData and refusalReasonCode may each be null.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import com.adyen.checkout.components.core.action.Action
import de.sellato.myposterapp.core.common.serialization.AdyenActionSerializer
import kotlinx.serialization.Serializable

@Serializable
class AdyenPaymentResponse(
    val resultCode: AdyenResultCode,
    @Serializable(with = AdyenActionSerializer::class) val action: Action?,
    val paymentData: String?,
    val refusalReasonCode: String?
)
