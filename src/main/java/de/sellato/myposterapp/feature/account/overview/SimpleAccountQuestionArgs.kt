/*
 * Carries the display settings of one two-answer account question through a Bundle as a
 * Parcelable. writeToParcel and CREATOR must walk the fields in the same order: question name,
 * background colour, the two optional icons, then the two optional texts. Each nullable icon is
 * written as a 0/1 presence flag, followed by the value only when the flag is 1.
 */
package de.sellato.myposterapp.feature.account.overview

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import de.sellato.myposterapp.core.type.domain.account.AccountQuestion

data class SimpleAccountQuestionArgs(
    val question: AccountQuestion,
    @ColorRes val backgroundColorRes: Int,
    @DrawableRes val answerAIconRes: Int?,
    @DrawableRes val answerBIconRes: Int?,
    val answerAText: String?,
    val answerBText: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleAccountQuestionArgs> {
            // Reads mirror writeToParcel field by field. For example, answerAIconRes = null writes
            // a single 0, so the next readInt belongs to answer B's flag.
            override fun createFromParcel(parcel: Parcel): SimpleAccountQuestionArgs {
                return SimpleAccountQuestionArgs(
                    AccountQuestion.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    // A leading flag tells whether the optional icon follows
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SimpleAccountQuestionArgs>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by enum name; valueOf throws if the name matches no constant.
        parcel.writeString(question.name)
        parcel.writeInt(backgroundColorRes)
        if (answerAIconRes != null) {
            parcel.writeInt(1)
            parcel.writeInt(answerAIconRes)
        } else {
            parcel.writeInt(0)
        }
        if (answerBIconRes != null) {
            parcel.writeInt(1)
            parcel.writeInt(answerBIconRes)
        } else {
            parcel.writeInt(0)
        }
        // writeString and readString carry null, so the texts need no flag.
        parcel.writeString(answerAText)
        parcel.writeString(answerBText)
    }
}
