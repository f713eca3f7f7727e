/*
 * Holds the screen's loading flag and current error, and is Parcelable so it can be saved in a
 * Bundle.
 */
package de.sellato.myposterapp.feature.account.changeemail

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangeEmailState(
    val loading: Boolean = false,
    val error: ChangeEmailError? = null,
) : Parcelable
