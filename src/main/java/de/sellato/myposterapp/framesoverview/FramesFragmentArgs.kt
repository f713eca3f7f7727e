/*
 * Holds the five arguments of the frames screen and moves them into and out of a Bundle or a
 * SavedStateHandle under the same string keys. Both writers store every field, nulls included, so
 * every key is present. Both readers require every key and throw IllegalArgumentException for any
 * missing one. They also reject a null selectedMaterialType or selectedOptionType, and the handle
 * reader also rejects a null strictAspectRatio. A key renamed in one writer must also be renamed
 * in the matching reader, or reading fails.
 */
package de.sellato.myposterapp.framesoverview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FramesFragmentArgs(
    val selectedMaterialType: String,
    val selectedOptionType: String,
    val selectedFrameTypeType: String?,
    val frameFilterType: String?,
    val strictAspectRatio: Float,
) : NavArgs {
    /**
     * Null strings are still put, so the key exists; fromBundle treats an absent key as an error
     * even for the nullable fields.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("selectedMaterialType", this.selectedMaterialType)
        result.putString("selectedOptionType", this.selectedOptionType)
        result.putString("selectedFrameTypeType", this.selectedFrameTypeType)
        result.putString("frameFilterType", this.frameFilterType)
        result.putFloat("strictAspectRatio", this.strictAspectRatio)
        return result
    }

    /**
     * Mirrors toBundle key for key; strictAspectRatio is stored boxed, and fromSavedStateHandle
     * reads it back as Float?.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("selectedMaterialType", this.selectedMaterialType)
        result.set("selectedOptionType", this.selectedOptionType)
        result.set("selectedFrameTypeType", this.selectedFrameTypeType)
        result.set("frameFilterType", this.frameFilterType)
        result.set("strictAspectRatio", this.strictAspectRatio)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FramesFragmentArgs {
            // Set before any read, so values in the bundle are unparcelled with this class's class
            // loader.
            bundle.setClassLoader(FramesFragmentArgs::class.java.classLoader)
            // containsKey tells an absent key apart from a stored null: an absent key throws, and
            // for this non-null field a stored null throws too.
            val __selectedMaterialType : String?
            if (bundle.containsKey("selectedMaterialType")) {
                __selectedMaterialType = bundle.getString("selectedMaterialType")
                if (__selectedMaterialType == null) {
                    throw IllegalArgumentException("Argument \"selectedMaterialType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedMaterialType\" is missing and does not have an android:defaultValue")
            }
            val __selectedOptionType : String?
            if (bundle.containsKey("selectedOptionType")) {
                __selectedOptionType = bundle.getString("selectedOptionType")
                if (__selectedOptionType == null) {
                    throw IllegalArgumentException("Argument \"selectedOptionType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedOptionType\" is missing and does not have an android:defaultValue")
            }
            // Nullable field: a stored null is accepted, but the key itself must still be present.
            val __selectedFrameTypeType : String?
            if (bundle.containsKey("selectedFrameTypeType")) {
                __selectedFrameTypeType = bundle.getString("selectedFrameTypeType")
            } else {
                throw IllegalArgumentException("Required argument \"selectedFrameTypeType\" is missing and does not have an android:defaultValue")
            }
            val __frameFilterType : String?
            if (bundle.containsKey("frameFilterType")) {
                __frameFilterType = bundle.getString("frameFilterType")
            } else {
                throw IllegalArgumentException("Required argument \"frameFilterType\" is missing and does not have an android:defaultValue")
            }
            val __strictAspectRatio : Float
            // getFloat returns 0f when the key holds a value of another type, so such input reads
            // as 0f instead of failing. A primitive Float cannot be null here.
            if (bundle.containsKey("strictAspectRatio")) {
                __strictAspectRatio = bundle.getFloat("strictAspectRatio")
            } else {
                throw IllegalArgumentException("Required argument \"strictAspectRatio\" is missing and does not have an android:defaultValue")
            }
            // The two non-null parameters receive only Strings that passed the null checks above.
            return FramesFragmentArgs(__selectedMaterialType, __selectedOptionType, __selectedFrameTypeType, __frameFilterType, __strictAspectRatio)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FramesFragmentArgs {
            // Same checks as fromBundle, but read through the handle's contains and get; there is
            // no class loader step.
            val __selectedMaterialType : String?
            if (savedStateHandle.contains("selectedMaterialType")) {
                __selectedMaterialType = savedStateHandle["selectedMaterialType"]
                if (__selectedMaterialType == null) {
                    throw IllegalArgumentException("Argument \"selectedMaterialType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedMaterialType\" is missing and does not have an android:defaultValue")
            }
            val __selectedOptionType : String?
            if (savedStateHandle.contains("selectedOptionType")) {
                __selectedOptionType = savedStateHandle["selectedOptionType"]
                if (__selectedOptionType == null) {
                    throw IllegalArgumentException("Argument \"selectedOptionType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedOptionType\" is missing and does not have an android:defaultValue")
            }
            val __selectedFrameTypeType : String?
            if (savedStateHandle.contains("selectedFrameTypeType")) {
                __selectedFrameTypeType = savedStateHandle["selectedFrameTypeType"]
            } else {
                throw IllegalArgumentException("Required argument \"selectedFrameTypeType\" is missing and does not have an android:defaultValue")
            }
            val __frameFilterType : String?
            if (savedStateHandle.contains("frameFilterType")) {
                __frameFilterType = savedStateHandle["frameFilterType"]
            } else {
                throw IllegalArgumentException("Required argument \"frameFilterType\" is missing and does not have an android:defaultValue")
            }
            // Declared Float? because the handle can hold null under this key. Unlike the Bundle
            // path, a stored null is rejected explicitly and throws instead of being read as a
            // number.
            val __strictAspectRatio : Float?
            if (savedStateHandle.contains("strictAspectRatio")) {
                __strictAspectRatio = savedStateHandle["strictAspectRatio"]
                if (__strictAspectRatio == null) {
                    throw IllegalArgumentException("Argument \"strictAspectRatio\" of type float does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"strictAspectRatio\" is missing and does not have an android:defaultValue")
            }
            // Arguments follow the constructor's declared order: material, option, frame type,
            // filter, aspect ratio.
            return FramesFragmentArgs(__selectedMaterialType, __selectedOptionType,
                    __selectedFrameTypeType, __frameFilterType, __strictAspectRatio)
        }
    }
}
