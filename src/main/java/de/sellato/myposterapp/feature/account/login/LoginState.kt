/*
 * Parcelable login screen state; a null error hides the message.
 */
package de.sellato.myposterapp.feature.account.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginState(val error: LoginError? = null) : Parcelable
