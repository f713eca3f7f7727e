/*
 * Holds the configurator's chosen format, optional frame type, optional mat and mat size as a
 * Parcelable, so it can travel in an Intent or Bundle.
 */
package de.sellato.myposterapp.core.ar

import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat

import kotlinx.parcelize.Parcelize

@Parcelize
class ArConfiguratorResult(
    val format: Format,
    val frameType: FrameType?,
    val mat: Mat?,
    val matSize: Int,
) : Parcelable
