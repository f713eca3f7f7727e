/*
 * Wires the overview screen's parts for one fragment: the setup and the state consumer share one
 * adapter, and only the adapter is built eagerly.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

import androidx.fragment.app.viewModels

import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations

class PhotobookOverviewModule(
    fragment: PhotobookOverviewFragment,
    translations: Translations,
    priceFormatter: PriceFormatter
) {
    val store by fragment.viewModels<PhotobookOverviewStore>()

    /**
     * requireActivity throws unless the fragment is attached, so build the module only then.
     */
    val overviewAdapter = PhotobookOverviewAdapter(translations, priceFormatter, fragment.requireActivity())

    /**
     * Lazy, so it can use stateConsumer, which is declared below.
     */
    val setup by lazy {
        PhotobookOverviewFragmentSetup(fragment, store, stateConsumer, overviewAdapter, translations, fragment.tracking)
    }

    val stateConsumer by lazy {
        PhotobookOverviewStateConsumer(fragment, overviewAdapter)
    }
}
