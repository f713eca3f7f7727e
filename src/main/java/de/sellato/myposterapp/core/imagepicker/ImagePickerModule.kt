/*
 * Wires the image picker screen's collaborators for one ImagePickerFragment from injected
 * dependencies. The store comes from the fragment's viewModels() delegate. The state consumer,
 * event handler and setup are each built lazily on first read and then reused. Reading setup first
 * builds the handler and consumer it takes, and the handler reads the store, so one access wires
 * the whole graph.
 */
package de.sellato.myposterapp.core.imagepicker

import android.content.Context
import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.imagedetection.ImageSubjectDetectorMLKit
import de.sellato.myposterapp.core.imagepicker.imageprovider.ImageProviderFragment
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient

class ImagePickerModule(
    private val fragment: ImagePickerFragment,
    args: ImagePickerArgsData,
    applicationContext: Context,
    translations: Translations,
    priceFormatter: PriceFormatter,
    imagePool: ImagePool,
    imageStorage: ImageStorage,
    objectStorage: ObjectStorage,
    dataTransferHolder: DataTransferHolder,
    uncachedImageLoadingOkHttpClient: OkHttpClient,
    defaultDispatcher: CoroutineDispatcher,
    imagePickerPriceInteractor: ImagePickerPriceInteractor,
) {
    /**
     * Resolved on first read through the fragment's ViewModel store, so its lifetime follows that
     * store rather than this module.
     */
    val imagePickerStore: ImagePickerStore by fragment.viewModels()
    val stateConsumer: ImagePickerStateConsumer by lazy {
        ImagePickerStateConsumer(
            fragment,
            args,
            imagePickerPriceInteractor,
            translations,
            priceFormatter,
            imageStorage,
        )
    }

    val eventHandler: ImagePickerEventHandler by lazy {
        // The subject detector is created once, together with the handler, from the application
        // context and the given dispatcher.
        ImagePickerEventHandler(
            fragment,
            fragment.args,
            imagePickerStore,
            translations,
            imagePool,
            uncachedImageLoadingOkHttpClient,
            ImageSubjectDetectorMLKit(
                applicationContext,
                defaultDispatcher,
            ),
            objectStorage,
            dataTransferHolder,
        )
    }

    val setup: ImagePickerFragmentSetup by lazy {
        ImagePickerFragmentSetup(
            fragment,
            eventHandler,
            imagePickerStore,
            stateConsumer,
        )
    }

    /**
     * Recomputed on every read, so it reflects only the provider fragments attached at that
     * moment; if two share a providerType, associate keeps the later one.
     */
    val imageProviderStores
        get() =
        fragment.childFragmentManager.fragments
            .filterIsInstance<ImageProviderFragment>()
            .associate { it.args.providerType to it.store }
}
