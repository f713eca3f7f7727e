/*
 * Builds the image editor screen's objects on demand from the app-wide module and the editor
 * activity. Every property is lazy, so each object is created on first access and then reused.
 * Because of this, the setup object and the state consumer share the same adapter instances: the
 * adapters the consumer updates are the ones the setup wires up. Only imageEditorFragmentSetup and
 * imageEditorStore are public, and the other objects are reached through them.
 */
package de.sellato.myposterapp.core.imageeditor

import de.sellato.myposterapp.core.adapter.FormatGroupAdapter
import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.dialog.ConfiguratorCustomFormatDialog
import de.sellato.myposterapp.core.util.extension.contentView
import de.sellato.myposterapp.core.util.image.effect.ImageEffectsAdapter

class ImageEditorModule(private val appModule: AppModule, private val activity: ImageEditorActivity) {
    val imageEditorFragmentSetup by lazy {
        ImageEditorActivitySetup(
            activity = activity,
            store = imageEditorStore,
            stateConsumer = imageEditorStateConsumer,
            translations = appModule.domainModule.translations,
            formatGroupAdapter = formatGroupAdapter,
            imageEffectsAdapter = imageEffectsAdapter,
            backgroundColorAdapter = photoboxBackgroundColorAdapter,
            backgroundImageAdapter = photoboxBackgroundImageAdapter,
            configuratorCustomFormatDialog = configuratorCustomFormatDialog
        )
    }

    /**
     * Reads the activity's args, product and saved ImageEditorState on first access rather than
     * when the module is built. The store therefore starts from whatever getSavedState returns at
     * that moment.
     */
    val imageEditorStore by lazy {
        ImageEditorStore(
            args = activity.args,
            imageFitCalculator = appModule.domainModule.imageFitCalculator,
            product = activity.product,
            initialData = appModule.dataModule.initialDataManager.initialData,
            initialState = activity.getSavedState(ImageEditorState::class.java)
        )
    }

    /**
     * Gets the same adapter instances as the setup above, so both act on one set of adapters.
     */
    private val imageEditorStateConsumer by lazy {
        ImageEditorStateConsumer(
            activity = activity,
            formatGroupAdapter = formatGroupAdapter,
            imageEffectsAdapter = imageEffectsAdapter,
            photoboxBackgroundColorAdapter = photoboxBackgroundColorAdapter,
            photoboxBackgroundImageAdapter = photoboxBackgroundImageAdapter,
            translations = appModule.domainModule.translations,
            imageFitCalculator = appModule.domainModule.imageFitCalculator,
            initialData = appModule.dataModule.initialDataManager.initialData,
            imageStorage = appModule.storageModule.imageStorage
        )
    }

    /**
     * One instance is shared by the setup and the state consumer.
     */
    private val formatGroupAdapter by lazy {
        FormatGroupAdapter(appModule.domainModule.translations)
    }

    private val imageEffectsAdapter by lazy {
        ImageEffectsAdapter(
            translations = appModule.domainModule.translations,
            imageStorage = appModule.storageModule.imageStorage,
            picasso = appModule.utilModule.picasso
        )
    }

    private val photoboxBackgroundColorAdapter by lazy {
        PhotoboxBackgroundColorAdapter()
    }

    private val photoboxBackgroundImageAdapter by lazy {
        PhotoboxBackgroundImageAdapter(
            imagePaths = appModule.domainModule.imagePaths,
            picasso = appModule.utilModule.picasso
        )
    }

    /**
     * Reads activity.contentView on first access, so the overlay parent is whatever view that
     * returns at that time.
     */
    private val configuratorCustomFormatDialog by lazy {
        ConfiguratorCustomFormatDialog(
            overlayParent = activity.contentView,
            translations = appModule.domainModule.translations,
            priceFormatter = appModule.domainModule.priceFormatter,
            appApiClient = appModule.dataModule.appApiClient
        )
    }
}
