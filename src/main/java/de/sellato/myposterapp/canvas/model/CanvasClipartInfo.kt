/*
 * Clipart metadata carried through JSON and Parcels; as a plain class, instances compare by
 * identity, not by field values.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class CanvasClipartInfo(
    val id: Long,
    val category: String,
    val clipartImageEntityId: Long,
    val imageWidth: Int,
    val imageHeight: Int,
    val src: String
) : Parcelable
