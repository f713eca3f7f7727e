/*
 * Requests theme details for a draft configuration by its theme ID alone and returns the API
 * client's result as is.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.card.model.CardConfiguration

suspend fun loadDraftThemeDetailsResult(impl: CardConfiguratorLoadConfigurationUseCaseImpl, configuration: CardConfiguration) = impl.appApiClient.card.getThemesDetail(
    id = configuration.themeId
)
