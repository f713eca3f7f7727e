/*
 * Holds one chosen page and reduces configurator state by handing state and page to
 * pageSelectedReducer.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage

class PhotobookPageSelectReducer(
    private val page: PhotobookConfigurationPage
) {
    fun reduce(implicitState: PhotobookConfiguratorState) = pageSelectedReducer(
        state = implicitState,
        page = page
    )
}
