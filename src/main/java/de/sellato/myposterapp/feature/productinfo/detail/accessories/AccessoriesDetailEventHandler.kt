/*
 * Adds a chosen accessory to the order, then pushes the new order size and the index of the
 * matching category tile into the store, in that order. The count is read after addItem, so it
 * already includes the new article.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.order.model.AccessoryArticle

class AccessoriesDetailEventHandler(
    val fragment: AccessoriesDetailFragment,
    val store: AccessoriesDetailStore,
    val orderManager: OrderManager
) {

    fun addToCart(accessory: Accessory, format: Format?, displayAccessoryType: String) {
        // Each call builds its own article with an id from createStringId, and a null format is
        // passed through as it is.
        val article = AccessoryArticle(createStringId(), accessory = accessory, format = format)
        orderManager.addItem(article)

        val numOrderArticles = orderManager.order.size
        store.onNumOrderArticlesChanged(numOrderArticles)

        // Index of the category tile matching the added accessory type, -1 if none
        val categoryIndex = store.currentState.filteredAccessoryContexts
            .indexOfFirst { it.contexts?.accessoryContext?.accessoryType == displayAccessoryType }

        store.onItemChecked(categoryIndex)
    }
}
