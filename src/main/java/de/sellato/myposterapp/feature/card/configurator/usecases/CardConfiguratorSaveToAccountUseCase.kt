/*
 * Saves a card configuration to the customer's account through the API client. create sends the
 * configuration's composition as a new customer card, and update replaces the card that has the
 * configuration's id. Both map the client's result to a Kotlin Result, and an error's throwable
 * becomes the failure.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse

class CardConfiguratorSaveToAccountUseCase(
	private val appApiClient: AppApiClient
) {
	/**
	 * On success, this returns the required payload that describes the created customer product.
	 */
	suspend fun create(configuration: CardConfiguration): Result<CreateCustomerProductResponse> = appApiClient
		.card
		.createCustomerCard(configuration.toComposition())
		.let { result ->
			when (result) {
				is AppApiResult.Success -> Result.success(result.response.requirePayload())
				is AppApiResult.Error -> Result.failure(result.throwable)
			}
		}

	/**
	 * Success carries only Unit, so the response body is never read here.
	 */
	suspend fun update(configuration: CardConfiguration): Result<Unit> = appApiClient
		.card
		.updateCustomerCard(
			configuration.id,
			configuration.toComposition()
		)
		.let { result ->
			when (result) {
				is AppApiResult.Success -> Result.success(Unit)
				is AppApiResult.Error -> Result.failure(result.throwable)
			}
		}
}
