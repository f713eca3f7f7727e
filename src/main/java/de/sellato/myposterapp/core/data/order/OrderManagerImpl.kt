/*
 * Keeps the shopping-cart order in step with the app API by passing every change through a queue
 * of order-transforming functions. When init's collector receives NewOrderAvailable it computes
 * the item's new order once and shows it in orderFlow right away. When it receives ItemsAvailable
 * it starts processQueue, which runs updateOrder for one item at a time while isValidationOngoing
 * is false. updateOrder creates the server order if no response exists, otherwise updates it by
 * number, then republishes the order with the server's vouchers and shipping option and drops
 * articles the server did not return. init must run first, since it starts the queue collector,
 * the persistence collectors and the API event handler.
 */
package de.sellato.myposterapp.core.data.order

import de.sellato.myposterapp.core.common.util.functions.notFuzzyEquals
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.notifications.NotificationTriggerManager
import de.sellato.myposterapp.core.data.photoprintloyalty.PhotoprintLoyaltyProgramSettingsStorage
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiEvent
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.photobox.getImageSize
import de.sellato.myposterapp.core.util.SingleEventHandler
import de.sellato.myposterapp.order.model.Article
import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.PhotowallArticle
import de.sellato.myposterapp.order.model.api.AddVoucherCodeResult
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.pow
import kotlin.time.Duration.Companion.hours
import timber.log.Timber

class OrderManagerImpl(
    private val appApiClient: AppApiClient,
    private val initialDataManager: InitialDataManager,
    private val orderPersistence: OrderPersistence,
    private val settingsStorage: SettingsStorage,
    private val productDraftStorage: ProductDraftStorage,
    private val photoprintLoyaltyProgramSettingsStorage: PhotoprintLoyaltyProgramSettingsStorage,
    private val tracking: Tracking,
    private val notificationTriggerManager: NotificationTriggerManager,
    private val queue: OrderManagerQueue,
    private val coroutineScope: CoroutineScope
) : OrderManager {
    companion object {
        /**
         * Used by isOrderValidated: a response received at time T counts as fresh until T +
         * 3,600,000 ms.
         */
        private val ORDER_RESPONSE_TTL = 1.hours
    }

    /**
     * Counts consecutive failed createOrder calls and drives the retry delay in updateOrder;
     * failed updates do not change it.
     */
    private var createOrderErrorCount = 0

    /**
     * Previous order passed to tracking as oldOrder; it starts as the persisted order, and
     * updateOrder and clearOldOrder replace it.
     */
    private var lastOrder = orderPersistence.order

    private var isInitialized = false

    override var isValidationOngoing = false
        private set

    /**
     * Time and order hash of the last successful validation; isOrderValidated compares against
     * both.
     */
    private var orderResponseTime = 0L
    private var validatedOrderHashCode = 0
    /**
     * Hashes of the articles confirmed by the last successful response, queried by
     * isArticleValidated.
     */
    private val validatedArticleHashes = mutableSetOf<Int>()

    private val _orderFlow = MutableStateFlow(
        lastOrder ?: Order()
    )
    override val orderFlow = _orderFlow.asStateFlow()

    private val _orderResponseFlow = MutableStateFlow(orderPersistence.orderResponse)
    override val orderResponseFlow = _orderResponseFlow.asStateFlow()
    /**
     * Keeps each response under its order number so completeOrder can still find the purchased
     * order's response after clearOldOrder has set the response flow to null.
     */
    private val lastResponseForOrderNumber = mutableMapOf<String?, OrderResponse>()

    private val _errorFlow = MutableStateFlow<Throwable?>(null)
    override val errorFlow: StateFlow<Throwable?> = _errorFlow.asStateFlow()

    private val _isValidationOngoingFlow = MutableStateFlow(isValidationOngoing)
    override val isValidationOngoingFlow: StateFlow<Boolean> =
        _isValidationOngoingFlow.asStateFlow()

    private val completeOrderEventHandler = SingleEventHandler(coroutineScope)
    override val completeOrderEvents = completeOrderEventHandler.events

    override val order: Order
        get() = orderFlow.value

    override val orderResponse: OrderResponse?
        get() = orderResponseFlow.value

    /**
     * Needs all three to hold: a response exists, the current order hashes to the validated hash,
     * and the response is under an hour old, so any later local change or a stale response makes
     * this false.
     */
    override val isOrderValidated: Boolean
        get() = orderResponse != null &&
            order.hashCode() == validatedOrderHashCode &&
            orderResponseTime >= System.currentTimeMillis() - ORDER_RESPONSE_TTL.inWholeMilliseconds

    /**
     * Leaves orderFlow untouched; completeOrder enqueues an empty Order afterwards to reset it.
     */
    private suspend fun clearOldOrder() {
        orderPersistence.clear()

        _orderResponseFlow.value = null
        _errorFlow.value = null

        lastOrder = null
    }

    /**
     * With a null response the next updateOrder takes the createOrder branch and starts a new
     * server order.
     */
    private suspend fun clearOrderResponse() {
        orderPersistence.persistOrderResponse(null)

        _orderResponseFlow.value = null
    }

    override fun addItem(article: Article) {
        addItems(listOf(article))
    }

    /**
     * All articles go into one queued change, so the server sees them in a single request instead
     * of one per article.
     */
    override fun addItems(items: List<Article>) {
        queue.add { order: Order ->
            items.fold(order) { acc, item ->
                acc.addItem(item)
            }
        }

        createCartInteractionTrigger()
    }

    /**
     * Uses the current order as it stands here, before the launched coroutines clear it, so
     * tracking and productionTime describe the completed order.
     */
    override fun completeOrder(orderNumber: String?, paymentMethod: PaymentMethod?) {
        val order = this.order
        val orderResponse = lastResponseForOrderNumber[orderNumber]
        if (orderResponse != null && orderResponse.size > 0) {
            orderResponse.order.priceCurrent
            orderResponse.order.priceShipping

            tracking.ecommerce.purchase(order, orderResponse, paymentMethod)
        } else if (orderNumber != null && orderResponse == null) {
            Timber.i("Purchase event can not be triggered because OrderResponse is null.")
        } else {
            Timber.i("Purchase event can not be triggered OrderResponse is empty.")
        }

        // One matching loyalty voucher is enough; the break ensures the loyalty storage is
        // notified at most once per order.
        for (voucher in this.orderResponse?.vouchers.orEmpty()) {
            if (initialDataManager.initialData.loyaltyVouchers.orEmpty()
                .any { it.name == voucher.code }
            ) {
                photoprintLoyaltyProgramSettingsStorage.completeOrder()
                break
            }
        }

        // Clears drafts and the stored order, marks the completion screen as pending and then
        // enqueues an empty order, which also makes the next validation create a new server order.
        coroutineScope.launch {
            productDraftStorage.clearAll()

            settingsStorage.persistHasPendingShowOrderCompleteScreen(true)

            clearOldOrder()

            queue.add { Order() }
        }

        coroutineScope.launch {
            createCartInteractionTrigger()

            // The trigger is skipped when the purchase_count property is absent or not an integer.
            tracking.tools.getUserProperty("purchase_count")?.let { purchaseCountString ->
                purchaseCountString.toIntOrNull()?.let { purchaseCount ->
                    notificationTriggerManager.addTrigger(
                        NotificationTrigger.OrderCompleted(
                            purchaseNumber = purchaseCount,
                            productionTime = order.productionTime
                        )
                    )
                }
            }
        }

        // Emitted right away, without waiting for the launched clean-up to finish.
        completeOrderEventHandler.emit(Unit)
    }

    /**
     * order is read when the coroutine runs, so cartEmpty reflects whatever orderFlow holds at
     * that moment, which may be before the just-queued change is applied.
     */
    fun createCartInteractionTrigger() {
        coroutineScope.launch {
            notificationTriggerManager.addTrigger(
                NotificationTrigger.CartInteraction(
                    cartEmpty = order.isEmpty
                )
            )
        }
    }

    override fun init() {
        // Makes repeated calls no-ops so collectors and the API handler are registered only once.
        if (isInitialized) return

        isInitialized = true

        coroutineScope.launch {
            launch {
                queue.events.collect { event ->
                    when (event) {
                        is OrderManagerQueue.Event.NewOrderAvailable -> {
                            val item = event.item

                            // The new order is cached on the item so updateOrder later reuses it
                            // instead of applying orderCreator to a different current order.
                            val orderNew = item.order ?: item.orderCreator(order)
                            item.order = orderNew

                            _orderFlow.value = orderNew
                        }
                        is OrderManagerQueue.Event.ItemsAvailable ->
                            if (!isValidationOngoing) {
                                // Starting only when idle prevents a second updateOrder from
                                // running at the same time; processQueue pulls the next item once
                                // the current one finishes.
                                queue.get()?.let(::processQueue)
                            }
                    }
                }
            }

            // Each StateFlow value, including the initial one, is written to persistence, so
            // restarts restore the last order and response.
            launch {
                orderFlow.collect { newOrder ->
                    orderPersistence.persistOrder(newOrder)
                }
            }

            launch {
                orderResponseFlow.collect { newOrderResponse ->
                    orderPersistence.persistOrderResponse(newOrderResponse)
                }
            }

            appApiClient.addApiEventHandler(::onApiEvent)

            // Sends the restored order to the server once the handlers are in place.
            validateOrder()
        }
    }

    private fun onApiEvent(event: AppApiEvent, @Suppress("UNUSED_PARAMETER") message: String?) {
        when (event) {
            AppApiEvent.INVALID_ORDER -> {
                // The order is captured before launching so the rebuilt order is based on the
                // state at the time of the event.
                val order = this@OrderManagerImpl.order

                coroutineScope.launch {
                    clearOrderResponse()

                    // Photoboxes and photowall articles are dropped; since the response was just
                    // cleared, the queued order is sent through createOrder as a new order.
                    val recreatedOrder = order.copy(
                        photoboxes = listOf(),
                        photowallArticles = listOf()
                    )
                    queue.add { recreatedOrder }
                }
            }
            // Passing null makes completeOrder look up lastResponseForOrderNumber[null], so the
            // purchase event is normally not sent.
            AppApiEvent.ORDER_ALREADY_COMPLETED -> completeOrder(null, null)
            else -> {}
        }
    }

    /**
     * Runs items one after another: after updateOrder returns, isValidationOngoing is false again
     * and the next queued item, if any, is processed.
     */
    private fun processQueue(item: OrderManagerQueue.Item) {
        coroutineScope.launch {
            updateOrder(item)

            if (!isValidationOngoing) {
                queue.get()?.let(::processQueue)
            }
        }
    }

    override fun isArticleValidated(article: Article) = article.hashCode() in validatedArticleHashes

    /**
     * Suspends until updateOrder calls onValidated; isSkippable = false makes the server's result
     * published to orderFlow, and the identity orderCreator leaves the cart unchanged apart from
     * the voucher code.
     */
    override suspend fun redeemVoucherCode(voucherCode: String) = suspendCoroutine<AddVoucherCodeResult> { cont ->
        val item = OrderManagerQueue.Item(
            isSkippable = false,
            voucherCode = voucherCode,
            onValidated = { response, throwable ->
                if (response != null) {
                    // Only the first notice under order_voucher_codes is checked; the code counts
                    // as redeemed for voucherCodeApplied and for voucherCodeAppliedWithoutEffect.
                    val notice = response.notices
                        ?.get("order_voucher_codes")
                        ?.first()
                        .orEmpty()

                    val isSuccess = notice == "voucherCodeApplied" ||
                        notice == "voucherCodeAppliedWithoutEffect"

                    cont.resume(
                        AddVoucherCodeResult(
                            orderResponse = response.requirePayload(),
                            notice = notice,
                            isSuccessful = isSuccess
                        )
                    )
                } else if (throwable != null) {
                    cont.resumeWithException(throwable)
                }
            },
            orderCreator = { it }
        )
        queue.add(item)
    }

    override fun removeItem(article: Article) {
        removeItems(listOf(article))
    }

    override fun removeItems(items: List<Article>) {
        queue.add { order: Order ->
            items.fold(order) { acc, item ->
                acc.removeItem(item)
            }
        }

        createCartInteractionTrigger()
    }

    override fun setAccessories(items: ArrayList<Article>) {
        queue.add { order: Order ->
            order.setAccessories(items)
        }

        createCartInteractionTrigger()
    }

    override fun setDesiredShippingCountry(country: String) {
        queue.add { order: Order ->
            order.copy(
                desiredShippingCountry = country
            )
        }
    }

    /**
     * A null argument keeps that service's current setting.
     */
    override fun setOptionalServices(paidOrderReviewEnabled: Boolean?, logoRemovalEnabled: Boolean?) {
        queue.add { order: Order ->
            order.copy(
                paidOrderReviewEnabled = paidOrderReviewEnabled ?: order.paidOrderReviewEnabled,
                logoRemovalEnabled = logoRemovalEnabled ?: order.logoRemovalEnabled
            )
        }
    }

    override fun setShippingOption(shippingOption: String) {
        queue.add { order: Order ->
            order.copy(
                shippingOptionType = shippingOption
            )
        }

        createCartInteractionTrigger()
    }

    override fun updateItem(item: Article) {
        queue.add { order: Order ->
            order.updateItem(item)
        }

        createCartInteractionTrigger()
    }

    /**
     * Even an unchanged order gets a full server round-trip, which refreshes the response and its
     * time.
     */
    override fun validateOrder() {
        queue.add { order: Order -> order }
    }

    private suspend fun updateOrder(item: OrderManagerQueue.Item) {
        val oldOrder = this@OrderManagerImpl.order

        // Also caches the order on the item when the NewOrderAvailable path has not already done
        // so.
        val orderNew = item.order ?: item.orderCreator(oldOrder).also { item.order = it }
        // The flags are set before the network call so the queue collector does not start another
        // item while this one is waiting.
        isValidationOngoing = true
        _isValidationOngoingFlow.value = true
        _errorFlow.value = null

        val oldOrderResponse = orderResponse
        val isCreate = oldOrderResponse == null

        val result = if (oldOrderResponse != null) {
            appApiClient.updateOrder(
                orderId = oldOrderResponse.order.number,
                cart = orderNew.toOrderRequest(voucherCode = item.voucherCode)
            )
        } else {
            // Example: after 1 failure the wait is 2,000 ms, after 3 it is 8,000 ms, and after 6
            // it would be 64,000 ms but the cap makes it 60,000 ms.
            if (createOrderErrorCount > 0) {
                // Exponential backoff of 2^errorCount seconds, capped at one minute
                val delayMs = minOf((2f.pow(createOrderErrorCount).toLong()) * 1000, 60000L)
                delay(delayMs)
            }

            appApiClient.createOrder(orderNew.toOrderRequest(voucherCode = item.voucherCode))
        }

        when (result) {
            is AppApiResult.Success -> {
                // Only logs; it compares each photo's cropped aspect ratio with the format ratio,
                // or its inverse if flipped. For a 1.5 format, a crop of 0.5 × 4000 by 0.5 × 3000
                // gives 1.333 and is logged if notFuzzyEquals reports a mismatch.
                for (photoboxArticle in orderNew.photoboxes) {
                    val formatRatio = photoboxArticle.product.photobox.formatSet.format.getImageSize()
                        .let { it.width.toDouble() / it.height }
                    val photoboxFlippedRatio = 1 / formatRatio
                    val brokenPhotosText = photoboxArticle.product.photos
                        .filter { photo ->
                            val photoRatio = photo.cropCoordinates.width * photo.image.size.width /
                                (photo.cropCoordinates.height * photo.image.size.height)
                            (photo.flipped && photoRatio.notFuzzyEquals(photoboxFlippedRatio)) ||
                                (!photo.flipped && photoRatio.notFuzzyEquals(formatRatio))
                        }
                        .joinToString(separator = "\n") { photo ->
                            val photoRatio = photo.cropCoordinates.width * photo.image.size.width /
                                (photo.cropCoordinates.height * photo.image.size.height)
                            "Photo ${photo.id}: $photoRatio (${photo.cropCoordinates})"
                        }
                    if (brokenPhotosText.isNotEmpty()) {
                        Timber.i(
                            "Photobox ${photoboxArticle.id} with aspect ratio $formatRatio contains photos with incorrect aspect ratios:" +
                                "\n$brokenPhotosText"
                        )
                    }
                }

                val orderResponse = result.response.requirePayload()

                val shouldUpdateOrder = !item.isSkippable

                // An article is invalid if the server did not return its id; for a photowall every
                // product id must be present, so with ids {a, b} a photowall with products a and c
                // is removed.
                val orderItemIds = orderResponse.list.map { it.id }.toSet()
                val invalidOrderItems = orderNew.articles.filterNot { article ->
                    if (article is PhotowallArticle) {
                        article.products.all { it.id in orderItemIds }
                    } else {
                        article.id in orderItemIds
                    }
                }

                val shouldRemoveItems = invalidOrderItems.isNotEmpty()

                val orderNewUpdated = if (shouldRemoveItems) orderNew.removeItems(invalidOrderItems) else orderNew
                val orderPublished = orderNewUpdated.copy(
                    vouchers = orderResponse.vouchers.map { it.code }.toSet(),
                    shippingOptionType = orderResponse.selectedShippingOption.type
                )
                // A skippable item leaves orderFlow unchanged unless articles had to be removed.
                if (shouldUpdateOrder || shouldRemoveItems) {
                    _orderFlow.value = orderPublished
                }

                val oldResponse = this.orderResponse
                _orderResponseFlow.value = orderResponse
                lastResponseForOrderNumber[orderResponse.order.number] = orderResponse
                orderResponseTime = System.currentTimeMillis()
                // The hash is that of the order actually shown by this step, so isOrderValidated
                // matches it until the next local change.
                validatedOrderHashCode = if (shouldUpdateOrder || shouldRemoveItems) orderPublished.hashCode() else orderNew.hashCode()

                tracking.ecommerce.orderUpdate(
                    order = orderNew,
                    oldOrder = lastOrder,
                    orderResponse = orderResponse,
                    oldOrderResponse = oldResponse
                )

                // The next update reports this order as the previous one to tracking.
                lastOrder = orderNew
                validatedArticleHashes.clear()
                validatedArticleHashes.addAll(orderNewUpdated.articles.map { it.hashCode() })

                item.onValidated?.invoke(result.response, null)

                // Only a successful create resets the backoff; successful updates leave the count
                // as it is.
                if (isCreate) {
                    createOrderErrorCount = 0
                }

                isValidationOngoing = false
                _isValidationOngoingFlow.value = false
            }
            is AppApiResult.Error -> {
                if (isCreate) {
                    createOrderErrorCount += 1
                }

                // On failure the order is not republished, and the caller's onValidated receives
                // the throwable, which redeemVoucherCode rethrows.
                _errorFlow.value = result.throwable
                item.onValidated?.invoke(null, result.throwable)

                isValidationOngoing = false
                _isValidationOngoingFlow.value = false

                Timber.e(result.throwable, "Order could not be updated.")
            }
        }
    }
}
