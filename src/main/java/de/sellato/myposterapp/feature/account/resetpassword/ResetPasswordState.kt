/*
 * Immutable, parcelable snapshot of the reset-password screen: progress flag, optional error,
 * success flag and a submit counter.
 */
package de.sellato.myposterapp.feature.account.resetpassword

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResetPasswordState(
  val loading: Boolean = false,
  val error: ResetPasswordError? = null,
  val success: Boolean = false,

  val submitClickCount: Int = 0,
) : Parcelable
