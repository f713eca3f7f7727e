/*
 * Holds the photowall category screen's materials, selected material and filter, and matching
 * tiles. @Parcelize generates Parcelable, so every property type must be parcelable.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallFilter
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotowallCategoryState(
    val materials: List<PhotowallMaterial>,
    val selectedMaterial: PhotowallMaterial,
    val selectedFilter: PhotowallFilter,
    val filteredPhotowalls: List<ProductTile>
) : Parcelable
