/*
 * Parcelable fragment argument holding the color resource id for the done card's background.
 */
package de.sellato.myposterapp.feature.account.overview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountQuestionsDoneArgs(val backgroundColorRes: Int) : Parcelable
