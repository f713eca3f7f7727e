/*
 * Builds the template detail screen's collaborators around one fragment, and the single adapter
 * passed in is shared by the state consumer and the setup.
 */
package de.sellato.myposterapp.feature.photobook.template.detail

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.Translations

class PhotobookTemplateDetailModule(
    fragment: PhotobookTemplateDetailFragment,
    translations: Translations,
    tracking: Tracking,
    val templateDetailAdapter: PhotobookTemplateDetailAdapter,
) {

    /**
     * Comes from the fragment's viewModels delegate, so the store lives in the fragment's scope
     * and is only created on first read.
     */
    val store by fragment.viewModels<PhotobookTemplateDetailStore>()

    val stateConsumer by lazy { PhotobookTemplateDetailStateConsumer(
        fragment,
        templateDetailAdapter,
    ) }

    /**
     * Reading setup also initialises store and stateConsumer, because it passes both in.
     */
    val setup by lazy { PhotobookTemplateDetailFragmentSetup(
        fragment,
        store,
        stateConsumer,
        templateDetailAdapter,
        translations,
        tracking,
    ) }

}
