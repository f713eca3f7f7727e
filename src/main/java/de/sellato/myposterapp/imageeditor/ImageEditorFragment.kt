/*
 * Hosts the image editor screen and turns its events into store actions. A module built lazily
 * from the injected factory supplies both the setup object and the store. `onViewCreated`
 * registers the back-press callback and then runs the setup. Back presses, picked images and
 * chosen custom formats are all sent to the store as actions. A finished edit goes back to the
 * previous screen by setting a success result and then popping the back stack.
 */
package de.sellato.myposterapp.imageeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.feature.customformatdialog.BaseCustomFormatDialog
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.util.animation.IconSwitcher
import de.sellato.myposterapp.core.ui.view.CropImageView
import de.sellato.myposterapp.core.ui.view.PhotoboxPhotoView
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorResult
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import de.sellato.myposterapp.imageeditor.databinding.ImageEditorFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class ImageEditorFragment :
    Hilt_ImageEditorFragment() {

    /**
     * The mode in these arguments decides which view `cropImageView` returns.
     */
    val args: ImageEditorFragmentArgs by navArgs()
    /**
     * The module is created once, on first access. It depends on `moduleFactory`, so nothing may
     * read it before injection has set that field.
     */
    private val module by lazy { moduleFactory.create(this) }

    @Inject
    lateinit var moduleFactory: ImageEditorModuleFactory

    /**
     * Both getters read from the same lazy module, so every call returns the same setup and store
     * objects.
     */
    private val setup: ImageEditorFragmentSetup get() = module.imageEditorFragmentSetup
    private val store: ImageEditorStore get() = module.imageEditorStore

    /**
     * It is assigned only in `onViewCreated`. Reading it before then throws, because the property
     * is lateinit.
     */
    lateinit var backPressedCallback: OnBackPressedCallback
        private set

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var imagePool: ImagePool

    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    @Inject
    lateinit var objectStorage: ObjectStorage

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) = ImageEditorFragmentBinding.inflate(inflater, container, false)

    override val showBottomNavigation: Boolean
        get() = false

        /**
         * A back press is not handled here; the store receives it as an action and decides what
         * happens.
         */
        private fun onBackClick(): Unit = store.dispatch(ImageEditorStore.Action.BackPressed)



    /**
     * The view is looked up from the current binding on every access. In Photobox mode it returns
     * the image view inside the photobox view, otherwise the plain photo view.
     */
    val cropImageView get(): CropImageView =
        if (args.mode == ImageEditorMode.Photobox) binding.constraintLayout
            .findViewById<PhotoboxPhotoView>(R.id.photoboxPhotoView).imageView as CropImageView
        else binding.constraintLayout.findViewById(R.id.photoView)




    /**
     * This cache is cleared in `onDestroyView`, so each view gets its own switcher.
     */
    private var photoboxSwitchIconInstance: IconSwitcher? = null

    val photoboxSwitchIcon: IconSwitcher
        get() = photoboxSwitchIconInstance ?: IconSwitcher(
            binding.photoboxBottomSheet.photoboxBackgroundTypeButton,
            R.drawable.asl_colors_texture
        ).also { photoboxSwitchIconInstance = it }



    /**
     * The result is set before the pop so that the previous destination can receive it.
     */
    fun returnResult(result: ImageEditorResult) {
        setResult(ResultCode.SUCCESS, result)
        findNavController().popBackStack()
    }

    // region Navigation

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
        // A branch matches only when the result code, result type and request code all fit; every
        // other combination goes to the superclass.
        when {
            resultCode == ResultCode.SUCCESS && result is ImagePickerResult && requestCode == REQ_IMAGE_PICKER -> {
                // The list is taken out of the holder, so its key can be read only once. Only the
                // first image is used, and an empty list dispatches nothing.
                val firstImage = dataTransferHolder
                    .requireAndRemoveValue<List<Image>>(result.imagesKey)
                    .firstOrNull()

                if (firstImage != null) {
                    store.dispatch(ImageEditorStore.Action.ImagePickerResult(firstImage))
                }
            }

            resultCode == ResultCode.SUCCESS && result is BaseCustomFormatDialog.Result && requestCode == REQ_CUSTOM_FORMAT_DIALOG -> {
                onCustomFormatDialogResult(result)
            }

            else -> super.onNavigationResult(requestCode, resultCode, result)
        }
    }

    private fun onCustomFormatDialogResult(result: BaseCustomFormatDialog.Result) {
        // A null format dispatches nothing and sends no tracking event.
        result.format?.let {
            store.dispatch(ImageEditorStore.Action.CustomFormatSelected(it))
            tracking.tools.event("editor_customSizeSelected", mapOf("option" to "true"))
        }
    }



    fun customFormatDialog() {
        // The dialog opens only when the store's state has a product. The current custom format is
        // passed along with it.
        val formatProduct = store.currentState.product
        if(formatProduct != null) {
            val customFormat = store.currentState.customFormat
            navigateWithResult(
                NavGraphDirections.actionToConfiguratorCustomFormatDialog(formatProduct, customFormat),
                REQ_CUSTOM_FORMAT_DIALOG
            )
        }
    }

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to the view lifecycle, so it is removed along with the view. It is
        // registered before `setup.run()` is called.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBackClick() }

        setup.run()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The switcher holds the destroyed view's button; the next view builds its own.
        photoboxSwitchIconInstance = null
    }

    companion object {
        /**
         * These codes tell the two kinds of result apart in `onNavigationResult`.
         */
        const val REQ_IMAGE_PICKER = 1
        const val REQ_CUSTOM_FORMAT_DIALOG = 2

        const val KEY_IMAGE_EDITOR_DATA = "KEY_IMAGE_EDITOR_DATA"
    }
}
