/*
 * Carries the single ImagePickerArgsData navigation argument under the key "data" and moves it to
 * and from a Bundle or a SavedStateHandle. Writing picks Parcelable or Serializable storage
 * through a runtime check on the data class and throws UnsupportedOperationException if it is
 * neither. Reading applies the same check, then requires the key to be present and the value
 * non-null, throwing IllegalArgumentException otherwise. Each reader uses the same key as its
 * matching writer.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import java.io.Serializable

data class ImagePickerFragmentArgs(
    val `data`: ImagePickerArgsData
) : NavArgs {
    fun toBundle(): Bundle {
        var result = Bundle()
        // Parcelable is checked first, so a type that implements both is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ImagePickerArgsData::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ImagePickerArgsData::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            throw
            UnsupportedOperationException("${ImagePickerArgsData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Builds a fresh handle that holds only the data entry.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        var result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ImagePickerArgsData::class.java)) {
            result.set("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ImagePickerArgsData::class.java)) {
            result.set("data", this.`data` as Serializable)
        } else {
            throw
            UnsupportedOperationException("${ImagePickerArgsData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImagePickerFragmentArgs {
            // Sets the class loader before reading so that the stored value can be rebuilt as the
            // app's own class.
            bundle.setClassLoader(ImagePickerFragmentArgs::class.java.getClassLoader())
            var `data`: ImagePickerArgsData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ImagePickerArgsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ImagePickerArgsData::class.java)) {
                    // The nullable cast lets a stored null through for the check below, while a
                    // value of another type fails the cast with a ClassCastException.
                    `data` = bundle.get("data") as ImagePickerArgsData?
                } else {
                    throw
                    UnsupportedOperationException("${ImagePickerArgsData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (`data` == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            // The non-null assertion cannot fail here, because every null path has already thrown.
            return ImagePickerFragmentArgs(`data`!!)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ImagePickerFragmentArgs {
            var `data`: ImagePickerArgsData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ImagePickerArgsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ImagePickerArgsData::class.java)) {
                    // Unlike the Bundle path, this path sets no class loader and reads the value
                    // as it is stored.
                    `data` = savedStateHandle.get<ImagePickerArgsData?>("data")
                } else {
                    throw
                    UnsupportedOperationException("${ImagePickerArgsData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (`data` == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return ImagePickerFragmentArgs(`data`!!)
        }
    }
}
