/*
 * Lists the supported payment methods, each tied to one PaymentProvider and carrying the string
 * that provider uses for it. parse turns a provider plus such a string back into a constant,
 * accepting a few alternate spellings. type returns only the primary spelling, so
 * parse(m.provider, m.type) gives back m for every constant. Instances cross Parcel boundaries by
 * their name, and trackingName supplies a separate label that only Braintree and Adyen methods
 * have.
 */
package de.sellato.myposterapp.core.model.domain.payment

import android.os.Parcel
import android.os.Parcelable

enum class PaymentMethod : Parcelable {
    BRAINTREE_PAYPAL {
        override val provider = PaymentProvider.BRAINTREE
        override val type get() = BRAINTREE_PAYPAL_TYPE
    },

    KLARNA_CREDIT_CARD {
        override val provider = PaymentProvider.KLARNA
        override val type get() = KLARNA_CREDIT_CARD_TYPE
    },
    KLARNA_INVOICE {
        override val provider = PaymentProvider.KLARNA
        override val type get() = KLARNA_INVOICE_TYPE
    },
    KLARNA_DEBIT {
        override val provider = PaymentProvider.KLARNA
        override val type get() = KLARNA_DEBIT_TYPE
    },
    KLARNA_SOFORT {
        override val provider = PaymentProvider.KLARNA
        override val type get() = KLARNA_SOFORT_TYPE
    },

    ADYEN_CREDIT_CARD {
        override val provider = PaymentProvider.ADYEN
        override val type get() = ADYEN_CREDIT_CARD_TYPE
    },
    ADYEN_SOFORT {
        override val provider = PaymentProvider.ADYEN
        override val type get() = ADYEN_SOFORT_TYPE
    },
    ADYEN_KLARNA {
        override val provider = PaymentProvider.ADYEN
        override val type get() = ADYEN_KLARNA_TYPE
    },
    ADYEN_IDEAL {
        override val provider = PaymentProvider.ADYEN
        override val type get() = ADYEN_IDEAL_TYPE
    },
    ADYEN_BANCONTACT {
        override val provider = PaymentProvider.ADYEN
        override val type get() = ADYEN_BANCONTACT_TYPE
    },
    ADYEN_GOOGLE_PAY {
        override val provider = PaymentProvider.ADYEN
        override val type get() = ADYEN_GOOGLE_PAY_TYPE
    },
    ADYEN_TWINT {
        override val provider = PaymentProvider.ADYEN
        override val type get() = ADYEN_TWINT_TYPE
    };

    /**
     * Chooses which branch of parse recognises this method's strings.
     */
    abstract val provider: PaymentProvider
    /**
     * Primary method string; for methods that also have an _ALT spelling in the companion, this
     * always returns the non-ALT value.
     */
    abstract val type: String

    /**
     * Only the constant's name is written; Creator reads it back with valueOf, so renaming a
     * constant makes a parcel written under the old name fail to restore with
     * IllegalArgumentException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents() = 0

    /**
     * Covers BRAINTREE_PAYPAL and the Adyen constants; the four Klarna constants fall to else, so
     * for example KLARNA_INVOICE.trackingName throws NoWhenBranchMatchedException instead of
     * returning a value.
     */
    val trackingName: String
        get() = when (this) {
            BRAINTREE_PAYPAL -> BRAINTREE_PAYPAL_TRACKING_NAME
            ADYEN_CREDIT_CARD -> ADYEN_CREDIT_CARD_TRACKING_NAME
            ADYEN_SOFORT -> ADYEN_SOFORT_TRACKING_NAME
            ADYEN_KLARNA -> ADYEN_KLARNA_TRACKING_NAME
            ADYEN_IDEAL -> ADYEN_IDEAL_TRACKING_NAME
            ADYEN_BANCONTACT -> ADYEN_BANCONTACT_TRACKING_NAME
            ADYEN_GOOGLE_PAY -> ADYEN_GOOGLE_PAY_TRACKING_NAME
            ADYEN_TWINT -> ADYEN_TWINT_TRACKING_NAME
            else -> throw NoWhenBranchMatchedException()
        }

    class Creator : Parcelable.Creator<PaymentMethod> {
        /**
         * The !! throws NullPointerException if the parcel holds a null string at this position,
         * and an unknown name makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<PaymentMethod>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()

        private const val BRAINTREE_PAYPAL_TRACKING_NAME = "braintree_paypal"
        private const val ADYEN_CREDIT_CARD_TRACKING_NAME = "adyen_creditcard"
        private const val ADYEN_SOFORT_TRACKING_NAME = "adyen_sofort"
        private const val ADYEN_KLARNA_TRACKING_NAME = "adyen_klarna"
        private const val ADYEN_IDEAL_TRACKING_NAME = "adyen_ideal"
        private const val ADYEN_BANCONTACT_TRACKING_NAME = "adyen_bancontact"
        private const val ADYEN_GOOGLE_PAY_TRACKING_NAME = "adyen_googlepay"
        private const val ADYEN_TWINT_TRACKING_NAME = "adyen_twint"

        /**
         * Method strings are unique only within a provider: credit-card and sofortueberweisung
         * appear under both Klarna and Adyen, and parse tells them apart by its provider argument.
         */
        private const val BRAINTREE_PAYPAL_TYPE = "paypal"
        private const val KLARNA_CREDIT_CARD_TYPE = "credit-card"
        private const val KLARNA_INVOICE_TYPE = "invoice"
        private const val KLARNA_DEBIT_TYPE = "postfinance"
        private const val KLARNA_SOFORT_TYPE = "sofortueberweisung"
        private const val ADYEN_CREDIT_CARD_TYPE = "scheme"
        /**
         * The _ALT values are accepted by parse only; no constant's type returns them.
         */
        private const val ADYEN_CREDIT_CARD_TYPE_ALT = "credit-card"
        private const val ADYEN_SOFORT_TYPE = "directEbanking"
        private const val ADYEN_SOFORT_TYPE_ALT = "sofortueberweisung"
        private const val ADYEN_KLARNA_TYPE = "klarna"
        private const val ADYEN_IDEAL_TYPE = "ideal"
        private const val ADYEN_BANCONTACT_TYPE = "bcmc_mobile"
        private const val ADYEN_BANCONTACT_TYPE_ALT = "bancontact"
        private const val ADYEN_GOOGLE_PAY_TYPE = "paywithgoogle"
        private const val ADYEN_GOOGLE_PAY_TYPE_ALT = "googlepay"
        private const val ADYEN_TWINT_TYPE = "twint"

        /**
         * Matches methodValue exactly and case-sensitively, and only inside the given provider's
         * branch. parse(ADYEN, "googlepay") and parse(ADYEN, "paywithgoogle") both give
         * ADYEN_GOOGLE_PAY. parse(BRAINTREE, "scheme") gets null from the inner when, which the
         * elvis turns into the IllegalArgumentException.
         */
        @Throws(IllegalArgumentException::class)
        fun parse(provider: PaymentProvider, methodValue: String): PaymentMethod {
            return when (provider) {
                PaymentProvider.BRAINTREE -> when (methodValue) {
                    BRAINTREE_PAYPAL_TYPE -> BRAINTREE_PAYPAL
                    else -> null
                }
                PaymentProvider.KLARNA -> when (methodValue) {
                    KLARNA_CREDIT_CARD_TYPE -> KLARNA_CREDIT_CARD
                    KLARNA_INVOICE_TYPE -> KLARNA_INVOICE
                    KLARNA_DEBIT_TYPE -> KLARNA_DEBIT
                    KLARNA_SOFORT_TYPE -> KLARNA_SOFORT
                    else -> null
                }
                PaymentProvider.ADYEN -> when (methodValue) {
                    ADYEN_CREDIT_CARD_TYPE, ADYEN_CREDIT_CARD_TYPE_ALT -> ADYEN_CREDIT_CARD
                    ADYEN_SOFORT_TYPE, ADYEN_SOFORT_TYPE_ALT -> ADYEN_SOFORT
                    ADYEN_KLARNA_TYPE -> ADYEN_KLARNA
                    ADYEN_IDEAL_TYPE -> ADYEN_IDEAL
                    ADYEN_BANCONTACT_TYPE, ADYEN_BANCONTACT_TYPE_ALT -> ADYEN_BANCONTACT
                    ADYEN_GOOGLE_PAY_TYPE, ADYEN_GOOGLE_PAY_TYPE_ALT -> ADYEN_GOOGLE_PAY
                    ADYEN_TWINT_TYPE -> ADYEN_TWINT
                    else -> null
                }
            } ?: throw IllegalArgumentException("$methodValue is not a payment method of provider $provider.")
        }
    }
}
