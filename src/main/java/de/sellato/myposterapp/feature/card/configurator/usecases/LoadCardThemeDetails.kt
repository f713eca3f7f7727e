/*
 * Fetches theme details from the card API using only the theme id from the fragment arguments,
 * unlike the other loaders.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs

internal suspend fun CardConfiguratorLoadConfigurationUseCaseImpl.loadCardThemeDetails(args: CardConfiguratorFragmentArgs) =
    appApiClient.card.getThemesDetail(args.themeId)
