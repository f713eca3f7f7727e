/*
 * Holds the photobook overview screen's three navigation arguments and converts them to and from a
 * Bundle and a SavedStateHandle. color is an Int; photobookDataKey and configurationKey are
 * Strings, and the fragment writes the edited configuration under configurationKey. All three are
 * required: both readers throw IllegalArgumentException when a key is absent, and also when a
 * string, or color in a SavedStateHandle, is stored as null. Writers and readers use the same
 * literal key names, so a round trip yields an equal object.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PhotobookOverviewFragmentArgs(
    val color: Int,
    val photobookDataKey: String,
    val configurationKey: String
) : NavArgs {
    /**
     * Each field is written under its own property name, which fromBundle expects.
     */
    fun toBundle() = Bundle().apply {
        putInt("color", this@PhotobookOverviewFragmentArgs.color)
        putString("photobookDataKey", this@PhotobookOverviewFragmentArgs.photobookDataKey)
        putString("configurationKey", this@PhotobookOverviewFragmentArgs.configurationKey)
    }

    /**
     * Same key names as toBundle, so fromSavedStateHandle can read the result.
     */
    fun toSavedStateHandle() = SavedStateHandle().apply {
        set("color", this@PhotobookOverviewFragmentArgs.color)
        set("photobookDataKey", this@PhotobookOverviewFragmentArgs.photobookDataKey)
        set("configurationKey", this@PhotobookOverviewFragmentArgs.configurationKey)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotobookOverviewFragmentArgs {
            // Sets the class loader before any value is read, so that values in the bundle can be
            // unparceled.
            bundle.setClassLoader(PhotobookOverviewFragmentArgs::class.java.classLoader)
            val __color : Int
            // getInt returns 0 for a missing key, so containsKey is what tells a missing color
            // from a real 0.
            if (bundle.containsKey("color")) {
                __color = bundle.getInt("color")
            } else {
                throw IllegalArgumentException("Required argument \"color\" is missing and does not have an android:defaultValue")
            }
            val __photobookDataKey : String?
            if (bundle.containsKey("photobookDataKey")) {
                // A key can be present but mapped to null, which getString returns as null; that
                // case is rejected separately from a missing key.
                __photobookDataKey = bundle.getString("photobookDataKey")
                if (__photobookDataKey == null) {
                    throw IllegalArgumentException("Argument \"photobookDataKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"photobookDataKey\" is missing and does not have an android:defaultValue")
            }
            val __configurationKey : String?
            if (bundle.containsKey("configurationKey")) {
                __configurationKey = bundle.getString("configurationKey")
                if (__configurationKey == null) {
                    throw IllegalArgumentException("Argument \"configurationKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configurationKey\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all three checks passed, so both strings are smart-cast to
            // non-null.
            return PhotobookOverviewFragmentArgs(__color, __photobookDataKey, __configurationKey)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotobookOverviewFragmentArgs {
            // Nullable because the handle can hold a null under a present key, unlike getInt on a
            // Bundle.
            val __color : Int?
            if (savedStateHandle.contains("color")) {
                // The value type comes from the declared variable type through the handle's
                // generic get.
                __color = savedStateHandle["color"]
                if (__color == null) {
                    throw IllegalArgumentException("Argument \"color\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"color\" is missing and does not have an android:defaultValue")
            }
            val __photobookDataKey : String?
            if (savedStateHandle.contains("photobookDataKey")) {
                __photobookDataKey = savedStateHandle["photobookDataKey"]
                if (__photobookDataKey == null) {
                    throw IllegalArgumentException("Argument \"photobookDataKey\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"photobookDataKey\" is missing and does not have an android:defaultValue")
            }
            val __configurationKey : String?
            if (savedStateHandle.contains("configurationKey")) {
                __configurationKey = savedStateHandle["configurationKey"]
                if (__configurationKey == null) {
                    throw IllegalArgumentException("Argument \"configurationKey\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configurationKey\" is missing and does not have an android:defaultValue")
            }
            // Same result as fromBundle for the same stored values.
            return PhotobookOverviewFragmentArgs(__color, __photobookDataKey, __configurationKey)
        }
    }
}
