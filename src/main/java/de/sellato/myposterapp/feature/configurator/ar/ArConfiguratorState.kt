/*
 * Immutable snapshot of the AR configurator screen: the current mode, the offered formats and
 * frame types, the product selection, and the tutorial and help flags. The store builds new
 * snapshots with copy instead of changing this one.
 */
package de.sellato.myposterapp.feature.configurator.ar

import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.type.domain.Material
import de.sellato.myposterapp.core.type.domain.MaterialOption

data class ArConfiguratorState(
    val mode: ArConfiguratorMode,
    val formats: List<Format>,
    val frameTypes: List<FrameType>,
    val selectedFormat: Format,
    val flipped: Boolean,
    val selectedMaterial: Material,
    val selectedOption: MaterialOption,
    val selectedFrameType: FrameType?,
    val selectedMat: Mat?,
    val selectedMatSize: Int,
    val isTutorialFinished: Boolean,
    val helpClicked: Boolean
)
