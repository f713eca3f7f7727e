/*
 * Holds the five optional navigation arguments of the photobox screen and converts them to and
 * from a Bundle or a SavedStateHandle under the same string keys. The two writers store every
 * field. The two readers take a key only when it is present and otherwise fall back to the
 * constructor defaults: null, or false for the flag. The photobox value is written as Parcelable
 * or Serializable, chosen by a runtime check on the Photobox class. A reader accepts it only if
 * that class passes one of the two checks.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import java.io.Serializable

/**
 * Every parameter has a default, so PhotoboxFragmentArgs() is a valid "no arguments" instance that
 * the readers also produce from an empty Bundle or handle.
 */
data class PhotoboxFragmentArgs(
  val photobox: Photobox? = null,
  val designType: String? = null,
  val selectedImagesKey: String? = null,
  val photoboxArticleId: String? = null,
  val isPhotoprintLoyaltyProgramMode: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Only one branch runs, and Parcelable wins if Photobox implements both; if it implements
        // neither, no photobox key is written and fromBundle later yields null.
        if (Parcelable::class.java.isAssignableFrom(Photobox::class.java)) {
            // A null photobox is still stored, so containsKey("photobox") is true on read and the
            // cast gives back null.
            result.putParcelable("photobox", this.photobox as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Photobox::class.java)) {
            result.putSerializable("photobox", this.photobox as Serializable?)
        }
        // Null strings are stored as present keys with null values, so fromBundle takes the
        // containsKey branch and still reads null.
        result.putString("designType", this.designType)
        result.putString("selectedImagesKey", this.selectedImagesKey)
        result.putString("photoboxArticleId", this.photoboxArticleId)
        result.putBoolean("isPhotoprintLoyaltyProgramMode", this.isPhotoprintLoyaltyProgramMode)
        return result
    }

    /**
     * Uses the same keys and type choice as toBundle, so fromSavedStateHandle reads what this
     * writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Photobox::class.java)) {
            result.set("photobox", this.photobox as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Photobox::class.java)) {
            result.set("photobox", this.photobox as Serializable?)
        }
        result.set("designType", this.designType)
        result.set("selectedImagesKey", this.selectedImagesKey)
        result.set("photoboxArticleId", this.photoboxArticleId)
        // The flag is always stored as a non-null Boolean, which satisfies the null check in
        // fromSavedStateHandle.
        result.set("isPhotoprintLoyaltyProgramMode", this.isPhotoprintLoyaltyProgramMode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoboxFragmentArgs {
            var photobox : Photobox? = null
            // The class loader must be set before any read, so a Parcelable photobox can be
            // rebuilt with this app's classes instead of the framework loader.
            bundle.setClassLoader(PhotoboxFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("photobox")) {
                // The exception is reached only when the key exists and Photobox implements
                // neither interface; an absent key never throws.
                if (Parcelable::class.java.isAssignableFrom(Photobox::class.java) ||
                    Serializable::class.java.isAssignableFrom(Photobox::class.java)) {
                    // bundle.get is untyped, so a value of another type under this key fails here
                    // with a ClassCastException.
                    photobox = bundle.get("photobox") as Photobox?
                } else {
                    throw UnsupportedOperationException(Photobox::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            val designType : String?
            if (bundle.containsKey("designType")) {
                designType = bundle.getString("designType")
            } else {
                designType = null
            }
            val selectedImagesKey : String?
            if (bundle.containsKey("selectedImagesKey")) {
                selectedImagesKey = bundle.getString("selectedImagesKey")
            } else {
                selectedImagesKey = null
            }
            val photoboxArticleId : String?
            if (bundle.containsKey("photoboxArticleId")) {
                photoboxArticleId = bundle.getString("photoboxArticleId")
            } else {
                photoboxArticleId = null
            }
            val isPhotoprintLoyaltyProgramMode: Boolean
            // A missing key gives false, the same as the constructor default.
            if (bundle.containsKey("isPhotoprintLoyaltyProgramMode")) {
                isPhotoprintLoyaltyProgramMode = bundle.getBoolean("isPhotoprintLoyaltyProgramMode")
            } else {
                isPhotoprintLoyaltyProgramMode = false
            }
            return PhotoboxFragmentArgs(photobox, designType, selectedImagesKey, photoboxArticleId, isPhotoprintLoyaltyProgramMode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotoboxFragmentArgs {
            var photobox : Photobox? = null
            // Mirrors fromBundle, except that no class loader is set and the typed get performs
            // the cast.
            if (savedStateHandle.contains("photobox")) {
                if (Parcelable::class.java.isAssignableFrom(Photobox::class.java) ||
                    Serializable::class.java.isAssignableFrom(Photobox::class.java)) {
                    photobox = savedStateHandle.get<Photobox?>("photobox")
                } else {
                    throw UnsupportedOperationException(Photobox::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            val designType : String?
            if (savedStateHandle.contains("designType")) {
                designType = savedStateHandle.get<String?>("designType")
            } else {
                designType = null
            }
            val selectedImagesKey : String?
            if (savedStateHandle.contains("selectedImagesKey")) {
                selectedImagesKey = savedStateHandle.get<String?>("selectedImagesKey")
            } else {
                selectedImagesKey = null
            }
            val photoboxArticleId : String?
            if (savedStateHandle.contains("photoboxArticleId")) {
                photoboxArticleId = savedStateHandle.get<String?>("photoboxArticleId")
            } else {
                photoboxArticleId = null
            }
            val isPhotoprintLoyaltyProgramMode : Boolean?
            if (savedStateHandle.contains("isPhotoprintLoyaltyProgramMode")) {
                isPhotoprintLoyaltyProgramMode = savedStateHandle.get<Boolean?>("isPhotoprintLoyaltyProgramMode")
                if (isPhotoprintLoyaltyProgramMode == null) {
                    throw IllegalArgumentException("Argument \"isPhotoprintLoyaltyProgramMode\" of type boolean does not support null values")
                }
            } else {
                isPhotoprintLoyaltyProgramMode = false
            }
            return PhotoboxFragmentArgs(photobox, designType, selectedImagesKey, photoboxArticleId, isPhotoprintLoyaltyProgramMode)
        }
    }
}
