/*
 * Holds the AR configurator's available formats and frame types next to the current selection as
 * an immutable Parcelable data class, so reducers return new instances through copy.
 */
package de.sellato.myposterapp.core.ar

import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption

import kotlinx.parcelize.Parcelize

@Parcelize
data class ArConfiguratorState(
    val formats: List<Format>,
    val frameTypes: List<FrameType>,
    val selectedFormat: Format,
    val flipped: Boolean,
    val selectedMaterial: Material,
    val selectedOption: MaterialOption,
    val selectedFrameType: FrameType?,
    val selectedMat: Mat?,
    val selectedMatSize: Int,
) : Parcelable
