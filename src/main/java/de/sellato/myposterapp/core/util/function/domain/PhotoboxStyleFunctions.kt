/*
 * Picks a photobox style from its type and chosen format sets; only the photoprint type has
 * styles, and any other type gives null.
 */
package de.sellato.myposterapp.core.util.function.domain

import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxFormatSet
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxStyle
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.type.domain.photobox.isPolaroid
import de.sellato.myposterapp.core.type.domain.photobox.isSquare

 fun photoboxStyleFrom(type: PhotoboxType, formatSets: List<PhotoboxFormatSet>): PhotoboxStyle? = when (type) {
    PhotoboxType.PHOTOPRINT -> when {
        // Order matters: sets passing both checks end up polaroid, and an empty list also yields
        // polaroid because all() is true on no elements; mixed sets fall back to classic.
        formatSets.all { it.format.isPolaroid } -> PhotoboxStyle.PHOTOPRINT_POLAROID
        formatSets.all { it.format.isSquare } -> PhotoboxStyle.PHOTOPRINT_SQUARE
        else -> PhotoboxStyle.PHOTOPRINT_CLASSIC
    }
    else -> null
}
