package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs

private class LoadArticleThemeDetailsResultDeferred(
    private val args: CardConfiguratorFragmentArgs,
    private val impl: CardConfiguratorLoadConfigurationUseCaseImpl
) {
    /**
     * The theme id from the fragment arguments is sent as the category id.
     */
    suspend operator fun invoke() = impl.appApiClient.card.getThemesDetail(categoryId = args.themeId)
}
