/*
 * Reorders an article from a past customer order. It dispatches a start action, asks the API to
 * reorder the article's number, then adds each returned article that is not already in the current
 * order as a ReorderedArticle and dispatches success. On failure it dispatches an error action and
 * emits an error event instead. The subscription is bound to the store's scope.
 */
package de.sellato.myposterapp.feature.account.order

import com.uber.autodispose.autoDisposable
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderArticle
import de.sellato.myposterapp.core.model.domain.order.ReorderedArticle
import de.sellato.myposterapp.core.model.domain.order.api.OrderResponse
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class OrderReorderMiddleware(
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val appState: AppState
) : Store.MiddlewareP<OrderStore, OrderReorderMiddleware.Parameters> {
    class Parameters(val article: CustomerOrderArticle)

    /**
     * The outcome is handled later in the subscribe callback, not in the body of run itself.
     */
    override suspend fun run(store: OrderStore, parameters: Parameters) {
        store.dispatch(OrderStore.Action.ReorderRequestStarted(parameters.article))

        appApiClient.reorder(parameters.article.number)
            .map { it.requirePayload<OrderResponse>() }
            .autoDisposable(store.scope)
            .subscribe { data, e ->
                if (e == null) {
                    // Locking on this middleware instance keeps concurrent callbacks from both
                    // reading the order's numbers before either has added its articles.
                    synchronized(this) {
                        // Articles are matched by number. If the order already holds numbers 1 and
                        // 2 and the response lists 2 and 3, only 3 is added.
                        val alreadyAddedReorderedArticles =
                            orderManager.order.reorderedArticles.map { it.number }
                        val newReorderedArticles =
                            data.reorderedArticles.filterNot { alreadyAddedReorderedArticles.contains(it.number) }

                        for (article in newReorderedArticles) {
                            orderManager.addItem(
                                ReorderedArticle(
                                    deliveryInfoId = 1,
                                    accountId = appState.id,
                                    articleNumber = article.number,
                                )
                            )
                        }

                        // Success is dispatched even when every returned article was already
                        // present and nothing was added.
                        store.dispatch(OrderStore.Action.ReorderRequestSuccess(parameters.article))
                    }
                } else {
                    store.dispatch(OrderStore.Action.ReorderRequestError(parameters.article))
                    store.emit(OrderStore.Event.ReorderArticleError)
                }
            }
    }
}
