/*
 * Holds what the photowall detail screen shows: the shared base state, the chosen photowalls,
 * frame types, materials, optional final prices and the selected size and frame type. It is
 * Parcelable, so it can be written to a Parcel or Bundle.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photowall

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.photowall.Photowall
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import kotlinx.parcelize.Parcelize

/**
 * The consumer matches prices to selectedPhotowalls by index, so both lists must stay in the same
 * order.
 */
@Parcelize
data class PhotowallDetailState(
    val baseState: ProductDetailContentBaseState,
    val selectedPhotowalls: List<Photowall>,
    val frameTypes: List<FrameType>,
    val materials: List<Material>,
    val prices: List<Price.FinalPrice>?,
    val selectedSize: PhotowallSize,
    val selectedFrameType: FrameType?,
) : Parcelable
