/*
 * Requests card details for a draft configuration, using the same four keys as the data request,
 * and returns the API client's result unchanged.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.card.model.CardConfiguration

suspend fun loadDraftDetailsResult(impl: CardConfiguratorLoadConfigurationUseCaseImpl, configuration: CardConfiguration) = impl.appApiClient.card.getDetails(
    themeId = configuration.themeId,
    occasionType = configuration.occasion,
    category = configuration.category,
    type = configuration.product.cardType
)
