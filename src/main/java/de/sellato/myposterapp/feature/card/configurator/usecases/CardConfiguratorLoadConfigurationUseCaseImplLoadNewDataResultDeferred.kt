/*
 * Fetches card data through the client reached via impl, using theme, occasion, category and card
 * type from the fragment arguments.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs

private class LoadNewDataResultDeferred(
	private val args: CardConfiguratorFragmentArgs,
	private val impl: CardConfiguratorLoadConfigurationUseCaseImpl,
) {
	/**
	 * No result is stored here, so each invocation calls getData again.
	 */
	suspend operator fun invoke() = impl
		.appApiClient
		.card
		.getData(
			args.themeId,
			args.occasion,
			args.category,
			args.cardType
		)
}
