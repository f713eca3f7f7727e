/*
 * Carries the four arguments of the collage rendering screen and converts them to and from a
 * Bundle or a SavedStateHandle under the same four keys. Both readers reject a missing key with
 * IllegalArgumentException, and each reader then applies its own null rules. selectedMaterialType
 * is the only argument that may be present yet null. Because this is a data class, writing the
 * arguments with toBundle and reading them back with fromBundle gives back an equal object.
 */
package de.sellato.myposterapp.feature.collage.collagerendering

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/*
 * FUNCTION: Container holding incoming arguments.
 */
data class CollageRenderingFragmentArgs(
    val collageKey: String,
    val baseFontSizeFraction: Float,
    val returnResult: Boolean,
    val selectedMaterialType: String?
) : NavArgs {
    
    /**
     * Writes every key, including selectedMaterialType when it is null. That keeps fromBundle's
     * containsKey check passing for a null material type.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("collageKey", this.collageKey)
        result.putFloat("baseFontSizeFraction", this.baseFontSizeFraction)
        result.putBoolean("returnResult", this.returnResult)
        result.putString("selectedMaterialType", this.selectedMaterialType)
        return result
    }

    /**
     * Uses the same keys that fromSavedStateHandle reads back. Renaming a key here without
     * renaming it there makes the reader throw "missing".
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["collageKey"] = this.collageKey
        result["baseFontSizeFraction"] = this.baseFontSizeFraction
        result["returnResult"] = this.returnResult
        result["selectedMaterialType"] = this.selectedMaterialType
        return result
    }

    companion object {
        
        @JvmStatic
        fun fromBundle(bundle: Bundle): CollageRenderingFragmentArgs {
            // Makes the bundle use this class's loader for any values it unparcels before they are
            // read.
            bundle.setClassLoader(CollageRenderingFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("collageKey")) {
                throw IllegalArgumentException("Required argument \"collageKey\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but maps to null passes the containsKey check and fails here
            // instead, with a different message.
            val collageKey = bundle.getString("collageKey")
                ?: throw IllegalArgumentException("Argument \"collageKey\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("baseFontSizeFraction")) {
                throw IllegalArgumentException("Required argument \"baseFontSizeFraction\" is missing and does not have an android:defaultValue")
            }
            // getFloat returns 0f for a value that is not a Float. Only the containsKey check
            // above guarantees the value is present.
            val baseFontSizeFraction = bundle.getFloat("baseFontSizeFraction")

            if (!bundle.containsKey("returnResult")) {
                throw IllegalArgumentException("Required argument \"returnResult\" is missing and does not have an android:defaultValue")
            }
            // As with the float, a value that is not a Boolean reads as false rather than failing.
            val returnResult = bundle.getBoolean("returnResult")

            if (!bundle.containsKey("selectedMaterialType")) {
                throw IllegalArgumentException("Required argument \"selectedMaterialType\" is missing and does not have an android:defaultValue")
            }
            // A null value is accepted here, so the argument arrives as null when the key is
            // present but maps to null.
            val selectedMaterialType = bundle.getString("selectedMaterialType")

            return CollageRenderingFragmentArgs(
                collageKey,
                baseFontSizeFraction,
                returnResult,
                selectedMaterialType
            )
        }
        
        
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CollageRenderingFragmentArgs {
            if ("collageKey" !in savedStateHandle) {
                throw IllegalArgumentException("Required argument \"collageKey\" is missing and does not have an android:defaultValue")
            }
            val collageKey = savedStateHandle.get<String>("collageKey")
                ?: throw IllegalArgumentException("Argument \"collageKey\" is marked as non-null but was passed a null value")

            if ("baseFontSizeFraction" !in savedStateHandle) {
                throw IllegalArgumentException("Required argument \"baseFontSizeFraction\" is missing and does not have an android:defaultValue")
            }
            // Unlike the Bundle path, a stored null for the primitive-typed arguments is rejected
            // here rather than read as a default.
            val baseFontSizeFraction = savedStateHandle.get<Float>("baseFontSizeFraction")
                ?: throw IllegalArgumentException("Argument \"baseFontSizeFraction\" of type float does not support null values")

            if ("returnResult" !in savedStateHandle) {
                throw IllegalArgumentException("Required argument \"returnResult\" is missing and does not have an android:defaultValue")
            }
            val returnResult = savedStateHandle.get<Boolean>("returnResult")
                ?: throw IllegalArgumentException("Argument \"returnResult\" of type boolean does not support null values")

            if ("selectedMaterialType" !in savedStateHandle) {
                throw IllegalArgumentException("Required argument \"selectedMaterialType\" is missing and does not have an android:defaultValue")
            }
            // Any stored null passes straight through to the nullable field.
            val selectedMaterialType = savedStateHandle.get<String>("selectedMaterialType")

            return CollageRenderingFragmentArgs(
                collageKey,
                baseFontSizeFraction,
                returnResult,
                selectedMaterialType
            )
        }
    
    }
}
