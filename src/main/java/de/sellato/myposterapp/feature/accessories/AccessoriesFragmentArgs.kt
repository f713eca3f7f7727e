/*
 * Converts the accessories screen's one required argument, an AccessoriesFragmentData stored under
 * the key "data", to and from a Bundle or a SavedStateHandle. When writing, the code picks
 * Parcelable or Serializable storage by checking the declared class. When reading, it rejects a
 * missing key or a null value with IllegalArgumentException, so a built instance always holds
 * non-null data.
 */
package de.sellato.myposterapp.feature.accessories

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import java.io.Serializable

/**
 * Wraps one AccessoriesFragmentData; because this is a data class, two instances are equal when
 * their data values are equal.
 */
data class AccessoriesFragmentArgs(
    val `data`: AccessoriesFragmentData,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the class, not on the value, so every call takes the same branch; if the
        // class implements neither interface, every call throws.
        if (Parcelable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(AccessoriesFragmentData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same key and the same type selection as toBundle, but stores the value in a
     * SavedStateHandle instead.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
            result.set("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
            result.set("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(AccessoriesFragmentData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccessoriesFragmentArgs {
            // The class loader is set before reading so that a Parcelable value can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(AccessoriesFragmentArgs::class.java.classLoader)
            val __data : AccessoriesFragmentData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java) ||
                        Serializable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
                    // A stored value of another class makes this cast throw ClassCastException; a
                    // null value passes the cast and is rejected just below.
                    __data = bundle.get("data") as AccessoriesFragmentData?
                } else {
                    throw UnsupportedOperationException(AccessoriesFragmentData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // This case means the key is present but its value is null, which gives a
                // different error from the missing-key case below.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return AccessoriesFragmentArgs(__data)
        }

        /**
         * Mirrors fromBundle and fails in the same three cases, but it sets no class loader.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AccessoriesFragmentArgs {
            val __data : AccessoriesFragmentData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java) ||
                        Serializable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
                    __data = savedStateHandle["data"]
                } else {
                    throw UnsupportedOperationException(AccessoriesFragmentData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return AccessoriesFragmentArgs(__data)
        }
    }
}
