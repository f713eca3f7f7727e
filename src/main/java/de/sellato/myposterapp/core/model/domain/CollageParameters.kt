/*
 * Holds the margin settings and margin scale factor for a collage, serializable to JSON and
 * parcelable between Android components.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CollageParameters(
    val defaultInnerMargin: Float,
    val defaultOuterMargin: Float,
    val minMargin: Float,
    val marginScaleFactor: Int
) : Parcelable
