/*
 * Converts two navigation arguments to and from a fragment's Bundle or SavedStateHandle: a collage
 * key that may be null and a required Image. toBundle and toSavedStateHandle write both values
 * under the keys "collageKey" and "collageImage". fromBundle and fromSavedStateHandle read the
 * same keys back and throw IllegalArgumentException when a key is absent or the image is null.
 * Image must implement Parcelable or Serializable, or every method throws
 * UnsupportedOperationException. Because of this, the key strings must stay identical across all
 * four methods.
 */
package de.sellato.myposterapp.feature.collage.collagematerial

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.model.domain.image.Image
import java.io.Serializable

/**
 * collageKey may hold null, but its key must still be present when the arguments are read back;
 * collageImage can never be null.
 */
data class CollageMaterialFragmentArgs(
    val collageKey: String?,
    val collageImage: Image,
) : NavArgs {
    /**
     * Parcelable is tested before Serializable, so an Image type that implements both is stored as
     * a Parcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("collageKey", this.collageKey)
        // The test looks at the declared Image class, not the runtime class of the instance, so
        // the branch taken is the same on every call.
        if (Parcelable::class.java.isAssignableFrom(Image::class.java)) {
            result.putParcelable("collageImage", this.collageImage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Image::class.java)) {
            result.putSerializable("collageImage", this.collageImage as Serializable)
        } else {
            throw UnsupportedOperationException(Image::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same branch order as toBundle, so both storage forms hold the image as the same
     * kind of value.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("collageKey", this.collageKey)
        if (Parcelable::class.java.isAssignableFrom(Image::class.java)) {
            result.set("collageImage", this.collageImage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Image::class.java)) {
            result.set("collageImage", this.collageImage as Serializable)
        } else {
            throw UnsupportedOperationException(Image::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): CollageMaterialFragmentArgs {
            // The Bundle needs this class loader to unparcel app-defined types such as Image when
            // the value is read.
            bundle.setClassLoader(CollageMaterialFragmentArgs::class.java.classLoader)
            val __collageKey : String?
            if (bundle.containsKey("collageKey")) {
                __collageKey = bundle.getString("collageKey")
            } else {
                throw IllegalArgumentException("Required argument \"collageKey\" is missing and does not have an android:defaultValue")
            }
            val __collageImage : Image?
            if (bundle.containsKey("collageImage")) {
                if (Parcelable::class.java.isAssignableFrom(Image::class.java) ||
                    Serializable::class.java.isAssignableFrom(Image::class.java)) {
                    // The untyped, deprecated Bundle.get is why DEPRECATION is suppressed; a
                    // stored value of another type fails here with ClassCastException.
                    __collageImage = bundle.get("collageImage") as Image?
                } else {
                    throw UnsupportedOperationException(Image::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike collageKey, a present key holding null is rejected.
                if (__collageImage == null) {
                    throw IllegalArgumentException("Argument \"collageImage\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"collageImage\" is missing and does not have an android:defaultValue")
            }
            return CollageMaterialFragmentArgs(__collageKey, __collageImage)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CollageMaterialFragmentArgs {
            val __collageKey : String?
            if (savedStateHandle.contains("collageKey")) {
                // The generic get takes its type from the declared String? variable, and a
                // mismatched stored type is not checked here.
                __collageKey = savedStateHandle["collageKey"]
            } else {
                throw IllegalArgumentException("Required argument \"collageKey\" is missing and does not have an android:defaultValue")
            }
            val __collageImage : Image?
            if (savedStateHandle.contains("collageImage")) {
                if (Parcelable::class.java.isAssignableFrom(Image::class.java) ||
                    Serializable::class.java.isAssignableFrom(Image::class.java)) {
                    __collageImage = savedStateHandle["collageImage"]
                } else {
                    throw UnsupportedOperationException(Image::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Same null rule as fromBundle, so both read paths accept and reject the same
                // inputs.
                if (__collageImage == null) {
                    throw IllegalArgumentException("Argument \"collageImage\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"collageImage\" is missing and does not have an android:defaultValue")
            }
            return CollageMaterialFragmentArgs(__collageKey, __collageImage)
        }
    }
}
