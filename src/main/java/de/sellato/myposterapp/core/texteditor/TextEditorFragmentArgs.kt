/*
 * Carries the text editor's arguments through a Parcel: writeToParcel writes a flag int, a count
 * and each feature's name, and Creator reads them back in that exact order, so both sides must
 * change together.
 */
package de.sellato.myposterapp.core.texteditor

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashSet

class TextEditorFragmentArgs(
    val drawBehindNavigationBar: Boolean,
    val features: Set<TextEditorFeature>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (drawBehindNavigationBar) 1 else 0)
        parcel.writeInt(features.size)
        features.forEach {
            parcel.writeString(it.name)
        }
    }

    class Creator : Parcelable.Creator<TextEditorFragmentArgs> {
        override fun createFromParcel(parcel: Parcel): TextEditorFragmentArgs {
            val drawBehindNavigationBar = parcel.readInt() != 0
            val size = parcel.readInt()
            // A LinkedHashSet keeps parcel order: a count of 2 followed by TEXT_SIZE and ALIGNMENT
            // restores them in that order.
            val features = LinkedHashSet<TextEditorFeature>(size).also { features ->
                repeat(size) {
                    // valueOf throws if a stored name matches no constant.
                    features.add(TextEditorFeature.valueOf(parcel.readString()!!))
                }
            }
            return TextEditorFragmentArgs(drawBehindNavigationBar, features)
        }

        override fun newArray(size: Int): Array<TextEditorFragmentArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextEditorFragmentArgs> = Creator()
    }
}
