/*
 * Parcelable screen state with the loading flag and the current error, if any.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailCheckState(
    val loading: Boolean = false,
    val error: EmailCheckError? = null
) : Parcelable
