package de.sellato.myposterapp.feature.productinfo.category

/**
 * Declares a class with no members, state or constructor parameters.
 */
class ProductCategoryModule
