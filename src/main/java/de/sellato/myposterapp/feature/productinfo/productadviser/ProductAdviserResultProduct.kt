/*
 * Parcelable description of one recommended product: material, option, optional frame and mat, and
 * an optional current price.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductAdviserResultProduct(
    val material: Material,
    val option: MaterialOption,
    val frameType: FrameType?,
    val mat: Mat?,
    val matSize: Int?,
    val priceCurrent: Float?
) : Parcelable {

    /**
     * Recomputed on each access: the option type alone when unframed, otherwise option and frame
     * types joined by a hyphen, e.g. "a" and "b" give "a-b".
     */
    val trackingName: String
        get() {
            return if (frameType == null)
                option.type
            else
                "${option.type}-${frameType.type}"
        }
}
