/*
 * Fills the chipGroup inside a container with one image per payment-method icon. update returns
 * early when the list and locale equal the last ones. Otherwise it clears the group and drops
 * Google Pay unless the remote config flag googlePay_enabled is set. It then maps each remaining
 * method to one or more drawable ids and appends an image per id in order. gravity reads and
 * writes the group's FrameLayout gravity, so the group's layout params must be
 * FrameLayout.LayoutParams.
 */
package de.sellato.myposterapp.core.view.paymentmethods

import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.chip.ChipGroup
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.PaymentMethod
import java.util.Locale

class PaymentMethodsController(private val container: ViewGroup) {
    private var locale: Locale? = null
    private var paymentMethods: List<PaymentMethod>? = null

    var gravity: Int
        get() {
            val layoutParams = container.findViewById<ChipGroup>(R.id.chipGroup).layoutParams
            // Throws ClassCastException if the chip group is not laid out with FrameLayout params.
            layoutParams as FrameLayout.LayoutParams
            return layoutParams.gravity
        }
        set(value) {
            val view = container.findViewById<ChipGroup>(R.id.chipGroup)
            // Assigning layoutParams back, rather than only mutating them, makes the view request
            // a new layout.
            view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).also {
                it.gravity = value
            }
        }

    fun update(
        paymentMethods: List<PaymentMethod>,
        locale: Locale,
        useColoredIcons: Boolean
    ) {
        // useColoredIcons is not part of this check, so a call that changes only that flag leaves
        // the icons as they are.
        if (paymentMethods == this.paymentMethods && locale == this.locale) {
            return
        }

        this.paymentMethods = paymentMethods
        this.locale = locale

        // The flag is read again on every rebuild; Firebase returns false for a key it does not
        // know.
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val isGooglePayEnabled = firebaseRemoteConfig.getBoolean("googlePay_enabled")

        // Cleared first so a rebuild replaces the old icons instead of appending to them, and an
        // empty list leaves the group empty.
        container.findViewById<ChipGroup>(R.id.chipGroup).removeAllViews()
        paymentMethods.filter { paymentMethod ->
            when (paymentMethod) {
                PaymentMethod.ADYEN_GOOGLE_PAY -> isGooglePayEnabled
                else -> true
            }
        }.fold(emptyList<Int>()) { icons, paymentMethod ->
            when (paymentMethod) {
                PaymentMethod.BRAINTREE_PAYPAL -> icons + getPaypalIcon(useColoredIcons)
                PaymentMethod.KLARNA_CREDIT_CARD -> icons + getKlarnaCreditCardIcons(
                    useColoredIcons
                )
                PaymentMethod.KLARNA_INVOICE -> icons + getKlarnaInvoiceIcons(useColoredIcons)
                PaymentMethod.KLARNA_DEBIT -> icons + getKlarnaDebitIcons(useColoredIcons)
                PaymentMethod.KLARNA_SOFORT -> icons + getKlarnaSofortIcon(useColoredIcons)
                PaymentMethod.ADYEN_CREDIT_CARD -> icons + getAdyenCreditCardIcons(
                    locale,
                    useColoredIcons
                )
                PaymentMethod.ADYEN_IDEAL -> icons + getAdyenIdealIcons(useColoredIcons)
                PaymentMethod.ADYEN_BANCONTACT -> icons + getAdyenBancontactIcons(useColoredIcons)
                PaymentMethod.ADYEN_GOOGLE_PAY -> icons + getAdyenGooglePayIcons(useColoredIcons)
            }
        }.forEach { iconId ->
            container.findViewById<ChipGroup>(R.id.chipGroup).addView(
                AppCompatImageView(container.context).apply {
                    setImageResource(iconId)
                }
            )
        }
    }

    private fun getAdyenGooglePayIcons(useColoredIcons: Boolean): List<Int> {
        return if (useColoredIcons) {
            listOf(R.drawable.ic_google_pay_colored)
        } else {
            listOf(R.drawable.ic_google_pay)
        }
    }

    private fun getPaypalIcon(useColoredIcons: Boolean): List<Int> {
        return if (useColoredIcons) {
            listOf(R.drawable.ic_paypal_colored)
        } else {
            listOf(R.drawable.ic_paypal)
        }
    }

    private fun getKlarnaCreditCardIcons(useColoredIcons: Boolean): List<Int> {
        return if (useColoredIcons) {
            listOf(R.drawable.ic_visa_colored, R.drawable.ic_mastercard_colored)
        } else {
            listOf(R.drawable.ic_visa, R.drawable.ic_mastercard)
        }
    }

    private fun getKlarnaInvoiceIcons(useColoredIcons: Boolean): List<Int> {
        return if (useColoredIcons) {
            listOf(R.drawable.ic_klarna_invoice_colored)
        } else {
            listOf(R.drawable.ic_klarna_invoice)
        }
    }

    private fun getKlarnaDebitIcons(useColoredIcons: Boolean): List<Int> {
        return if (useColoredIcons) {
            listOf(R.drawable.ic_debit_colored)
        } else {
            listOf(R.drawable.ic_debit)
        }
    }

    private fun getKlarnaSofortIcon(useColoredIcons: Boolean): List<Int> {
        return if (useColoredIcons) {
            listOf(R.drawable.ic_sofort_ueberweisung_colored)
        } else {
            listOf(R.drawable.ic_sofort_ueberweisung)
        }
    }

    /**
     * Only the country part is compared, so any locale with country FR gets the extra card icon. A
     * locale with an empty country gets the two-card list.
     */
    private fun getAdyenCreditCardIcons(locale: Locale, useColoredIcons: Boolean): List<Int> {
        return when {
            locale.country == Locale.FRANCE.country -> when {
                useColoredIcons -> listOf(
                    R.drawable.ic_visa_colored,
                    R.drawable.ic_mastercard_colored,
                    R.drawable.ic_carte_bleue_colored
                )
                else -> listOf(
                    R.drawable.ic_visa,
                    R.drawable.ic_mastercard,
                    R.drawable.ic_carte_bleue
                )
            }
            else -> when {
                useColoredIcons -> listOf(
                    R.drawable.ic_visa_colored,
                    R.drawable.ic_mastercard_colored
                )
                else -> listOf(R.drawable.ic_visa, R.drawable.ic_mastercard)
            }
        }
    }

    private fun getAdyenIdealIcons(useColoredIcons: Boolean): List<Int> {
        return if (useColoredIcons) {
            listOf(R.drawable.ic_ideal_colored)
        } else {
            listOf(R.drawable.ic_ideal)
        }
    }

    private fun getAdyenBancontactIcons(useColoredIcons: Boolean): List<Int> {
        return if (useColoredIcons) {
            listOf(R.drawable.ic_bancontact_colored)
        } else {
            listOf(R.drawable.ic_bancontact)
        }
    }
}
