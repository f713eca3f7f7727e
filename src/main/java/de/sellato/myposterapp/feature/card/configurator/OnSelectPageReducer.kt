/*
 * Selects a page by passing the shared canvas page reducer its id, canvas and the available
 * assets.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.configurator.canvasPageSelectedReducer
import de.sellato.myposterapp.card.model.CardConfigurationPage

/**
 * Layouts from configuration assets and data are joined into one list, while cliparts and
 * backgrounds go as separate lists; any missing source becomes empty.
 */
internal fun CardConfiguratorState.onSelectPage(page: CardConfigurationPage) = copy(
    coreState = canvasPageSelectedReducer(
        coreState,
        page.id,
        page.canvas,
        (configuration?.assets?.layouts ?: emptyList()) + (data?.layouts ?: emptyList()),
        configuration?.assets?.cliparts ?: emptyList(),
        data?.cliparts ?: emptyList(),
        configuration?.assets?.backgrounds ?: emptyList(),
        data?.backgrounds ?: emptyList(),
        data?.colors ?: emptyList()
    )
)
