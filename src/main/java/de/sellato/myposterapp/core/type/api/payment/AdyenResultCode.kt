/*
 * Maps each result string from the payment response onto an enum constant, and groups the
 * constants into success, failure or redirect outcomes.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.api.payment.AdyenResultCodeAction.FAILURE
import de.sellato.myposterapp.core.type.api.payment.AdyenResultCodeAction.REDIRECT
import de.sellato.myposterapp.core.type.api.payment.AdyenResultCodeAction.SUCCESS

enum class AdyenResultCode {
    /**
     * Authorised, Pending, Received and AuthenticationNotRequired all count as success, so a
     * pending payment is handled the same way as an authorised one.
     */
    @SerializedName("Authorised")
    AUTHORISED {
        override val action = SUCCESS
    },

    @SerializedName("Pending")
    PENDING {
        override val action = SUCCESS
    },

    @SerializedName("Received")
    RECEIVED {
        override val action = SUCCESS
    },

    @SerializedName("AuthenticationNotRequired")
    AUTHENTICATION_NOT_REQUIRED {
        override val action = SUCCESS
    },

    /**
     * Error, Refused and Cancelled all lead to the failure outcome.
     */
    @SerializedName("Error")
    ERROR {
        override val action = FAILURE
    },

    @SerializedName("Refused")
    REFUSED {
        override val action = FAILURE
    },

    @SerializedName("Cancelled")
    CANCELLED {
        override val action = FAILURE
    },

    /**
     * These four codes mean the payment needs another step before it has a final result.
     */
    @SerializedName("AuthenticationFinished")
    AUTHENTICATION_FINISHED {
        override val action = REDIRECT
    },

    @SerializedName("ChallengeShopper")
    CHALLENGE_SHOPPER {
        override val action = REDIRECT
    },

    @SerializedName("IdentifyShopper")
    IDENTIFY_SHOPPER {
        override val action = REDIRECT
    },

    @SerializedName("RedirectShopper")
    REDIRECT_SHOPPER {
        override val action = REDIRECT
    };

    /**
     * Each constant overrides this, so every code has exactly one outcome.
     */
    abstract val action: AdyenResultCodeAction
}
