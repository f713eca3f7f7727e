package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

/**
 * Read as dp by the multi-column row, which caps its width at this value.
 */
val GRID_MAX_WIDTH = 1140f
