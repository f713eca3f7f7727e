/*
 * Fetches card data from the card API using the theme, occasion, category and card type in the
 * fragment arguments.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs

internal suspend fun CardConfiguratorLoadConfigurationUseCaseImpl.loadCardData(
    args: CardConfiguratorFragmentArgs
) = appApiClient.card.getData(args.themeId, args.occasion, args.category, args.cardType)
