/*
 * Builds the template overview screen's parts for one fragment. The store comes from the
 * fragment's viewModels delegate. The setup and state consumer are created lazily on first access
 * and share the same adapter, args data and translations.
 */
package de.sellato.myposterapp.feature.photobook.template.overview

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData

class PhotobookTemplateOverviewModule(
    translations: Translations,
    argsData: PhotobookTemplateOverviewFragmentArgsData,
    val templateOverviewAdapter: PhotobookTemplateOverviewAdapter,
    fragment: PhotobookTemplateOverviewFragment
) {
    /**
     * Reading setup first also reads store and stateConsumer, because both are passed into its
     * constructor.
     */
    val setup by lazy {
        PhotobookTemplateOverviewFragmentSetup(
            fragment,
            argsData,
            store,
            stateConsumer,
            templateOverviewAdapter,
            translations
        )
    }

    val store by fragment.viewModels<PhotobookTemplateOverviewStore>()

    val stateConsumer by lazy {
        PhotobookTemplateOverviewStateConsumer(translations, argsData, templateOverviewAdapter, fragment)
    }
}
