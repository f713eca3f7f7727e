/*
 * Fetches card details from the card API, passing the same four argument fields as loadCardData,
 * in the same order.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs

internal suspend fun CardConfiguratorLoadConfigurationUseCaseImpl.loadCardDetails(args: CardConfiguratorFragmentArgs) =
    appApiClient.card.getDetails(
        args.themeId,
        args.occasion,
        args.category,
        args.cardType
    )
