package de.sellato.myposterapp.feature.account.overview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BirthdayAccountQuestionArgs(val backgroundColorRes: Int) : Parcelable
