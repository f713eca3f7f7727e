package de.sellato.myposterapp.feature.productinfo.productsoverview

/**
 * Declares an empty class with no members.
 */
class ProductsOverviewHiltModule {}
