/*
 * Sends a ReorderRequestBody with a null first value and the given article number to the API's
 * reorder call.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.order.model.api.ReorderRequestBody

internal suspend fun AppApiClientImpl.reorderArticle(articleNumber: String) = api.reorder(
    ReorderRequestBody(null, articleNumber)
)
