/*
 * Lets the user pick images for a photo-cluster photobook, then opens the photobook configurator.
 * Setup, state consumer, store and interactor all come from one lazily built module, so they share
 * one ImageSelectionStore. Results from the image picker and the image series dialog reach
 * onNavigationResult and are dispatched to that store. The forward menu item passes the selected
 * images to the interactor, and startConfigurator stores the images and navigates into the
 * photobook graph.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.data.ImagePool
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.datatransfer.ImagePickerResult
import de.sellato.myposterapp.core.datatransfer.PhotoClusterImageSeriesSelectionDialogData
import de.sellato.myposterapp.core.datatransfer.PhotobookFragmentArgsData
import de.sellato.myposterapp.core.datatransfer.PhotobookTemplateOptionsFragmentArgsData
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.navigation.NavigationFragment
import de.sellato.myposterapp.core.navigation.ResultCode
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplateOption
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.util.Images
import de.sellato.myposterapp.core.util.extension.setDefaultAnims
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookFragmentArgs
import de.sellato.myposterapp.feature.photobook.entry.templateoptions.PhotobookTemplateOptionsFragmentArgs
import java.util.Date

class PhotoClusterImageSelectionFragment : NavigationFragment() {
    companion object {
        /**
         * Request codes that onNavigationResult uses to tell picker results apart from image
         * series dialog results.
         */
        const val REQ_IMAGE_PICKER = 1
        const val REQ_IMAGE_SERIES_DIALOG = 2
        /**
         * Fixed keys for the persisted image lists, which are also passed in the navigation
         * arguments so the next screen can find the lists.
         */
        private const val KEY_COVER_IMAGES = "KEY_COVER_IMAGES"
        private const val KEY_PAGE_IMAGES = "KEY_PAGE_IMAGES"
    }

    val args: PhotoClusterImageSelectionFragmentArgs by navArgs()
    /**
     * Built once on first access with this fragment. The getters below all read from this single
     * instance.
     */
    private val module: PhotoClusterImageSelectionModule by lazy {
        PhotoClusterImageSelectionModule(appModule, this)
    }
    private val setup: PhotoClusterImageSelectionFragmentSetup
        get() = module.setup
    override val showBottomNavigation: Boolean
        get() = false
    override val stateConsumer: PhotoClusterImageSelectionStateConsumer
        get() = module.stateConsumer
    private val store: ImageSelectionStore
        get() = module.store
    private val interactor: PhotoClusterImageSelectionInteractor
        get() = module.interactor
    private val imagePool: ImagePool
        get() = appModule.domainModule.imagePool
    private val objectStorage: ObjectStorage
        get() = appModule.storageModule.objectStorage

    override val layoutRes: Int
        get() = R.layout.fragment_photo_cluster_selection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup.run()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.forward, menu)

        // Replaces the title from the menu resource with the translated label.
        menu.getItem(0)?.title = translations["common.forward"]
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_forward -> {
                // The values of the selectedImages map become the list given to the interactor,
                // and returning true marks the click as handled.
                interactor.createPhotobook(store.state.selectedImages.values.toList())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
        // Only SUCCESS results are handled. Any other result code, or a result whose type doesn't
        // fit its request code, is ignored.
        if (resultCode == ResultCode.SUCCESS) {
            if (requestCode == REQ_IMAGE_PICKER && result is ImagePickerResult) {
                // Picker results become ImagePickerImage objects, with a missing directory id
                // replaced by an empty string.
                val images = result.images
                    .map { ImagePickerImage(it.id, it.url, it.url, it.directoryId ?: "", it.timestamp, it.providerType, null, it.size) }

                // The images are loaded into the store first, and the next dispatch then marks
                // them as selected.
                store.dispatch(ImageSelectionStore.Action.ImagesLoaded(images))

                store.dispatch(ImageSelectionStore.Action.ImagesSelected(null, images))
            } else if (requestCode == REQ_IMAGE_SERIES_DIALOG && result is PhotoClusterImageSeriesSelectionDialogData) {
                // Passes the dialog's image and the images chosen with it to the store as
                // additional selections.
                store.dispatch(
                    ImageSelectionStore.Action.AdditionalImagesSelected(result.image, result.selectedImages)
                )
            }
        }
    }

    fun startConfigurator(
        options: List<PhotobookTemplateOption>,
        width: Int,
        height: Int,
        uuid: String,
        dateStarted: Date,
        coverImages: List<Image>,
        pageImages: List<Image>
    ) {
        // Puts every cover and page image into the shared image pool before navigating.
        imagePool.addImages(coverImages + pageImages)

        // The image lists are persisted under fixed keys instead of being put into arguments, so
        // the destination receives only the key names.
        objectStorage.persist(KEY_COVER_IMAGES, Images(coverImages))
        objectStorage.persist(KEY_PAGE_IMAGES, Images(pageImages))

        navigate(R.id.photobookGraph)

        // Pops the back stack down to this fragment but keeps it, which removes the entry the
        // graph navigation pushed, so Back from the next screen returns here.
        val navOptions = NavOptions.Builder()
            .setDefaultAnims()
            .setPopUpTo(R.id.photoClusterImageSelectionFragment, false)
            .build()

        // With more than one template option the user chooses one on the options screen, and
        // otherwise the photobook opens directly.
        if (options.size > 1) {
            // selectedImages is the total image count: for example, 1 cover image and 20 page
            // images give 21.
            navigate(
                R.id.photobookTemplateOptionsFragment,
                PhotobookTemplateOptionsFragmentArgs(
                    PhotobookTemplateOptionsFragmentArgsData(
                        passepartout = width,
                        templateOptions = options,
                        totalPrice = height,
                        coverImageKey = KEY_COVER_IMAGES,
                        pageImageKey = KEY_PAGE_IMAGES,
                        uuid = uuid,
                        dateStarted = dateStarted,
                        selectedImages = coverImages.size + pageImages.size,
                        type = PhotobookEntryType.QUICK_START
                    )
                ).toBundle(),
                navOptions
            )
        } else {
            // Uses the first option's page count. An empty options list also reaches this branch,
            // and first() then throws NoSuchElementException.
            navigate(
                R.id.photobookFragment,
                PhotobookFragmentArgs(
                    PhotobookFragmentArgsData(
                        passepartout = width,
                        totalPrice = height,
                        pageCount = options.first().pageCount,
                        coverImageKey = KEY_COVER_IMAGES,
                        pageImageKey = KEY_PAGE_IMAGES,
                        schoolConfiguration = null,
                        uuid = uuid,
                        dateStarted = dateStarted,
                        hasTextPages = null,
                        type = PhotobookEntryType.QUICK_START
                    )
                ).toBundle(),
                navOptions
            )
        }
    }
}
