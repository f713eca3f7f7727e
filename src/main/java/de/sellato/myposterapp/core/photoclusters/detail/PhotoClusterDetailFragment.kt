/*
 * Shows a photo cluster's detail screen in Compose, turns the screen's button and image clicks
 * into navigation, and feeds navigation results back into the view model. Results from the image
 * picker, the image series dialog and the template overview are matched by request code in
 * onNavigationResult. The forward button collects the cover images and the selected page images
 * and hands them to the interactor's photobook creation helper. startConfigurator logs the
 * cluster, stores the images under two fixed storage keys and opens either the template options
 * screen or the photobook screen, passing those keys in the arguments so the next screen reads the
 * same images.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.imageeditor.DataTransferHolder
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.Images
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookOrientation
import de.sellato.myposterapp.core.model.domain.photobook.api.PhotobookTemplateOption
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.photoclusters.detail.composition.PhotoClusterDetailScreen
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import de.sellato.myposterapp.datatransfer.photobook.PhotobookFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateDetailFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOptionsFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterImageSeriesSelectionDialogData
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookFragmentArgs
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsFragmentArgs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
internal class PhotoClusterDetailFragment : Hilt_PhotoClusterDetailFragment() {
    companion object {
        /**
         * Storage keys for the images saved in startConfigurator; the same strings go into the
         * destination's arguments, so the key written here and the key read there always match.
         */
        private const val KEY_COVER_IMAGES = "KEY_COVER_IMAGES"
        private const val KEY_PAGE_IMAGES = "KEY_PAGE_IMAGES"

        /**
         * Request codes given to navigateWithResult and compared in onNavigationResult;
         * REQ_EDIT_CLUSTER has no branch there, so its result is only seen by the base class.
         */
        const val REQ_IMAGE_PICKER = 1
        const val REQ_IMAGE_SERIES_DIALOG = 2
        const val REQ_EDIT_CLUSTER = 3
        const val REQ_CHANGE_PHOTOBOOK_TEMPLATE = 4
    }

    /**
     * Parcel layout is the cluster id, then the image count, then each image; for two images that
     * is a long, the int 2 and two parcelables, and createFromParcel must read them back in
     * exactly this order.
     */
    class Result(val clusterId: Long, val images: List<PhotoClusterImage>) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(clusterId)
            parcel.writeInt(images.size)
            images.forEach { parcel.writeParcelable(it, flags) }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                val clusterId = parcel.readLong()
                val size = parcel.readInt()

                val images = (0 until size).map {
                    // The non-null assertion throws if a null entry is read from the parcel.
                    parcel.readParcelable<PhotoClusterImage>(Result::class.java.classLoader)!!
                }
                return Result(clusterId, images)
            }

            override fun newArray(size: Int) = arrayOfNulls<Result?>(size)
        }
    }

    val args: PhotoClusterDetailFragmentArgs by navArgs()

    @Inject
    lateinit var moduleFactory: PhotoClusterDetailModuleFactory
    /**
     * Lazy so the module is built on first use, after Hilt has injected moduleFactory; touching
     * interactor before injection fails on the uninitialized lateinit property.
     */
    private val module by lazy { moduleFactory.create(this) }
    private val interactor get() = module.interactor

    @Inject
    lateinit var imagePool: ImagePool

    @Inject
    lateinit var objectStorage: ObjectStorage

    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    val viewModel by viewModels<PhotoClusterDetailViewModel>()

    @Composable
    override fun CreateContent() {
        // Each screen callback maps to one fragment method; back only pops this destination and
        // returns no result.
        PhotoClusterDetailScreen(
            viewModel = viewModel,
            onBackClicked = { findNavController().navigateUp() },
            onForwardClicked = ::onForwardButtonClick,
            onEditClicked = ::onEditButtonClick,
            onChangeTemplateClicked = ::onChangeTemplateButtonClick,
            onAddImageClicked = ::onAddImagesButtonClick,
            onImageClicked = ::onImageClick,
        )
    }

    override val showBottomNavigation = false

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        super.onNavigationResult(requestCode, resultCode, data)
        // Cancelled or failed results stop here, after the base class has seen them.
        if (resultCode != ResultCode.SUCCESS) return
        if (requestCode == REQ_IMAGE_PICKER && data is ImagePickerResult) {
            // The picker result carries only a key; the image list is held in dataTransferHolder
            // and removed when read, so it can be taken only once.
            val clickedImages = dataTransferHolder.requireAndRemoveValue<List<Image>>(data.imagesKey)
            // Picked images get the full url as their thumbnail too, no series images, and start
            // selected and marked as local.
            val additionalImages = clickedImages.map { image ->
                PhotoClusterImage(
                    id = image.id,
                    thumbnailUrl = image.url,
                    url = image.url,
                    timestamp = image.timestamp,
                    provider = image.providerType,
                    size = image.size,
                    additionalImages = listOf(),
                    additionalImagePrimaryId = null,
                    isSelected = true,
                    isFromLocalStorage = true,
                )
            }
            viewModel.addImages(additionalImages)
        } else if (requestCode == REQ_IMAGE_SERIES_DIALOG && data is PhotoClusterImageSeriesSelectionDialogData) {
            viewModel.onAdditionImagesSelected(data.images, data.selectedImages)
        } else if (requestCode == REQ_CHANGE_PHOTOBOOK_TEMPLATE && data is PhotobookTemplateDetailFragmentArgsData) {
            // Only the template id from the returned args data is used.
            viewModel.templateChanged(data.templateId)

            viewModel.tracking.tools.event(null, "geotag_changeTemplate_finish")
        }
    }

    private fun onAddImagesButtonClick() {
        // The picker allows between one image and the resource-defined maximum.
        navigateWithResult(
            NavGraphDirections.actionToImagePickerFragment(
                ImagePickerArgsData(
                    mode = ImagePickerMode.Default,
                    isPhotobookPage = true,
                    maxSelectableCount = requireContext().getInt(R.integer.photobook_configurator_max_start_images),
                    minSelectableCount = 1,
                    shouldShowTitle = false,
                ),
            ),
            REQ_IMAGE_PICKER,
        )
    }

    /**
     * Runs in a fixed order: log the cluster, register the images, persist them, then navigate.
     * The log call runs in the process lifecycle scope, so it keeps going after navigation leaves
     * this fragment.
     */
    fun startConfigurator(
        options: List<PhotobookTemplateOption>,
        templateId: Int,
        formatId: Int,
        uuid: String,
        dateStarted: Date,
        coverImages: List<Image>,
        pageImages: List<Image>,
    ) {
        // first: log photobook creation
        viewModel.photoCluster.value?.also { photoCluster ->
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                interactor.logPerfectCluster(photoCluster)
            }
        }

        // second: save images:
        imagePool.addImages(pageImages + coverImages)

        // Persisted before navigating, so the destination can load the images through the keys it
        // receives.
        objectStorage.persist(KEY_COVER_IMAGES, Images(coverImages))
        objectStorage.persist(KEY_PAGE_IMAGES, Images(pageImages))

        // Pops everything above this fragment but keeps it, so going back from the configurator
        // returns to the cluster detail.
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(false)
            .setRestoreState(false)
            .setPopUpTo(R.id.photoClusterDetailFragment, false)
            .setEnterAnim(R.anim.nav_slide_in_right)
            .setExitAnim(R.anim.nav_slide_out_left)
            .setPopEnterAnim(R.anim.nav_slide_in_left)
            .setPopExitAnim(R.anim.nav_slide_out_right)
            .build()

        val photobookEntryType = when {
            // MANUAL only when the flag is exactly true; a missing cluster or a null or false flag
            // gives AUTO.
            viewModel.photoCluster.value?.let { it.wasCreatedManually == true } == true -> PhotobookEntryType.PHOTO_CLUSTERS_MANUAL
            else -> PhotobookEntryType.PHOTO_CLUSTERS_AUTO
        }

        when {
            // With more than one option the user picks one first; photoCount sums both lists, so 1
            // cover and 20 page images give 21. Otherwise options must not be empty, because
            // first() throws on an empty list.
            options.size > 1 -> navigate(
                R.id.photobookTemplateOptionsFragment,
                PhotobookTemplateOptionsFragmentArgs(
                    PhotobookTemplateOptionsFragmentArgsData(
                        templateId = templateId,
                        options = options,
                        formatId = formatId,
                        coverImageStorageKey = KEY_COVER_IMAGES,
                        pageImageStorageKey = KEY_PAGE_IMAGES,
                        uuid = uuid,
                        dateStarted = dateStarted,
                        photoCount = coverImages.size + pageImages.size,
                        photobookEntryType = photobookEntryType,
                    ),
                ).toBundle(),
                navOptions,
            )
            else -> navigate(
                R.id.photobookFragment,
                PhotobookFragmentArgs(
                    PhotobookFragmentArgsData(
                        templateId = templateId,
                        formatId = formatId,
                        pageCount = options.first().pageCount,
                        coverImageStorageKey = KEY_COVER_IMAGES,
                        pageImageStorageKey = KEY_PAGE_IMAGES,
                        uuid = uuid,
                        dateStarted = dateStarted,
                        photobookEntryType = photobookEntryType,
                    ),
                ).toBundle(),
                navOptions,
            )
        }
    }

    private fun onEditButtonClick() {
        // first() takes the cluster's current value; when it is null nothing opens.
        viewLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            viewModel.photoCluster.first()?.let { photoCluster ->
                navigateWithResult(
                    PhotoClusterDetailFragmentDirections.actionPhotoClusterDetailFragmentToPhotoClusterEditDialog(
                        photoCluster = photoCluster,
                    ),
                    REQ_EDIT_CLUSTER,
                )
            }
        }
    }

    private fun onChangeTemplateButtonClick() {
        viewLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            // Uses the chosen template id and falls back to the template id from the screen's
            // arguments when none has been chosen.
            navigateWithResult(
                NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
                    PhotobookTemplateOverviewFragmentArgsData(
                        PhotobookOrientation.DIN_PORTRAIT,
                        viewModel.photobookTemplateInfo.value?.id ?: viewModel.argsData.templateId,
                        null,
                        true,
                        false,
                    ),
                ),
                REQ_CHANGE_PHOTOBOOK_TEMPLATE,
            )
        }

        // Sent right at the click, independent of the launched navigation.
        tracking.tools.event(null, "geotag_changeTemplate_start")
    }

    private fun onForwardButtonClick() {
        // Same fallback as the template overview. All cover images are used, but only selected
        // page images, so 30 page images with 25 selected pass 25.
        val templateId = viewModel.photobookTemplateInfo.value?.id ?: viewModel.argsData.templateId
        val coverImages: List<Image> = viewModel.coverImages.value.map { image -> image.toModelImage() }
        val pageImages: List<Image> = viewModel.pageImages.value
            .filter { image -> image.isSelected }
            .map { image -> image.toModelImage() }

        // The loading flag is set in the interactor's view model saved state before creation
        // starts, so it is already in place while template data loads.
        interactor.viewModel.savedStateHandle["KEY_IS_LOADING_TEMPLATE"] = true

        val createPhotobook = interactor.createPhotobook(
            templateId = templateId,
            coverImages = coverImages,
            pageImages = pageImages,
        )
        // The helper receives the interactor's fragment together with the built request and does
        // the loading from there.
        interactor.createPhotobookHelper.loadData(
            fragment = interactor.fragment,
            createPhotobook = createPhotobook,
        )
    }

    private fun onImageClick(clickedImage: PhotoClusterImage) {
        // An image is part of a series if it has series images itself (it is the primary) or
        // points to a primary by id; other images go to the view model.
        if (clickedImage.additionalImages.isNotEmpty() || clickedImage.additionalImagePrimaryId != null) {
            val primaryImage = if (clickedImage.additionalImagePrimaryId != null) {
                // When the primary cannot be found (no cluster, no images or no matching id) the
                // click is ignored.
                val photoCluster = viewModel.photoCluster.value ?: return
                val images = photoCluster.images ?: return
                images.find { photoClusterImage -> photoClusterImage.id == clickedImage.additionalImagePrimaryId } ?: return
            } else {
                clickedImage
            }

            // The series is the primary plus its series images, minus any used as cover; primary A
            // with B and C and cover B gives [A, C]. Pre-selected are the page images whose ids
            // are in that series.
            val images = (listOf(primaryImage) + primaryImage.additionalImages)
                .filterNot { image -> viewModel.coverImages.value.any { it.id == image.id } }
            val additionalImagePickedIds = images.map { it.id }
            val additionalImagesPicked = viewModel.pageImages.value
                .filter { additionalImagePickedIds.contains(it.id) }
                .map { it.toModelImage() }

            navigateWithResult(
                PhotoClusterDetailFragmentDirections.actionPhotoClusterDetailFragmentToPhotoClusterDetailDialog(
                    PhotoClusterImageSeriesSelectionDialogData(
                        images = images,
                        selectedImages = additionalImagesPicked,
                    ),
                ),
                REQ_IMAGE_SERIES_DIALOG,
            )
        } else {
            viewModel.onImageClick(clickedImage)
        }
    }
}
