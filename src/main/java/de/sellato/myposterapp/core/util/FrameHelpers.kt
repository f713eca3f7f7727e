/*
 * Picks the frames offered for a material. Frame types from all products are filtered by the
 * material's allowed prefixes and by an optional aspect ratio. They are then grouped by frame
 * prefix, and each group becomes a Frame carrying the mats of the first product frame with that
 * prefix.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.common.util.functions.fuzzyEquals
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.Products

object FrameHelpers {
    @JvmStatic
    fun filterFramesForMaterial(
        material: Material,
        products: Products,
        aspectRatio: Double? = null
    ): List<Frame> {
        val frameTypes = products.frames.flatMap { it.frameTypes }

        return frameTypes
            .filter { frameType ->
                val framePattern = Frame.FRAME_AVAILABILITY[material.type] ?: emptyArray()

                val formats = frameType.formatGroups?.flatMap { it.formats }.orEmpty()

                val matchesFrame = framePattern.any { frameType.type.startsWith(it) }
                // without any formats no aspect ratio can match
                val matchesFormat = if (aspectRatio != null && frameType.formatGroups != null) {
                    formats.any { it.aspectRatio.fuzzyEquals(aspectRatio) }
                } else {
                    true
                }

                matchesFrame && matchesFormat
            }
            .groupBy { frameType ->
                Frame.FRAMES.firstOrNull { frameType.type.startsWith(it) } ?: ""
            }
            .mapNotNull { (type, frameTypes) ->
                products.frames.firstOrNull {
                    it.frameTypes.any { frameType ->
                        frameType.type.startsWith(type)
                    }
                }?.let {
                    Frame(
                        type = type,
                        mats = it.mats,
                        frameTypes = frameTypes
                    )
                }
            }
    }
}
