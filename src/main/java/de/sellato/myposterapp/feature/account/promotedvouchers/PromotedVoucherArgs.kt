/*
 * Carries a voucher's list position into a single voucher page as parcelable arguments.
 */
package de.sellato.myposterapp.feature.account.promotedvouchers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromotedVoucherArgs(val position: Int) : Parcelable
