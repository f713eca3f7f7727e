/*
 * Immutable, parcelable register screen state; the defaults describe an idle form with no error
 * and no submit clicks.
 */
package de.sellato.myposterapp.feature.account.register

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegisterState(
    val loading: Boolean = false,
    val passwordRulesShown: Boolean = false,
    val error: RegisterError? = null,
    val errorFields: List<AccountInputField> = listOf(),
    val submitClickCount: Int = 0
) : Parcelable
