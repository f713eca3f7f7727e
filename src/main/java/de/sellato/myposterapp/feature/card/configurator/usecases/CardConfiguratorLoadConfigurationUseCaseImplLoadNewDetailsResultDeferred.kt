/*
 * Fetches card details through the client reached via impl, using theme, occasion, category and
 * card type from the fragment arguments.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs

private class LoadNewDetailsResultDeferred(
	private val args: CardConfiguratorFragmentArgs,
	private val impl: CardConfiguratorLoadConfigurationUseCaseImpl,
) {
	/**
	 * The arguments are passed in the same order as in the getData call.
	 */
	suspend operator fun invoke() = impl
		.appApiClient
		.card
		.getDetails(
			args.themeId,
			args.occasion,
			args.category,
			args.cardType
		)
}
