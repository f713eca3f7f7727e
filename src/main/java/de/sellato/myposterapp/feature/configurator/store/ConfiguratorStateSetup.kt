/*
 * Data holder that groups a configurator product's material, option, format, optional frame type,
 * mat and photo with its orientation and mode flags.
 */
package de.sellato.myposterapp.feature.configurator.store

import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.Photo

/**
 * frameType, mat, matSize and photo are nullable and may be absent.
 */
internal data class ConfiguratorStateSetup(
    val id: String,
    val material: Material,
    val option: MaterialOption,
    val format: Format,
    val frameType: FrameType?,
    val mat: Mat?,
    val matSize: Int?,
    val photo: Photo?,
    val flipped: Boolean,
    val frameOnlyMode: Boolean,
    val matRemoved: Boolean
)
