/*
 * Keeps the checkout cart screen state in step with the order, validation, payment and Google Pay
 * streams from the managers. On construction it starts collectors, and each one folds its stream
 * into CartState. An order change can also rebuild accessory upsell recommendations when the
 * remote flag is on and an order response exists. Those recommendations are then priced in a
 * single cancellable job. A validation error moves the article being updated into an error slot,
 * and retry moves it back.
 */
package de.sellato.myposterapp.feature.checkout.cart

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.accessory.AccessoryRecommendation
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.extension.toSimplePrice
import de.sellato.myposterapp.order.model.Article
import de.sellato.myposterapp.order.model.CalendarArticle
import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.PhotobookArticle
import de.sellato.myposterapp.order.model.PhotoboxArticle
import de.sellato.myposterapp.order.model.PhotowallArticle
import de.sellato.myposterapp.order.model.ProductArticle
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString

class CartStore(
	val orderManager: OrderManager,
	private val paymentManager: PaymentManager,
	private val appApiClient: AppApiClient,
	private val remoteConfig: FirebaseRemoteConfig,
	savedStateHandle: SavedStateHandle,
) : SimpleStore<CartState, CartStore.Event>(savedStateHandle) {
	/**
	 * Holds the most recent price-fetch job. It is cancelled before a new one starts, so prices
	 * for an older order cannot overwrite newer recommendations.
	 */
	private var priceJob: Job? = null

	init {
		viewModelScope.launch {
			orderManager.orderFlow.collect {
				onOrderChanged(it)
			}
		}

		viewModelScope.launch {
			orderManager.orderResponseFlow.collect { response ->
				// A new response resets the updating/error article and the validation error flags
				setState { copy(order, response, null, null, isValidating, false, false) }
			}
		}

		viewModelScope.launch {
			orderManager.errorFlow.collect { error ->
				error?.let {
					setState {
						copy(
							updatingArticleId = null,
							errorArticleId = updatingArticleId,
							hasValidationFailed = true,
						)
					}
				}
			}
		}

		viewModelScope.launch {
			orderManager.isValidationOngoingFlow.collect { isValidationOngoing ->
				setState { copy(isValidating = isValidationOngoing) }
			}
		}

		viewModelScope.launch {
			paymentManager.paymentMethodsFlow.collect { methods ->
				setState { copy(paymentMethods = methods) }
			}
		}

		viewModelScope.launch {
			// Availability is checked once, at construction. When Google Pay is unavailable,
			// googlePayPaymentMethods stays null.
			if (paymentManager.googlePay.isGooglePayAvailable()) {
				setState {
					copy(
						googlePayPaymentMethods = apiJsonFormat.encodeToString(paymentManager.googlePay.paymentMethods),
					)
				}
			}
		}
	}

	/**
	 * As a getter, this reads the manager's current order and validation flag each time it is
	 * accessed. Payment methods and recommendations start empty until the collectors fill them.
	 */
	override val initialState get() = CartState(
		order = orderManager.order,
		orderResponse = orderManager.orderResponse,
		updatingArticleId = null,
		errorArticleId = null,
		isValidating = orderManager.isValidationOngoing,
		hasValidationFailed = false,
		isUpdatingShippingOption = false,
		paymentMethods = emptyList(),
		isArgsVoucherRedeemed = false,
		accessoryRecommendationsForArticles = emptyMap(),
		googlePayPaymentMethods = null,
	)

	private fun onOrderChanged(order: Order) {
		setState { copy(order = order) }

		// When the flag is off or no response has arrived yet, the previous recommendations are
		// left unchanged rather than cleared.
		if (remoteConfig.getBoolean("enable_cart_upselling") && currentState.orderResponse != null) {
			// For each article, the first recommended accessory that needs neither format nor size
			val missingRecommendations: List<Pair<Article, Accessory>> = order.articles
				.mapNotNull { article ->
					val recommendations = when (article) {
						is ProductArticle -> article.product.recommendedAccessories
						is PhotoboxArticle -> article.product.photobox.accessoryRecommendations
						is PhotobookArticle -> article.configuration?.photobook?.accessoryRecommendations
						is CalendarArticle -> article.configuration?.product?.accessoryRecommendations
						is PhotowallArticle -> article.products.firstOrNull()?.recommendedAccessories
						else -> null
					}

					// Returning null from mapNotNull drops an article whose type has no
					// recommendations or that has no qualifying accessory.
					article to (recommendations?.firstOrNull { !it.hasFormat && !it.hasSizes } ?: return@mapNotNull null)
				}

			// Unassigned accessories form a pool, and each recommendation it covers consumes one
			// unit. For example, an unassigned accessory with quantity 2 covers two articles that
			// recommend it, and a third such article keeps its recommendation.
			val accessoryArticleCopy = order.accessories.filter { it.associatedArticleIds.isEmpty() }.toMutableList()

			// Drop recommendations already covered by an associated or an unassigned accessory in the order
			val missingNonUnitRecommendations = missingRecommendations.filter { recommendation ->
				if (order.accessories.any { it.associatedArticleIds.contains(recommendation.first.id) }) return@filter false

				val matchingAccessoryArticle = accessoryArticleCopy.firstOrNull {
					it.accessory == recommendation.second
				}

				if (matchingAccessoryArticle == null) {
					true
				} else {
					if (matchingAccessoryArticle.quantity > 1) {
						// The reduced copy goes back at the index of the first equal element,
						// which is the one firstOrNull just found.
						accessoryArticleCopy[accessoryArticleCopy.indexOf(matchingAccessoryArticle)] = matchingAccessoryArticle.copy(quantity = matchingAccessoryArticle.quantity - 1)
					} else {
						accessoryArticleCopy.remove(matchingAccessoryArticle)
					}

					false
				}
			}

			// Recommendations appear at once with a null price and are replaced once pricing
			// finishes.
			setState { copy(accessoryRecommendationsForArticles = missingNonUnitRecommendations.associate { it.first.id to AccessoryRecommendation(it.second, null) }) }

			priceJob?.cancel()
			priceJob = viewModelScope.launch {
				coroutineScope {
					// One price request is sent per recommendation, and the requests run in
					// parallel. awaitAll keeps the input order, so zip pairs each result with its
					// own recommendation.
					val priceResults = missingNonUnitRecommendations
						.map {
							async {
								appApiClient.getPrice(priceRequest = PriceRequest(accessory = it.second))
							}
						}.awaitAll()

					setState {
						// A recommendation whose price request did not succeed is left out of the
						// map, so it disappears instead of staying unpriced.
						val priceMap = missingNonUnitRecommendations.zip(priceResults).mapNotNull { (article, result) ->
							when (result) {
								is AppApiResult.Success -> {
									article.first.id to AccessoryRecommendation(article.second, result.response.requirePayload().prices.toSimplePrice())
								}
								else -> null
							}
						}.toMap()

						copy(accessoryRecommendationsForArticles = priceMap)
					}
				}
			}
		}
	}

	fun onArgsVoucherRedeemed() {
		setState { copy(isArgsVoucherRedeemed = true) }
	}

	/**
	 * Puts the failed article back into the updating slot and clears the failure flag, undoing the
	 * errorFlow collector's move.
	 */
	fun onRetryValidation() {
		setState { copy(updatingArticleId = errorArticleId, errorArticleId = null, hasValidationFailed = false) }
	}

	/**
	 * Recording the article here lets a later validation error be attributed to it.
	 */
	fun onUpdateArticle(articleId: String) {
		setState { copy(updatingArticleId = articleId) }
	}

	sealed class Event : Store.Event {
		object RedeemVoucherError : Event()
		class VoucherRedeemed(val noticeKey: String) : Event()
		class DeleteArticle(val articleId: String) : Event()
	}
}
