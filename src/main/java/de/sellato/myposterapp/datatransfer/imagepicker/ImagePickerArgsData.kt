/*
 * Carries the image picker's settings through an Android Parcel, for example between screens.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order. A field added, removed or moved in one method must change at the same
 * position in the other, or every later value is read from the wrong place. Nullable Ints are
 * written as a presence flag and then the value. Nullable Strings use writeString's own null
 * handling. The enum is stored by its name.
 */
package de.sellato.myposterapp.datatransfer.imagepicker

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType

class ImagePickerArgsData(
    val mode: ImagePickerMode,
    val returnResult: Boolean,
    val maxNumImages: Int?,
    val color: Int? = null,
    val minNumImages: Int = 1,
    val selectQuantity: Boolean = true,
    val setInstanceNumbers: Boolean = false,
    val warnIfIncomplete: Boolean = false,
    val selectedImagesKey: String? = null,
    val addToImagePool: Boolean = true,
    val performSubjectDetection: Boolean = true,
    val targetId: String? = null,
    val areSharedAlbumsHidden: Boolean = false,
    val topsellerClicked: Boolean = false,
    val initialSelectedImageProviderType: ImageProviderType? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable also records the concrete ImagePickerMode subclass, so the reader can
        // find that subclass's CREATOR.
        dest.writeParcelable(mode, flags)
        dest.writeInt(if (returnResult) 1 else 0)
        // A nullable Int is written as a flag and then the value, or as a lone 0. For example,
        // maxNumImages = 5 writes 1, 5 and null writes 0. The reader checks the flag before it
        // reads a second int.
        if (maxNumImages != null) {
            dest.writeInt(1)
            dest.writeInt(maxNumImages)
        } else {
            dest.writeInt(0)
        }
        if (color != null) {
            dest.writeInt(1)
            dest.writeInt(color)
        } else {
            dest.writeInt(0)
        }
        // minNumImages is non-null, so it is written bare with no flag.
        dest.writeInt(minNumImages)
        dest.writeInt(if (selectQuantity) 1 else 0)
        dest.writeInt(if (setInstanceNumbers) 1 else 0)
        dest.writeInt(if (warnIfIncomplete) 1 else 0)
        dest.writeString(selectedImagesKey)
        dest.writeInt(if (addToImagePool) 1 else 0)
        dest.writeInt(if (performSubjectDetection) 1 else 0)
        dest.writeString(targetId)
        dest.writeInt(if (areSharedAlbumsHidden) 1 else 0)
        dest.writeInt(if (topsellerClicked) 1 else 0)
        // The enum is written by name, or as a null string when absent. On read, valueOf throws
        // IllegalArgumentException if the stored name is not a current ImageProviderType constant.
        dest.writeString(initialSelectedImageProviderType?.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImagePickerArgsData> {

            override fun createFromParcel(parcel: Parcel): ImagePickerArgsData {
                return ImagePickerArgsData(
                    mode = parcel.readParcelable<ImagePickerMode>(ImagePickerArgsData::class.java.classLoader)!!,
                    returnResult = parcel.readInt() != 0,
                    maxNumImages = if (parcel.readInt() != 0) parcel.readInt() else null,
                    color = if (parcel.readInt() != 0) parcel.readInt() else null,
                    minNumImages = parcel.readInt(),
                    selectQuantity = parcel.readInt() != 0,
                    setInstanceNumbers = parcel.readInt() != 0,
                    warnIfIncomplete = parcel.readInt() != 0,
                    selectedImagesKey = parcel.readString(),
                    addToImagePool = parcel.readInt() != 0,
                    performSubjectDetection = parcel.readInt() != 0,
                    targetId = parcel.readString(),
                    areSharedAlbumsHidden = parcel.readInt() != 0,
                    topsellerClicked = parcel.readInt() != 0,
                    initialSelectedImageProviderType = parcel.readString()?.let { ImageProviderType.valueOf(it) }
                )
            }

            override fun newArray(size: Int): Array<ImagePickerArgsData?> = arrayOfNulls(size)
        }

    }
}
