/*
 * Moves the clusterId navigation argument into and out of a Bundle or a SavedStateHandle under the
 * key "clusterId". A missing key becomes -1L, which is also the constructor default.
 */
package de.sellato.myposterapp.photoclusters.editcluster

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PhotoClusterEditFragmentArgs(
    val clusterId: Long = -1L
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("clusterId", this.clusterId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["clusterId"] = this.clusterId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoClusterEditFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.setClassLoader(PhotoClusterEditFragmentArgs::class.java.classLoader)
            val _arg_clusterId: Long
            if (bundle.containsKey("clusterId")) {
                _arg_clusterId = bundle.getLong("clusterId")
            } else {
                _arg_clusterId = -1L
            }
            return PhotoClusterEditFragmentArgs(_arg_clusterId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotoClusterEditFragmentArgs {
            val _arg_clusterId: Long?
            if (savedStateHandle.contains("clusterId")) {
                _arg_clusterId = savedStateHandle["clusterId"]
                // A SavedStateHandle can hold the key with a null value; that case throws
                // IllegalArgumentException instead of falling back to -1L, because clusterId is a
                // non-null Long.
                if (_arg_clusterId == null) {
                    throw IllegalArgumentException("Argument \"clusterId\" of type long does not support null values")
                }
            } else {
                _arg_clusterId = -1L
            }
            // Both branches leave _arg_clusterId non-null, so it is smart-cast to Long here.
            return PhotoClusterEditFragmentArgs(_arg_clusterId)
        }
    }
}
