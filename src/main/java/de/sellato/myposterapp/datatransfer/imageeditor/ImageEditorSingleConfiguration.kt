/*
 * Carries an optional custom format and format group through an Android Parcel. The format is
 * written first and the group second, and both are read back in that order.
 */
package de.sellato.myposterapp.datatransfer.imageeditor

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup

class ImageEditorSingleConfiguration(val customFormat: Format?, val customFormatGroup: FormatGroup?) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Either value may be null. writeParcelable then stores a null marker, and readParcelable
        // on the other side returns null.
        dest.writeParcelable(customFormat, flags)
        dest.writeParcelable(customFormatGroup, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageEditorSingleConfiguration> {
            override fun createFromParcel(parcel: Parcel): ImageEditorSingleConfiguration {
                // Both reads use this class's loader so the Format and FormatGroup classes can be
                // resolved. Their order must match writeToParcel.
                return ImageEditorSingleConfiguration(
                    parcel.readParcelable(ImageEditorSingleConfiguration::class.java.classLoader),
                    parcel.readParcelable(ImageEditorSingleConfiguration::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ImageEditorSingleConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
