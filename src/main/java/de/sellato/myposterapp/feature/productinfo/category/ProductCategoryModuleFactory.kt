package de.sellato.myposterapp.feature.productinfo.category

/**
 * Declares an interface with no members, so implementing it requires nothing.
 */
interface ProductCategoryModuleFactory
