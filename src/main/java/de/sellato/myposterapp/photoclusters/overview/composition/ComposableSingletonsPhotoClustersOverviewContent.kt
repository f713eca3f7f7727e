/*
 * Keeps the overview's app bar title as one composable lambda in a singleton object, so every
 * reader of appBarTitle gets the same instance.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

object ComposableSingletonsPhotoClustersOverviewContent {

    /**
     * Text from the LocalTranslations key, shown through CapitalizedText.
     */
    @JvmField
    val appBarTitle: @Composable () -> Unit = {
            CapitalizedText(LocalTranslations.current.get("productsScreen.geoTagPhotobook"))
        }
}
