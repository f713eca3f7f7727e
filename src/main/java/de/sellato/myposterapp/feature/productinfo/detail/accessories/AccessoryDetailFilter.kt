/*
 * Defines the sealed set of accessory filters; each carries a product type string, which is null
 * only for None. They are Parcelable so the selected one can be kept in a Bundle.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AccessoryDetailFilter(val productType: String?) : Parcelable {
    @Parcelize
    object None : AccessoryDetailFilter(null)

    @Parcelize
    data class Material(val material: de.sellato.myposterapp.core.model.domain.Material) :
        AccessoryDetailFilter(material.type)

    @Parcelize
    object Frame : AccessoryDetailFilter("frame")

    @Parcelize
    object Photobox : AccessoryDetailFilter("photobox")

    @Parcelize
    object Photoprint : AccessoryDetailFilter("photoprint")

    @Parcelize
    object Photobook : AccessoryDetailFilter("photobook")

    @Parcelize
    object Calendar : AccessoryDetailFilter("calendar")
}
