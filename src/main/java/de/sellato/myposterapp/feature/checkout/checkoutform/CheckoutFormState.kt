/*
 * Parcelable UI state in which isCompleting marks an in-progress order completion.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckoutFormState(val isCompleting: Boolean) : Parcelable
