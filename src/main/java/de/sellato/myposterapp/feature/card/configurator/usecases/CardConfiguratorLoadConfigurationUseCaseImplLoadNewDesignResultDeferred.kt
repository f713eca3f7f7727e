/*
 * Fetches one card design through the client reached via impl, selected by the design id in the
 * fragment arguments.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs

private class LoadNewDesignResultDeferred(
	private val args: CardConfiguratorFragmentArgs,
	private val impl: CardConfiguratorLoadConfigurationUseCaseImpl,
) {
	/**
	 * The result is returned exactly as getDesign gives it.
	 */
	suspend operator fun invoke() = impl
		.appApiClient
		.card
		.getDesign(args.designId)
}
