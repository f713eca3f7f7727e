/*
 * Turns the chosen product options into query parameters for a price lookup. toQueryMap adds a key
 * only for options that are set, so a request with no options set yields an empty map.
 * getFormatTypes returns the type strings of formats on their own, or null when none were given.
 */
package de.sellato.myposterapp.core.type.api.price

import de.sellato.myposterapp.core.type.domain.Accessory
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FormatGroup
import de.sellato.myposterapp.core.type.domain.Frame
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.type.domain.Material
import de.sellato.myposterapp.core.type.domain.MaterialOption

class PriceRequest(
    private val formatGroup: FormatGroup? = null,
    private val format: Format? = null,
    private val formats: List<Format>? = null,
    private val material: Material? = null,
    private val materialOption: MaterialOption? = null,
    private val frame: Frame? = null,
    private val frameType: FrameType? = null,
    private val mat: Mat? = null,
    private val matSize: Int = 0,
    private val accessory: Accessory? = null,
    private val photowallId: String? = null
) {

    fun toQueryMap(): Map<String, String> = mutableMapOf<String, String>().also { queryMap ->
        accessory?.let {
            queryMap["accessoryType"] = it.type
        }

        // Frame keys are added only when both frame and frameType are set; a frame without a type
        // adds nothing.
        frame?.let { frame ->
            frameType?.let { frameType ->
                queryMap["frameType"] = frameType.type

                // Mat keys are added only if the frame offers mats. A mat with matSize 5 sends
                // matType and matSize=5, while no mat or matSize 0 sends mat-none with size 0.
                if (frame.mats.isNotEmpty()) {
                    if (mat != null && matSize != 0) {
                        queryMap["matType"] = mat.type
                        queryMap["matSize"] = matSize.toString()
                    } else {
                        queryMap["matType"] = "mat-none"
                        queryMap["matSize"] = "0"
                    }
                }
            }
        }
        material?.let { queryMap["materialType"] = it.type }
        // An option whose type is "default" is left out of the query.
        materialOption
            ?.takeIf { it.type != "default" }
            ?.let { queryMap["optionTypes[]"] = it.type }
        formatGroup?.let { queryMap["formatGroup"] = it.type }
        format?.let { queryMap["formatType"] = it.type }
        photowallId?.let { queryMap["photowallIdentifier"] = it }
    }

    fun getFormatTypes() = formats?.map { it.type }
}
