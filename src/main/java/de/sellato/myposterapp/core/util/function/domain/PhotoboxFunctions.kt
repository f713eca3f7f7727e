/*
 * Composes a photobox SKU by joining the type, material and every format-set SKU with hyphens, in
 * the order of formatSets.
 */
package de.sellato.myposterapp.core.util.function.domain

import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxFormatSet
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxType

 fun photoboxSkuFrom(type: PhotoboxType, material: PhotoboxMaterial, formatSets: List<PhotoboxFormatSet>) =
    "${type.sku}-${material.sku}-${formatSets.joinToString("-") { it.sku }}"
