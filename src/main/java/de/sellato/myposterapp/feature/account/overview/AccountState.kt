/*
 * Holds, as a parcelable value, what the account overview screen shows: the customer, an optional
 * current order, the promoted voucher count and per-type project counts.
 */
package de.sellato.myposterapp.feature.account.overview

import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderOverview

import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountState(
  val customer: Customer,
  val currentOrder: CustomerOrderOverview?,
  val numPromotedVouchers: Int,
  val photobooksCount: Int,
  val calendarsCount: Int,
  val cardsCount: Int
) : Parcelable
