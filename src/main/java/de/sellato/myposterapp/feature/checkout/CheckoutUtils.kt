package de.sellato.myposterapp.feature.checkout

import androidx.navigation.ActionOnlyNavDirections
import com.adyen.checkout.core.Environment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment

/**
 * Test builds use Adyen's test environment; every other build uses the live Europe environment.
 */
fun getAdyenEnvironment(): Environment = if (isTestEnvironment()) Environment.TEST else Environment.EUROPE

fun NavigationFragment.handleCheckoutError() {
    MaterialAlertDialogBuilder(requireContext())
        .setMessage(translations.get("error.payment.paymentRefused"))
        .setPositiveButton(translations.get("common.ok"), null)
        .setOnDismissListener {
            // Any dismissal, by OK, back or an outside tap, returns to payment method selection,
            // but only while isActive still holds.
            if (isActive) navigate(ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment))
        }
        .show()
}
