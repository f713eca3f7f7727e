/*
 * Converts the share screen's one required argument, a SharedAlbumDetail under the key "album",
 * between a typed object and a Bundle or SavedStateHandle. The writers, toBundle and
 * toSavedStateHandle, and the readers, fromBundle and fromSavedStateHandle, must all use the same
 * key string, or a stored value will not be found when it is read back.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.share

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
import java.io.Serializable

data class SharedAlbumsShareFragmentArgs(val album: SharedAlbumDetail) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not on the runtime value, so the same branch runs for
        // every instance. Parcelable is checked first, so a type that implements both interfaces
        // is always stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SharedAlbumDetail::class.java)) {
            result.putParcelable("album", this.album as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SharedAlbumDetail::class.java)) {
            result.putSerializable("album", this.album as Serializable)
        } else {
            // Stored nothing, so callers get no partial Bundle. The message's mention of Enum does
            // not match any branch here.
            throw UnsupportedOperationException(SharedAlbumDetail::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same Parcelable-first order as toBundle, so a value stored by either method has
        // the same form.
        if (Parcelable::class.java.isAssignableFrom(SharedAlbumDetail::class.java)) {
            result.set("album", this.album as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SharedAlbumDetail::class.java)) {
            result.set("album", this.album as Serializable)
        } else {
            throw UnsupportedOperationException(SharedAlbumDetail::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedAlbumsShareFragmentArgs {
            // The Bundle needs this class loader to unmarshal the custom SharedAlbumDetail type
            // when the value is read at the next step.
            bundle.classLoader = SharedAlbumsShareFragmentArgs::class.java.classLoader
            if (bundle.containsKey("album")) {
                if (!Parcelable::class.java.isAssignableFrom(SharedAlbumDetail::class.java) && !Serializable::class.java.isAssignableFrom(SharedAlbumDetail::class.java)) {
                    throw UnsupportedOperationException(SharedAlbumDetail::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // The untyped get returns whatever is stored under the key. The cast at the
                    // return then throws ClassCastException if that value is not a
                    // SharedAlbumDetail.
                    val albumValue = bundle.get("album")
                    // The key can be present with an explicit null value, which fails here rather
                    // than producing an args object with a null album.
                    if (albumValue == null) {
                        throw IllegalArgumentException("Argument \"album\" is marked as non-null but was passed a null value.")
                    } else {
                        return SharedAlbumsShareFragmentArgs(albumValue as SharedAlbumDetail)
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"album\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SharedAlbumsShareFragmentArgs {
            // The presence check comes first, so a missing key and a stored null give different
            // error messages.
            if (!savedStateHandle.contains("album")) {
                throw IllegalArgumentException("Required argument \"album\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(SharedAlbumDetail::class.java) && !Serializable::class.java.isAssignableFrom(SharedAlbumDetail::class.java)) {
                throw UnsupportedOperationException(SharedAlbumDetail::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The key is known to exist at this point, so a null result means that a null
                // value was stored.
                val albumValue = savedStateHandle.get<SharedAlbumDetail?>("album")
                if (albumValue == null) {
                    throw IllegalArgumentException("Argument \"album\" is marked as non-null but was passed a null value")
                } else {
                    return SharedAlbumsShareFragmentArgs(albumValue)
                }
            }
        }
    }
}
