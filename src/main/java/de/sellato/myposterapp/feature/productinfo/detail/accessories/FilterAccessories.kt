/*
 * Narrows a list of product tiles to the accessories recommended for the chosen detail filter. The
 * filter decides which source supplies the accessory recommendation types: the filter's own
 * material options, every frame type of every frame, boxed or unboxed photoboxes, photobooks, or
 * calendars. A tile is kept only when its accessory context's type equals one of those collected
 * types, and the tiles keep their input order.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.photobook.model.Photobook

fun filterAccessories(
    productTiles: List<ProductTile>,
    frames: List<Frame>,
    photoboxes: List<Photobox>,
    photobooks: List<Photobook>?,
    calendars: List<CalendarProduct>?,
    filter: AccessoryDetailFilter?
): List<ProductTile> {
    when (filter) {
        // With no filter or the None filter, no narrowing applies and the input list comes back as
        // is.
        null, AccessoryDetailFilter.None -> {
            return productTiles
        }
        else -> {
        }
    }
    val recommendationTypes = when (filter) {
        is AccessoryDetailFilter.Material -> filter
            .material
            .options
            .flatMap { it.accessoryRecommendationTypes }
        AccessoryDetailFilter.Frame -> frames
            .flatMap { it.frameTypes }
            .flatMap { it.accessoryRecommendationTypes }
        AccessoryDetailFilter.Photobox -> photoboxes
            .filter { it.type.boxed }
            .flatMap { it.accessoryRecommendationTypes }
        // Photobox and Photoprint split the same photobox list by the boxed flag, so together they
        // cover every photobox.
        AccessoryDetailFilter.Photoprint -> photoboxes
            .filter { !it.type.boxed }
            .flatMap { it.accessoryRecommendationTypes }
        // A null list, or a null type list on an item, counts as empty, so these filters then
        // yield no tiles.
        AccessoryDetailFilter.Photobook -> (photobooks ?: listOf())
            .flatMap { it.accessoryRecommendationTypes ?: listOf() }
        AccessoryDetailFilter.Calendar -> (calendars ?: listOf())
            .flatMap { it.accessoryRecommendationTypes ?: listOf() }
        else -> throw NoWhenBranchMatchedException()
    }
    // For example, if boxed photoboxes list types A and B, a tile typed C is dropped.
    return productTiles.filter { it.contexts?.accessoryContext?.accessoryType in recommendationTypes.distinct() }
}
