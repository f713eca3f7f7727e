/*
 * Names the three payment providers and maps each to and from the lowercase string that identifies
 * it; PaymentMethod.parse uses a provider to decide which method strings are valid.
 */
package de.sellato.myposterapp.core.model.domain.payment

enum class PaymentProvider {
    BRAINTREE {
        override val type get() = BRAINTREE_TYPE
    },
    KLARNA {
        override val type get() = KLARNA_TYPE
    },
    ADYEN {
        override val type get() = ADYEN_TYPE
    };

    abstract val type: String

    companion object {
        private const val BRAINTREE_TYPE = "braintree"
        private const val KLARNA_TYPE = "klarna"
        private const val ADYEN_TYPE = "adyen"

        /**
         * Exact, case-sensitive match: "adyen" gives ADYEN, while "Adyen" or "paypal" throws
         * IllegalArgumentException.
         */
        @Throws(IllegalArgumentException::class)
        fun parse(value: String) = when (value) {
            BRAINTREE_TYPE -> BRAINTREE
            KLARNA_TYPE -> KLARNA
            ADYEN_TYPE -> ADYEN
            else -> throw IllegalArgumentException("$value is not a valid payment provider type.")
        }
    }
}
