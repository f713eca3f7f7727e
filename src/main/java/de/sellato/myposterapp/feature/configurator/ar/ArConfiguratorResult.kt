/*
 * Parcelable bundle of the chosen format, optional frame type and mat, and mat size, so the
 * configuration can travel between Android components.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import kotlinx.android.parcel.Parcelize

@Parcelize
class ArConfiguratorResult(
    val format: Format,
    val frameType: FrameType?,
    val mat: Mat?,
    val matSize: Int
) : Parcelable
