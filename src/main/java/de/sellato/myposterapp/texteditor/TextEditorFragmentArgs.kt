/*
 * Carries the text editor's two launch options through a Parcel. writeToParcel writes the flag and
 * then the feature names in a fixed order, and CREATOR reads them back in that same order.
 */
package de.sellato.myposterapp.texteditor

import android.os.Parcel
import android.os.Parcelable

class TextEditorFragmentArgs(
    val drawBehindNavigationBar: Boolean,
    val features: Set<TextEditorFeature>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (drawBehindNavigationBar) 1 else 0)
        writeInt(features.size)
        features.forEach { feature ->
            writeString(feature.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextEditorFragmentArgs> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The flag comes back as true for any non-zero int. The feature count drives the
                // range, so a count of 0 gives the empty range 1..0 and an empty set. Each name
                // must match a TextEditorFeature constant, or valueOf throws.
                TextEditorFragmentArgs(readInt() != 0, (1..readInt()).map {
                    TextEditorFeature.valueOf(readString()!!)
                }.toSet())
            }

            override fun newArray(size: Int) = arrayOfNulls<TextEditorFragmentArgs>(size)
        }
    }
}
