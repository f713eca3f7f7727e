/*
 * Asks the API for the price of a card configuration and turns the client's success-or-error
 * result into a Kotlin Result that holds either the price payload or the error's throwable.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.card.model.api.CardPriceResponsePayload
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult

class CardConfiguratorLoadPriceUseCase(
	private val appApiClient: AppApiClient
) {
	/**
	 * Punching and refinement type go to the API as their toString text. On success,
	 * requirePayload extracts the payload. On error, the throwable becomes the failure.
	 */
	suspend fun run(configuration: CardConfiguration): Result<CardPriceResponsePayload> = appApiClient
		.card
		.getPrice(
			configuration.product.cardType,
			configuration.paperType,
			configuration.punching.toString(),
			configuration.refinementType.toString(),
			configuration.occasion,
			configuration.isSample,
			configuration.amount
		)
		.let { result ->
			when (result) {
				is AppApiResult.Success -> result.response.requirePayload().let { payload ->
					Result.success(payload)
				}
				is AppApiResult.Error -> Result.failure(result.throwable)
			}
		}
}
