/*
 * Wires the image editor's collaborators for one fragment: it takes injected services and
 * adapters, gets the fragment-scoped store, and builds the state consumer and the fragment setup
 * lazily, so each is created once on first access. The setup receives the same store, state
 * consumer and adapter instances as the consumer, so both work on shared objects.
 */
package de.sellato.myposterapp.imageeditor

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.ui.view.adapter.FormatGroupAdapter
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.ImageEffectsAdapter
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.Translations

class ImageEditorModule(
    fragment: ImageEditorFragment,
    imageFitCalculator: ImageFitCalculator,
    translations: Translations,
    tracking: Tracking,
    initialDataManager: InitialDataManager,
    imageStorage: ImageStorage,
    dataTransferHolder: DataTransferHolder,
    val formatGroupAdapter: FormatGroupAdapter,
    val imageEffectsAdapter: ImageEffectsAdapter,
    val photoboxBackgroundImageAdapter: PhotoboxBackgroundImageAdapter
) {

    /**
     * Delegated to the fragment's view-model provider, so the store is resolved on first read and
     * kept across configuration changes of that fragment; reading it before the fragment is
     * attached throws.
     */
    val imageEditorStore by fragment.viewModels<ImageEditorStore>()

    /**
     * Built here rather than injected, and held once so the consumer and the setup share the same
     * adapter instance.
     */
    val photoboxBackgroundColorAdapter by lazy { PhotoboxBackgroundColorAdapter() }

    val imageEditorStateConsumer by lazy {
        ImageEditorStateConsumer(
            fragment = fragment,
            store = imageEditorStore,
            formatGroupAdapter = formatGroupAdapter,
            imageEffectsAdapter = imageEffectsAdapter,
            photoboxBackgroundColorAdapter = photoboxBackgroundColorAdapter,
            photoboxBackgroundImageAdapter = photoboxBackgroundImageAdapter,
            translations = translations,
            imageFitCalculator = imageFitCalculator,
            initialData = initialDataManager.initialData,
            imageStorage = imageStorage
        )
    }

    /**
     * Reading this also forces creation of imageEditorStateConsumer, since the setup is handed
     * that same instance.
     */
    val imageEditorFragmentSetup by lazy {
        ImageEditorFragmentSetup(
            fragment = fragment,
            store = imageEditorStore,
            stateConsumer = imageEditorStateConsumer,
            translations = translations,
            tracking = tracking,
            formatGroupAdapter = formatGroupAdapter,
            imageEffectsAdapter = imageEffectsAdapter,
            photoboxBackgroundColorAdapter = photoboxBackgroundColorAdapter,
            photoboxBackgroundImageAdapter = photoboxBackgroundImageAdapter,
            dataTransferHolder = dataTransferHolder
        )
    }

}
