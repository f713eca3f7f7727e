package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs

private class LoadArticleThemeDetailsResultDeferred(
    private val args: CardConfiguratorFragmentArgs,
    private val impl: CardConfiguratorLoadConfigurationUseCaseImpl
) {
    /**
     * The theme details are looked up by the theme id from the fragment arguments.
     */
    suspend operator fun invoke() = impl.appApiClient.card.getThemesDetail(id = args.themeId)
}
