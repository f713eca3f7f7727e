/*
 * Requests card data for a draft configuration, keyed by its theme ID, occasion, category and
 * product card type, and returns the API client's result unchanged.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.card.model.CardConfiguration

suspend fun loadDraftDataResult(impl: CardConfiguratorLoadConfigurationUseCaseImpl, configuration: CardConfiguration) = impl.appApiClient.card.getData(
    themeId = configuration.themeId,
    occasionType = configuration.occasion,
    category = configuration.category,
    type = configuration.product.cardType
)
