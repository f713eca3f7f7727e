package de.sellato.myposterapp.feature.checkout.adyen.creditcard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so the submitting flag can be saved and restored with instance state.
 */
@Parcelize
data class AdyenCreditCardFormState(
  val isSubmitting: Boolean
) : Parcelable
