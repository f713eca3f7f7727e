/*
 * Holds the accessories detail screen's data as one immutable, parcelable snapshot. It includes
 * catalogue lists, the filter tabs and the current choice, all tiles plus the filtered subset that
 * click positions index into, prices keyed by string, checked tiles and an order article count.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import android.os.Parcelable
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.photobook.model.Photobook
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so every property type must itself be parcelable.
 */
@Parcelize
data class AccessoriesDetailState(
    val materials: List<Material>,
    val frames: List<Frame>,
    val photoboxes: List<Photobox>,
    val photobooks: List<Photobook>?,
    val calendars: List<CalendarProduct>?,
    val filters: List<AccessoryDetailFilter>,
    val selectedFilter: AccessoryDetailFilter?,
    val allAccessoryContexts: List<ProductTile>,
    val filteredAccessoryContexts: List<ProductTile>,
    val prices: Map<String, Price.FinalPrice>,
    val checkedAccessories: List<ProductTile>,
    val numOrderArticles: Int
) : Parcelable
