/*
 * Carries the one required articleId string into the card article graduation selection screen, and
 * converts it to and from the two containers that navigation uses. toBundle and toSavedStateHandle
 * write the value under the key "articleId". fromBundle and fromSavedStateHandle read it back
 * under that same key, so each pair round-trips the value.
 */
package de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CardArticleGraduationSelectionFragmentArgs(
    val articleId: String
) : NavArgs {
    /**
     * A fresh Bundle is built on each call, so changing the returned bundle leaves this object as
     * it was.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("articleId", this.articleId)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("articleId", this.articleId)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardArticleGraduationSelectionFragmentArgs {
            // Bundle uses this class loader when it unparcels values that are read later, so the
            // loader is set before the lookup.
            bundle.setClassLoader(CardArticleGraduationSelectionFragmentArgs::class.java.classLoader)
            val __articleId : String?
            if (bundle.containsKey("articleId")) {
                __articleId = bundle.getString("articleId")
                if (__articleId == null) {
                    throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
            }
            return CardArticleGraduationSelectionFragmentArgs(__articleId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CardArticleGraduationSelectionFragmentArgs {
            // This mirrors fromBundle: the same key, the same two failure cases and the same
            // exception type, but it needs no class loader step.
            val __articleId : String?
            if (savedStateHandle.contains("articleId")) {
                __articleId = savedStateHandle["articleId"]
                if (__articleId == null) {
                    throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
            }
            return CardArticleGraduationSelectionFragmentArgs(__articleId)
        }
    }
}
