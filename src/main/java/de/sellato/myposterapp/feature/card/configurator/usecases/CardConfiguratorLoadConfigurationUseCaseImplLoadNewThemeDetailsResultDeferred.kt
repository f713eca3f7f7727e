/*
 * Fetches the detail of one theme through the client reached via impl, keyed by the theme id.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs

private class LoadNewThemeDetailsResultDeferred(
	private val args: CardConfiguratorFragmentArgs,
	private val impl: CardConfiguratorLoadConfigurationUseCaseImpl,
) {
	/**
	 * Only themeId is read from the arguments here.
	 */
	suspend operator fun invoke() = impl
		.appApiClient
		.card
		.getThemesDetail(args.themeId)
}
