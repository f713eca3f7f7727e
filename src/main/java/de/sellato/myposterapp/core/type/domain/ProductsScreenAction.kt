/*
 * Three photobook-related actions of the products screen: template, type and quick start.
 */
package de.sellato.myposterapp.core.type.domain

enum class ProductsScreenAction {
    PHOTOBOOK_TEMPLATE,
    PHOTOBOOK_TYPE,
    PHOTOBOOK_QUICK_START
}
