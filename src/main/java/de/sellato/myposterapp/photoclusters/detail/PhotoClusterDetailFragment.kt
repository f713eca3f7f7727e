/*
 * Hosts the Compose screen for one photo cluster and turns its button callbacks into navigation to
 * an image picker, an image-series dialog, a cluster edit dialog and a template overview. Each of
 * those is opened with a request code from the companion object, and onNavigationResult uses the
 * same code to send the returned data back to the view model. startConfigurator stores the chosen
 * cover and page images in object storage under two fixed keys. It then moves on to either the
 * template options screen or the photobook configurator, which get those keys rather than the
 * image lists.
 */
package de.sellato.myposterapp.photoclusters.detail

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
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.Images
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.util.setDefaultAnims
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateDetailFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOptionsFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterImageSeriesSelectionDialogData
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsFragmentArgs
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateOption
import de.sellato.myposterapp.photoclusters.detail.composition.PhotoClusterDetailScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.encodeToStream
import java.util.Date
import javax.inject.Inject

/**
 * Hilt fills the four lateinit fields at injection; reading any of them before that throws, which
 * is why module is built lazily instead of at construction.
 */
@AndroidEntryPoint
class PhotoClusterDetailFragment : Hilt_PhotoClusterDetailFragment() {
    @Inject
    lateinit var moduleFactory: PhotoClusterDetailModuleFactory
    @Inject
    lateinit var imagePool: ImagePool
    @Inject
    lateinit var objectStorage: ObjectStorage
    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    val args: PhotoClusterDetailFragmentArgs by navArgs()
    /**
     * Built once on first access with this fragment as input; interactor is a getter, so it reads
     * through this lazy value each time.
     */
    private val module: PhotoClusterDetailModule by lazy { moduleFactory.create(this) }
    private val interactor get() = module.interactor
    val viewModel by viewModels<PhotoClusterDetailViewModel>()

    @Composable
    override fun CreateContent() {
        // Callbacks are passed by position, so their order must match the parameter order of
        // PhotoClusterDetailScreen; the first one simply navigates up.
        PhotoClusterDetailScreen(
            viewModel,
            { findNavController().navigateUp() },
            ::onForwardButtonClick,
            ::onEditButtonClick,
            ::onChangeTemplateButtonClick,
            ::onAddImagesButtonClick,
            ::onImageClick
        )
    }

    override val showBottomNavigation: Boolean
        get() = false

    override fun onNavigationResult(
        requestCode: Int,
        resultCode: ResultCode,
        data: Any?
    ) {
        super.onNavigationResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped after the base class has seen them; only SUCCESS
        // reaches the request-code dispatch below.
        if (resultCode != ResultCode.SUCCESS) return

        when {
            // The result holds only a key; the picked image list itself is read from
            // dataTransferHolder under that key.
            requestCode == REQ_IMAGE_PICKER && data is ImagePickerResult -> {
                val newImages =
                    dataTransferHolder.requireAndRemoveValue<List<Image>>(data.imagesKey)
                        .map {
                            // Each picked image becomes a cluster image whose url fills both url
                            // parameters, with no series images, no primary id, and the flags
                            // false and true.
                            PhotoClusterImage(
                                it.id,
                                it.url,
                                it.url,
                                it.timestamp,
                                it.providerType,
                                it.size,
                                emptyList(),
                                null,
                                false,
                                true
                            )
                        }
                viewModel.addImages(newImages)
            }
            // The dialog returns both the whole series and the subset chosen in it, so the view
            // model can work out what was added and what was removed.
            requestCode == REQ_IMAGE_SERIES_DIALOG && data is PhotoClusterImageSeriesSelectionDialogData -> {
                val images = data.images
                val selectedImages = data.selectedImages

                viewModel.onAdditionImagesSelected(images, selectedImages)
            }
            // templateChanged is launched in the fragment's lifecycleScope, so it is not tied to
            // the view lifecycle.
            requestCode == REQ_CHANGE_PHOTOBOOK_TEMPLATE && data is PhotobookTemplateDetailFragmentArgsData -> {
                lifecycleScope.launch { viewModel.templateChanged(data.templateId) }
            }
            else -> {}
        }
    }

    /**
     * Takes the template options plus the photobook, cart and session identifiers and the image
     * lists, and hands them on to the next photobook screen.
     */
    fun startConfigurator(
        options: List<PhotobookTemplateOption>,
        photobookId: Long,
        cartId: Long,
        uuid: String,
        dateStarted: Date,
        coverImages: List<Image>,
        pageImages: List<Image>
    ) {
        viewModel.photoCluster.value?.let {
            // Runs in the process-wide scope so leaving this fragment does not cancel the logging;
            // nothing is logged while no cluster is loaded.
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                interactor.logPerfectCluster(it)
            }
        }

        // The images go into the pool before their lists are persisted and the next screen is
        // opened.
        imagePool.addImages(coverImages + pageImages)
        val coverImagesModel = Images(coverImages)
        // The lambda writes the Images wrapper as JSON to the stream provided by objectStorage;
        // the same key is then passed in the navigation args.
        objectStorage.persist(KEY_COVER_IMAGES, coverImagesModel) {
            json.encodeToStream(Images.serializer(), coverImagesModel, it)
        }
        val pageImagesModel = Images(pageImages)
        objectStorage.persist(KEY_PAGE_IMAGES, pageImagesModel) {
            json.encodeToStream(Images.serializer(), pageImagesModel, it)
        }

        val navOptions = NavOptions.Builder().apply {
            setDefaultAnims()
            // Non-inclusive pop-up: screens above this fragment are removed, but this detail
            // screen stays on the back stack.
            setPopUpTo(R.id.photoClusterDetailFragment, false)
        }.build()
        // A missing cluster counts as automatic, like false.
        val entryType = when (viewModel.photoCluster.value?.wasCreatedManually) {
            true -> PhotobookEntryType.PHOTO_CLUSTERS_MANUAL
            else -> PhotobookEntryType.PHOTO_CLUSTERS_AUTO
        }

        // With several options, for example three, the user picks one first, and the total image
        // count is passed along (1 cover plus 20 pages gives 21). Otherwise the single option's
        // page count goes straight to the configurator, so options must hold at least one entry.
        if (options.size > 1) {
            val argsData = PhotobookTemplateOptionsFragmentArgsData(
                photobookId,
                options,
                cartId,
                RefinementType.OHNE,
                KEY_COVER_IMAGES,
                KEY_PAGE_IMAGES,
                uuid,
                dateStarted,
                coverImages.size + pageImages.size,
                entryType
            )
            navigate(
                R.id.photobookTemplateOptionsFragment,
                PhotobookTemplateOptionsFragmentArgs(argsData).toBundle(),
                navOptions
            )
        } else {
            val argsData = PhotobookConfiguratorFragmentArgsData(
                photobookId,
                cartId,
                options.first().pageCount,
                KEY_COVER_IMAGES,
                KEY_PAGE_IMAGES,
                uuid,
                dateStarted,
                entryType = entryType
            )
            navigate(
                R.id.photobookConfiguratorFragment,
                PhotobookConfiguratorFragmentArgs(argsData).toBundle(),
                navOptions
            )
        }
    }

    /**
     * Parcelable pairing a cluster id with its images.
     */
    @Parcelize
    class Result(val clusterId: Long, val images: List<PhotoClusterImage>) : Parcelable

    private fun onForwardButtonClick() {
        // The template chosen on this screen takes precedence; the id from the start arguments is
        // the fallback.
        val templateId = viewModel.photobookTemplateInfo.value?.id ?: viewModel.argsData.templateId
        // All cover images are passed on, but page images only if they are selected.
        val coverImages = viewModel.coverImages.value.map { it.toModelImage(1) }
        val pageImages = viewModel.pageImages.value
            .filter { it.isSelected }
            .map { it.toModelImage(1) }
        interactor.onForwardButtonClick(templateId, coverImages, pageImages)
    }

    private fun onEditButtonClick() {
        // first() waits for the first cluster value; the coroutine is bound to the view lifecycle,
        // and nothing opens if that value is null.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.photoCluster.first()?.let { photoCluster ->
                val directions = PhotoClusterDetailFragmentDirections
                    .actionPhotoClusterDetailFragmentToPhotoClusterEditDialog(photoCluster.id)
                // This request code has no branch in onNavigationResult, so its result falls
                // through to the empty else.
                navigateWithResult(directions, REQ_EDIT_CLUSTER)
            }
        }
    }

    private fun onAddImagesButtonClick() {
        // The picker's selection limit comes from an integer resource. Picked images are not added
        // to the image pool here; onNavigationResult turns them into cluster images instead.
        val directions = NavGraphDirections.actionToImagePickerFragment(
            ImagePickerArgsData(
                ImagePickerMode.Default,
                true,
                requireContext().getInt(R.integer.photobook_configurator_max_start_images),
                null,
                0,
                false,
                false,
                selectedImagesKey = null,
                addToImagePool = false,
                targetId = null,
                areSharedAlbumsHidden = false,
                topsellerClicked = false
            )
        )
        navigateWithResult(directions, REQ_IMAGE_PICKER, transitionStyle = TransitionStyle.UPWARD)
    }

    private fun onChangeTemplateButtonClick() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Orientation is fixed to DIN_PORTRAIT, and the current template is marked so the
            // overview can show it as selected.
            val directions = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
                PhotobookTemplateOverviewFragmentArgsData(
                    PhotobookOrientation.DIN_PORTRAIT,
                    viewModel.photobookTemplateInfo.value?.id
                        ?: viewModel.argsData.templateId,
                    null,
                    RefinementType.OHNE,
                    true,
                    false
                )
            )
            navigateWithResult(
                directions,
                REQ_CHANGE_PHOTOBOOK_TEMPLATE
            )
        }
        tracking.tools.event("geotag_changeTemplate_start", null)
    }

    private fun onImageClick(image: PhotoClusterImage) {
        // A standalone image, one with no series images and no primary id, is toggled directly by
        // the view model.
        if (image.additionalImages.isEmpty() && image.additionalImagePrimaryId == null) {
            viewModel.onImageClick(image)
        } else {
            // A secondary image of a series opens the series of its primary image
            val primaryImage = if (image.additionalImagePrimaryId != null) {
                // Returns without navigating if the cluster is not loaded or the primary image is
                // no longer in it.
                viewModel.photoCluster.value?.images
                    ?.firstOrNull { it.id == image.additionalImagePrimaryId }
                    ?: return
            } else {
                image
            }
            // Images already used on the cover are not offered in the series dialog
            val seriesImages = (primaryImage.additionalImages + primaryImage).filter { seriesImage ->
                viewModel.coverImages.value.none { it.id == seriesImage.id }
            }
            // Page images that belong to the series are preselected in the dialog.
            val seriesImageIds = seriesImages.map { it.id }
            val selectedImages = viewModel.pageImages.value
                .filter { it.id in seriesImageIds }
                .map { it.toModelImage(1) }
            // This is how many more images the user may pick, for example a maximum of 24 with 20
            // selected leaves 4.
            val remainingSelectionCount =
                viewModel.maxNumSelectedImages - viewModel.selectedImagesCount.value
            navigateWithResult(
                PhotoClusterDetailFragmentDirections.actionPhotoClusterDetailFragmentToPhotoClusterDetailDialog(
                    PhotoClusterImageSeriesSelectionDialogData(
                        ArrayList(seriesImages),
                        selectedImages,
                        remainingSelectionCount
                    )
                ),
                REQ_IMAGE_SERIES_DIALOG
            )
        }
    }

    companion object {
        /**
         * Request codes must stay distinct, because onNavigationResult tells results apart only by
         * code and data type.
         */
        const val REQ_IMAGE_PICKER = 1
        const val REQ_IMAGE_SERIES_DIALOG = 2
        const val REQ_EDIT_CLUSTER = 3
        const val REQ_CHANGE_PHOTOBOOK_TEMPLATE = 4
        /**
         * Shared by the persist calls and the navigation args in startConfigurator; the next
         * screen loads the images through these keys.
         */
        private const val KEY_COVER_IMAGES = "KEY_COVER_IMAGES"
        private const val KEY_PAGE_IMAGES = "KEY_PAGE_IMAGES"
    }
}
