/*
 * Background image record for a canvas, passed through Android parcels and kotlinx serialization
 * alike.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both formats take their fields from these constructor properties.
 */
@Parcelize
@Serializable
class DefaultCanvasBackgroundInfo(
    override val id: Long,
    override val category: String,
    override val backgroundImageEntityId: Long,
    override val imageWidth: Int,
    override val imageHeight: Int,
    override val src: String
) : CanvasBackgroundInfo, Parcelable
