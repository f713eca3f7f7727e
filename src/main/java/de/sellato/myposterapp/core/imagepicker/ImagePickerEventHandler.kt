/*
 * Turns the picker's selection into a result by merging the selected images from every provider
 * store, filling in missing pixel sizes, and then either handing the list back to the caller or
 * opening the product screen chosen by the picker mode. The done button leads through doneClicked,
 * which may ask for confirmation, to handleResult(). That method sizes images off the main thread
 * where needed and then calls handleResult(list). The second step keeps the screen on, runs
 * optional instance numbering and subject detection on newly picked images, adds them to the image
 * pool and routes the outcome. Image lists travel between screens through dataTransferHolder or
 * objectStorage keys, and only the key goes into navigation arguments.
 */
package de.sellato.myposterapp.core.imagepicker

import android.graphics.BitmapFactory
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.isUiTestEnvironment
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.imagedetection.ImageSubjectDetector
import de.sellato.myposterapp.core.imagedetection.ImageSubjectDetectorMLKit
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.Images
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.screen.util.setDefaultAnims
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.await
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProviderImpl
import de.sellato.myposterapp.core.util.image.file.hasContentScheme
import de.sellato.myposterapp.core.ui.util.keepScreenOn
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.datatransfer.PhotowallFragmentArgsData
import de.sellato.myposterapp.datatransfer.collage.CollageFragmentArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import de.sellato.myposterapp.datatransfer.photobook.PhotobookImageSortingFragmentArgsData
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragmentArgs
import de.sellato.myposterapp.feature.collage.collagematerial.CollageMaterialFragmentArgs
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingFragmentArgs
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragmentArgs
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallFragmentArgs
import io.opentracing.util.GlobalTracer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.encodeToStream
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.IOException

/**
 * Connects the picker's store, arguments and fragment to the services used for sizing, detection,
 * pooling and passing results to the next screen.
 */
class ImagePickerEventHandler(
    private val fragment: ImagePickerFragment,
    private val args: ImagePickerArgsData,
    val store: ImagePickerStore,
    private val translations: Translations,
    private val imagePool: ImagePool,
    private val imageLoadingOkHttpClient: OkHttpClient,
    imageSubjectDetector: ImageSubjectDetectorMLKit,
    private val objectStorage: ObjectStorage,
    private val dataTransferHolder: DataTransferHolder,
) {
    /**
     * Stored under the interface type, so the rest of the class uses only ImageSubjectDetector's
     * run.
     */
    private val imageSubjectDetector: ImageSubjectDetector = imageSubjectDetector

    private val imageFileInfoProvider = ImageFileInfoProviderImpl(fragment.requireContext())
    /**
     * Reads the size and creation date of a local content URI through the file info provider. When
     * the picker adds to the pool and the image isn't exempt, the sized copy is queued for the
     * pool at once, before the later pool step in handleResult(list).
     */
    private suspend fun applyContentSchemeImageSize(image: Image): Image {
        val sizedImage = image.copy(
            size = imageFileInfoProvider.getSize(image.url),
            internalTimestamp = imageFileInfoProvider.getCreationDate(image.url),
        )
        if (args.addToImagePool && !image.isExemptFromImagePool) imagePool.addImagesAsync(listOf(sizedImage))
        return sizedImage
    }

    /**
     * Finds the pixel size of a remote image by downloading it and decoding only the bitmap
     * bounds. Returns null if the request throws an IOException or the decode yields a zero width
     * or height; mapNotNull in handleResult() then drops that image from the result.
     */
    private suspend fun applyRemoteImageSize(image: Image): Image? {
        val imageLoadingRequest = Request.Builder()
            .url(image.url)
            .get()
            .build()
        try {
            val response = imageLoadingOkHttpClient.newCall(imageLoadingRequest).await()
            val inputStream = response.body?.byteStream()
            val options = BitmapFactory.Options()
                .apply {
                    // Bounds-only decoding fills outWidth and outHeight without allocating pixel
                    // memory.
                    inJustDecodeBounds = true
                }
            // use closes the response once decoding ends, including when decoding throws.
            response.use { BitmapFactory.decodeStream(inputStream, null, options) }
            return if (options.outWidth != 0 && options.outHeight != 0) {
                image.copy(
                    size = Size(options.outWidth, options.outHeight)
                )
            } else null
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Entry point for the done button. For example, with warnIfIncomplete set, a maximum of 10 and
     * 7 selected images, a confirmation dialog appears and only its forward button continues. With
     * 10 selected, or in Photobox mode, handleResult runs at once.
     */
    fun doneClicked() {
        val state = store.currentState
        val totalNumSelectedImages = state.totalNumSelectedImages
        val maxImagesAllowed = args.maxNumImages
        // A missing maximum counts as incomplete, so with warnIfIncomplete set, outside Photobox
        // mode, every selection count triggers the warning.
        val showImageWarning =
            args.warnIfIncomplete && (maxImagesAllowed == null || totalNumSelectedImages < maxImagesAllowed) && args.mode !is ImagePickerMode.Photobox

        if (showImageWarning) {
            // The title is a quantity string for the selected count, with its [QUANTITY]
            // placeholder replaced by the number. Cancel only closes the dialog.
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(translations.quantityString(totalNumSelectedImages, "notice.uploadImages.title")
                    .replace("[QUANTITY]", totalNumSelectedImages.toString()))
                .setMessage(translations.get("notice.uploadImages.info"))
                .setPositiveButton(translations.get("common.forward")) { _, _ -> handleResult() }
                .setNegativeButton(translations.get("common.cancel"), null)
                .show()
        } else {
            handleResult()
        }

        // Sent on every click, even when the user then cancels the dialog.
        fragment.tracking.tools.event("image_picker_done", null)
    }

    /**
     * Only the key and targetId go into the fragment result, so the receiver must read the image
     * list from dataTransferHolder under that same key. Popping the back stack closes the picker.
     */
    private fun returnResult(imageResultItems: List<Image>) {
        dataTransferHolder.putValue(imageResultItems, key = "KEY_IMAGE_PICKER_RESULT_ITEMS")
        fragment.setResult(ResultCode.SUCCESS, ImagePickerResult(
            imagesKey = "KEY_IMAGE_PICKER_RESULT_ITEMS",
            targetId = args.targetId,
        ))

        fragment.findNavController().popBackStack()
    }

    /**
     * Collects selected images across all provider stores and keeps only those with a quantity
     * above zero. The zero filter runs on the merged list.
     */
    fun getAllImages(): ArrayList<Image> {
        val imageProviderStores = fragment.imageProviderStores

        val selectedImages = ArrayList<Image>()
        imageProviderStores.forEach {
            val imagesWithPositiveQuantity = it.value.currentState.selectedImages.values.toList()
            selectedImages.addAll(imagesWithPositiveQuantity)
        }

        return selectedImages
            .filter { it.quantity > 0 }
            .toCollection(ArrayList())
    }

    /**
     * ProcessResult is dispatched before any work starts. An empty size marks an image whose
     * dimensions still have to be found. If no image has one, the list goes straight to the second
     * step.
     */
    fun handleResult() {
        store.dispatch(ImagePickerStore.Action.ProcessResult)

        val selectedImages = getAllImages()

        val hasImagesWithDeviceUri = selectedImages.any { it.size.isEmpty }
        if (hasImagesWithDeviceUri) {
            // Runs on the fragment's lifecycleScope and reads the selection again. Images that
            // already have a size pass through unchanged. Content-scheme URIs are measured locally
            // and all others over the network. flowOn moves that work to the IO dispatcher, while
            // handleResult(list) is called from the launching coroutine.
            fragment.lifecycleScope.launch {
                val imagesWithFetchedSize = getAllImages()
                    .asFlow()
                    .mapNotNull { image ->
                        if (!image.size.isEmpty) return@mapNotNull image

                        if (hasContentScheme(image.url)) applyContentSchemeImageSize(image)
                        else applyRemoteImageSize(image)
                    }
                    .flowOn(Dispatchers.IO)
                    .toList()

                handleResult(imagesWithFetchedSize)
            }
        } else {
            handleResult(imagesWithFetchedSize = selectedImages)
        }
    }

    /**
     * Works only on images that have a size. Entries still without one, such as a content URI the
     * provider could not measure, are dropped here. The screen is kept on throughout, and the
     * completion handler clears the flag whether the job finishes, returns early or is cancelled.
     */
    fun handleResult(
        imagesWithFetchedSize: List<Image>,
    ) {

        val imagesWithSize = imagesWithFetchedSize.filter { !it.size.isEmpty }

        val state = store.currentState
        // Images whose ids were already in the picker state are passed on unchanged. Only new ones
        // get instance numbers and subject detection.
        val oldImageIds = state.oldImageIds

        val window = fragment.requireActivity().window
        window.keepScreenOn(true)

        // The job runs in the view's lifecycle scope, so it is cancelled when the fragment's view
        // is destroyed. It is also kept on the fragment as processImagesJob.
        fragment.processImagesJob = (fragment.viewLifecycleOwner.lifecycleScope.launch {
            val oldImages = imagesWithSize.filter { oldImageIds.contains(it.id) }
            var newImages = imagesWithSize.filter { !oldImageIds.contains(it.id) }

            if (args.setInstanceNumbers) {
                newImages = newImages.map { it.setRandomInstanceNumber() }
            }

            val resultImages: List<Image>
            if (args.performSubjectDetection && !isUiTestEnvironment()) {
                // A tracing span records how many new images go through detection. It is stored on
                // the fragment and gets its success status and finish only after run returns.
                val processImagesSpan = GlobalTracer.get().buildSpan("processImages")
                    .start()
                    .apply {
                        setBaggageItem("imageCount", newImages.size.toString())
                    }
                fragment.processImagesSpan = processImagesSpan

                val newImagesWithSubjects = imageSubjectDetector.run(newImages)

                fragment.processImagesSpan?.apply {
                    setBaggageItem("status", "success")
                    finish()
                }

                // Only this branch sorts, newest timestamp first. Without detection the order is
                // old images, then new ones in selection order, so old [A] and new [B, C] give [A,
                // B, C].
                resultImages = (oldImages + newImagesWithSubjects).sortedByDescending { it.timestamp }
            } else {
                resultImages = oldImages + newImages
            }

            // When nothing is left after filtering, no pool update, store action or navigation
            // happens.
            if (resultImages.isEmpty()) {
                Timber.w("Image picker was finished without result images.")
                return@launch
            }
            // Ends the job with a cancellation if it was cancelled during detection, before the
            // pool or navigation are touched.
            ensureActive()

            fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            if (args.addToImagePool) {
                // Images exempt from the image pool are skipped even when adding is requested. The
                // result waits for the pool, so the product screen finds the photos' status rows.
                imagePool.addImagesAsync(resultImages.filter { !it.isExemptFromImagePool })
            }

            // ReturnResult is dispatched after the pool step and before any result or navigation.
            store.dispatch(ImagePickerStore.Action.ReturnResult)

            // returnResult takes priority over the picker mode.
            if (args.returnResult) {
                returnResult(imageResultItems = resultImages)
                return@launch
            }

            // Every mode other than Default opens its product screen. Most pass the list through a
            // storage key, while Configurator and CollageImage receive only the first image.
            when (val mode = args.mode) {
                is ImagePickerMode.Default -> {
                    returnResult(imageResultItems = resultImages)
                }
                is ImagePickerMode.Collage -> {
                    dataTransferHolder.putValue(resultImages, key = "KEY_IMAGE_PICKER_RESULT_ITEMS")
                    fragment.navigate(
                        destinationId = R.id.collageFragment,
                        arguments = CollageFragmentArgs(
                            data = CollageFragmentArgsData(
                                layout = mode.layout,
                                selectedImagesKey = "KEY_IMAGE_PICKER_RESULT_ITEMS",
                            )
                        ).toBundle(),
                        options = createNavOptions()
                    )
                }
                is ImagePickerMode.Configurator -> {
                    // The configurator receives only the first image, and the empty check above
                    // keeps first() from throwing. A missing mat size is passed as -1.
                    fragment.navigate(
                        destinationId = R.id.configuratorFragment,
                        arguments = ConfiguratorFragmentArgs(
                            mode.parameters.preSelectedMaterialType,
                            mode.parameters.preSelectedOptionType,
                            mode.parameters.preSelectedFormatType,
                            mode.parameters.preSelectedFrameTypeType,
                            mode.parameters.preSelectedMatType,
                            mode.parameters.preSelectedMatSize ?: -1,
                            resultImages.first(),
                            mode.parameters.productId,
                            mode.parameters.frameOnlyMode,
                        ).toBundle(),
                        options = createNavOptions()
                    )
                }
                is ImagePickerMode.CollageImage -> {
                    // Only the first image is used, marked as a collage image.
                    val imageResult = resultImages.first().copy(
                        collageImage = true,
                    )
                    fragment.navigate(
                        destinationId = R.id.collageMaterialFragment,
                        arguments = CollageMaterialFragmentArgs(
                            null,
                            collageImage = imageResult
                        ).toBundle(),
                        options = NavOptions.Builder().run {
                            // Gives the same pop behaviour as createNavOptions, built inline.
                            setPopUpTo(R.id.imagePickerFragment, inclusive = true)
                            setDefaultAnims()
                            build()
                        }
                    )
                }
                is ImagePickerMode.Photobox -> {
                    dataTransferHolder.putValue(resultImages, key = "KEY_IMAGE_PICKER_RESULT_ITEMS")
                    fragment.navigate(
                        destinationId = R.id.photoboxFragment,
                        arguments = PhotoboxFragmentArgs(
                            selectedImagesKey = "KEY_IMAGE_PICKER_RESULT_ITEMS",
                            photobox = mode.photobox,
                            isPhotoprintLoyaltyProgramMode = mode.isLoyaltyProgram,
                            designType = mode.designType,
                        ).toBundle(),
                        options = createNavOptions()
                    )
                }
                is ImagePickerMode.Photowall -> {
                    if (resultImages.isEmpty()) {
                        fragment.tracking.tools.event("photowall_noImages", null)
                    }

                    dataTransferHolder.putValue(resultImages, key = "KEY_IMAGE_PICKER_RESULT_ITEMS")
                    fragment.navigate(
                        destinationId = R.id.photowallFragment,
                        arguments = PhotowallFragmentArgs(
                            PhotowallFragmentArgsData(
                                type = mode.type,
                                size = mode.size,
                                materialType = mode.materialType,
                                frameType = mode.frameType,
                                imagesKey = "KEY_IMAGE_PICKER_RESULT_ITEMS",
                            ),
                        ).toBundle(),
                        options = createNavOptions()
                    )
                }
                is ImagePickerMode.Photobook -> {
                    // Photobook uses its own key and defaultNavOptions instead of
                    // createNavOptions.
                    dataTransferHolder.putValue(resultImages, key = "KEY_PHOTOBOOK_IMAGES")
                    fragment.navigate(
                        destinationId = R.id.photobookImageSortingFragment,
                        arguments = PhotobookImageSortingFragmentArgs(PhotobookImageSortingFragmentArgsData(
                            photobookId = mode.photobookId,
                            templateId = mode.templateId,
                            refinementType = mode.refinementType,
                            imagesObjectKey = "KEY_PHOTOBOOK_IMAGES",
                            entryType = mode.entryType,
                        )).toBundle(),
                        options = defaultNavOptions()
                    )
                }
                is ImagePickerMode.Calendar -> {
                    val isEmpty = resultImages.isEmpty()
                    if (isEmpty) {
                        fragment.tracking.tools.event("calendar_noImages", null)
                    }
                    // This launch belongs to the view scope, not to processImagesJob, so that job
                    // completes and clears the screen flag without waiting for persistence. The
                    // images are written to objectStorage as JSON on the IO dispatcher, and
                    // navigation follows only after the write.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        val images = Images(resultImages)
                        withContext(Dispatchers.IO) {
                            objectStorage.persist(key = "KEY_CALENDAR_IMAGES", value = images) {
                                json.encodeToStream(images, it)
                            }
                        }
                        fragment.navigate(
                            destinationId = R.id.calendarConfiguratorFragment,
                            arguments = CalendarConfiguratorFragmentArgs(
                                designId = mode.designId,
                                imagesObjectKey = "KEY_CALENDAR_IMAGES",
                                mounting = mode.mounting,
                                paper = mode.paper,
                                refinement = mode.refinement,
                                defaultRefinementType = mode.defaultRefinementType,
                            ).toBundle(),
                            options = createNavOptions(),
                        )
                    }
                }
            }
        }).also { job ->
            job.invokeOnCompletion { window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
        }
    }

    companion object {
        @JvmStatic
        fun createNavOptions(): NavOptions {
            return NavOptions.Builder()
                .setPopUpTo(R.id.imagePickerFragment, inclusive = true)
                .apply { setDefaultAnims() }
                .build()
        }
    }
}
