/*
 * Holds the one required navigation argument, tileId, for the card category screen, and converts
 * it to and from a Bundle or a SavedStateHandle under the key "tileId". The to-methods write the
 * value, and the from-methods read it back. Both from-methods throw IllegalArgumentException when
 * the key is missing or holds null, so an instance always carries a non-null tileId.
 */
package de.sellato.myposterapp.feature.productinfo.category.card

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CardCategoryFragmentArgs(
    val tileId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tileId", this.tileId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("tileId", this.tileId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardCategoryFragmentArgs {
            // The class loader is set before any value is read, so the bundle unmarshals with this
            // app's classes.
            bundle.setClassLoader(CardCategoryFragmentArgs::class.java.classLoader)
            val __tileId : String?
            if (bundle.containsKey("tileId")) {
                __tileId = bundle.getString("tileId")
                if (__tileId == null) {
                    throw IllegalArgumentException("Argument \"tileId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tileId\" is missing and does not have an android:defaultValue")
            }
            return CardCategoryFragmentArgs(__tileId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CardCategoryFragmentArgs {
            val __tileId : String?
            if (savedStateHandle.contains("tileId")) {
                // The indexed get gives null both for an absent key and for a stored null, so the
                // contains check above is what tells the two cases apart.
                __tileId = savedStateHandle["tileId"]
                if (__tileId == null) {
                    throw IllegalArgumentException("Argument \"tileId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tileId\" is missing and does not have an android:defaultValue")
            }
            return CardCategoryFragmentArgs(__tileId)
        }
    }
}
