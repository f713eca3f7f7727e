/*
 * Runs a single reorder: it sends the article number through AppApiClient and turns a failed call
 * or an empty payload into a failed Result rather than throwing. Only after a successful response
 * does it change the order held by OrderManager.
 */
package de.sellato.myposterapp.feature.account.order

import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderArticle
import de.sellato.myposterapp.order.model.ReorderedArticle
import de.sellato.myposterapp.order.model.api.OrderResponse

/**
 * Asks the backend to reorder an article and adds the returned reordered articles to the current
 * order, skipping article numbers that are already in it.
 */
class OrderReorderUseCaseImpl(
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    @Suppress("unused") private val tracking: Tracking,
) : OrderReorderUseCase {
    suspend fun run(article: CustomerOrderArticle): Result<Unit> {
        val result = appApiClient.reorder(article.number)
        if (result !is AppApiResult.Success) {
            // If a non-success result carries no error, checkNotNull throws IllegalStateException
            // instead of returning a failure.
            return Result.failure(checkNotNull(result.errorOrNull))
        }
        val orderResponse = result.response.payload
            ?: return Result.failure(IllegalStateException("Reorder response has no order."))

        // Taken once before adding: with order numbers [7] and response numbers [7, 9], only 9 is
        // added, under a new id from createNumberId.
        val alreadyAddedNumbers = orderManager.order.reorderedArticles.map { it.number }
        orderResponse.reorderedArticles
            .filterNot { alreadyAddedNumbers.contains(it.number) }
            .forEach { orderManager.addItem(ReorderedArticle(createNumberId().toString(), number = it.number)) }

        return Result.success(Unit)
    }
}
