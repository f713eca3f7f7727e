/*
 * Bundles the optional product selections that a price lookup is made from into one read-only
 * object. Every constructor argument defaults to null, or to zero for the mat size, so callers
 * pass only what they have chosen.
 */
package de.sellato.myposterapp.core.model.domain.price

import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption

class PriceRequest(
    format: Format? = null,
    formats: List<Format>? = null,
    material: Material? = null,
    materialOption: MaterialOption? = null,
    frame: Frame? = null,
    frameType: FrameType? = null,
    mat: Mat? = null,
    matSize: Int = 0,
    accessory: Accessory? = null,
    photowallId: String? = null
)
{
    /**
     * Has no constructor parameter, so it is null in every instance.
     */
    val formatGroup: FormatGroup? = null
    val format: Format? = format
    val formats: List<Format>? = formats
    val material: Material? = material
    val materialOption: MaterialOption? = materialOption
    val frame: Frame? = frame
    val frameType: FrameType? = frameType
    val mat: Mat? = mat
    /**
     * Stays zero when no mat size is passed in.
     */
    val matSize: Int = matSize
    val accessory: Accessory? = accessory
    val photowallId: String? = photowallId
}
