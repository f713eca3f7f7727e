package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.model.CanvasLogo
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.util.updateCanvasElement
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.card.model.CardConfigurationPage
import de.sellato.myposterapp.core.common.util.Size

// Fits the logo's height to the aspect ratio of the loaded logo image.
internal fun CardConfiguratorState.onLogoLoad(page: CanvasPage<*>, logoImageSize: Size): CardConfiguratorState =
    updateCanvasElement(
        { it.logo },
        { _: CardConfiguration, _: CardConfigurationPage, logo: CanvasLogo ->
            logo.set(height = logo.width / logoImageSize.aspectRatio).self
        },
        page as? CardConfigurationPage
    ).self.copy(isLogoSizeUpdated = true)
