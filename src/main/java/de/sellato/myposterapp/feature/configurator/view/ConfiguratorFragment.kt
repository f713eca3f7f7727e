/*
 * Hosts the poster configurator screen. It lazily builds one module from the injected factory, and
 * the router, event handler, store and setup all come from that module. onViewCreated creates the
 * preview adapter and both sheet behaviors, registers the back handler and then runs the setup.
 * Results from other screens and from the AR activity become store actions that go through the
 * event handler's price interactor. On pause and on leaving, the current product is saved as a
 * draft whenever shouldPersistDraft allows it.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.ArConfiguratorActivity
import de.sellato.myposterapp.core.ar.ArConfiguratorActivityArgs
import de.sellato.myposterapp.core.ar.ArConfiguratorResult
import de.sellato.myposterapp.core.common.util.functions.postToMain
import de.sellato.myposterapp.core.common.util.functions.toast
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.feature.customformatdialog.BaseCustomFormatDialog
import de.sellato.myposterapp.core.feature.productinfodialog.ProductInfoDialog
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.ui.util.animation.ConfigurableDragBottomSheetBehavior
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.datatransfer.FramesResult
import de.sellato.myposterapp.datatransfer.collage.CollageRenderingResult
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorResult
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import de.sellato.myposterapp.feature.configurator.ConfiguratorModule
import de.sellato.myposterapp.feature.configurator.ConfiguratorModuleFactory
import de.sellato.myposterapp.feature.configurator.adapters.FramePreviewAdapter
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorBottomSheetBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorFragmentBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorMainBinding
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorSelectorBottomSheetBinding
import de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore

import javax.inject.Inject

import kotlinx.coroutines.launch

class ConfiguratorFragment : Hilt_ConfiguratorFragment<ConfiguratorFragmentBinding>() {
    @Inject
    lateinit var moduleFactory: ConfiguratorModuleFactory

    /**
     * Built on first access, so moduleFactory must be injected before then. Router, eventHandler,
     * store and setup are getters over this one instance, so they all share the same module.
     */
    private val module: ConfiguratorModule by lazy { moduleFactory.create(this) }
    private val router: ConfiguratorRouter
        get() = module.configuratorRouter
    private val eventHandler: ConfiguratorEventHandler
        get() = module.configuratorEventHandler

    val args: ConfiguratorFragmentArgs by navArgs()

    /**
     * The predicate picks frame-category colors when a frame type was preselected or frame-only
     * mode is on, and material colors otherwise.
     */
    val color: Int by lazy {
        initialDataManager.initialData.getColorForProductTile { color ->
            if (args.preSelectedFrameTypeType != null || args.frameOnlyMode) color.isFrameCategory() else color.isMaterial()
        }
    }

    lateinit var bodyBinding: ConfiguratorMainBinding
    lateinit var bottomSheetBinding: ConfiguratorBottomSheetBinding
    lateinit var selectorBottomSheetBinding: ConfiguratorSelectorBottomSheetBinding

    lateinit var framePreviewAdapter: FramePreviewAdapter
        private set

    /**
     * Nullable because it is set in onViewCreated and cleared in onDestroyView. Code that runs
     * between views has to handle null.
     */
    var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
        private set

    var selectorBottomSheetBehavior: ConfigurableDragBottomSheetBehavior<LinearLayout>? = null
        private set

    private val store: ConfiguratorStore
        get() = module.configuratorStore

    private val setup: ConfiguratorFragmentSetup
        get() = module.configuratorSetup

    @Inject
    lateinit var imagePaths: ImagePaths

    @Inject
    lateinit var imageStorage: ImageStorage

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    @Inject
    lateinit var netUtils: NetUtils

    @Inject
    lateinit var orderManager: OrderManager

    override val screenName: String
        get() = getString(R.string.screen_wall_art_designer)

    override val showBottomNavigation: Boolean
        get() = false

    /**
     * If the fragment has no context, the update is dropped. The second callback argument is
     * ignored. bodyBinding must already be set when a callback arrives.
     */
    val internetConnectionListener by lazy {
        NetUtils.InternetConnectionListener { connected, _ ->
            context?.postToMain {
                bodyBinding.offlineHint.isVisible = !connected
            }
        }
    }

    /**
     * Registered as a property initializer, because AndroidX requires registerForActivityResult to
     * be called before the fragment is created.
     */
    val arConfiguratorLauncher = registerForArConfiguratorActivityResult()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = ConfiguratorFragmentBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the behaviors with the view so they are not kept past its lifetime. onViewCreated
        // creates new ones.
        bottomSheetBehavior = null
        selectorBottomSheetBehavior = null
    }

    override fun onHomePressed(): Boolean {
        exit()
        // Returns true so the home press counts as handled after exit starts.
        return true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        framePreviewAdapter = FramePreviewAdapter(this)

        // The adapter and both behaviors exist before setup.run is called at the end of this
        // method.
        bottomSheetBehavior = BottomSheetBehavior()
        selectorBottomSheetBehavior = ConfigurableDragBottomSheetBehavior()

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackClick()
        }

        setup.run()
    }

    override fun onNavigationResult(
        requestCode: Int,
        resultCode: ResultCode,
        result: Any?,
    ) {
        super.onNavigationResult(requestCode, resultCode, result)
        // Cancelled or empty results change nothing.
        if (resultCode != ResultCode.SUCCESS || result == null) {
            return
        }

        when {
            // Each branch needs both the matching request code and the matching result type; any
            // other pair is ignored.
            requestCode == 1 && result is ImagePickerResult -> {
                val handler = eventHandler.result
                // The picked images come out of the transfer holder under the result's key and are
                // removed from it. Only the first is used, and first() throws on an empty list.
                val image = handler.dataTransferHolder.requireAndRemoveValue<List<Image>>(result.imagesKey).first()
                handler.priceInteractor.handlePriceChangingAction(ConfiguratorStore.Action.ImagePickerResult(image))
            }
            requestCode == 4 && result is ImageEditorResult -> {
                val handler = eventHandler.result
                val action = ConfiguratorStore.Action.ImageEditorResult(
                    dataTransferHolder.requireAndRemoveValue(result.itemsKey),
                    result,
                )
                handler.priceInteractor.handlePriceChangingAction(action)
            }
            // Matched by type only. Code 5 selects an option, code 6 a frame type, and any other
            // code does nothing.
            result is ProductInfoDialog.Result -> {
                when (requestCode) {
                    5 -> eventHandler.result.priceInteractor.handlePriceChangingAction(
                        ConfiguratorStore.Action.OptionSelected(result.selectedIndex),
                    )
                    6 -> eventHandler.result.priceInteractor.handlePriceChangingAction(
                        ConfiguratorStore.Action.FrameTypeSelected(result.selectedIndex),
                    )
                }
            }
            requestCode == 3 && result is FramesResult -> {
                val handler = eventHandler.result
                // A null frame type type, or one not found among the products, sends the action
                // with a null frame type.
                val frameType: FrameType? = result.frameTypeType?.let {
                    handler.initialDataManager.initialData.products.findFrameType(it)
                }
                handler.priceInteractor.handlePriceChangingAction(ConfiguratorStore.Action.FramesResult(frameType))
            }
            requestCode == 2 && result is CollageRenderingResult -> {
                eventHandler.result.priceInteractor.handlePriceChangingAction(
                    ConfiguratorStore.Action.CollageResult(result.image),
                )
            }
            requestCode == 7 && result is BaseCustomFormatDialog.Result -> {
                val handler = eventHandler.result
                val format = result.format
                // A null format sends no action and logs no tracking event.
                if (format != null) {
                    handler.priceInteractor.handlePriceChangingAction(
                        ConfiguratorStore.Action.CustomFormatDialogResult(format),
                    )
                    handler.tracking.tools.event(
                        "configurator_customSizeSelected",
                        mapOf("option" to "true"),
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Skipped while the fragment is being removed. exit saves the draft itself before popping.
        if (!isRemoving) {
            lifecycleScope.launch {
                if (shouldPersistDraft()) {
                    persistDraft()
                }
            }
        }
    }

    private fun registerForArConfiguratorActivityResult(): ActivityResultLauncher<ArConfiguratorActivityArgs> {
        fun handleArConfiguratorResult(result: ArConfiguratorResult) {
            eventHandler.result.priceInteractor.handlePriceChangingAction(
                ConfiguratorStore.Action.ArConfiguratorResult(result),
            )
        }

        // The contract passes the arguments and the result as parcelable extras, each keyed by its
        // own class name.
        return registerForActivityResult(object : ActivityResultContract<ArConfiguratorActivityArgs, ArConfiguratorResult?>() {
            override fun createIntent(
                context: Context,
                input: ArConfiguratorActivityArgs,
            ) = Intent(context, ArConfiguratorActivity::class.java).apply {
                putExtra(input.javaClass.name, input)
            }

            override fun parseResult(
                resultCode: Int,
                intent: Intent?,
            ): ArConfiguratorResult? {
                // A missing intent gives null, so the callback does nothing. An intent without the
                // result extra throws IllegalStateException. The result code is never checked.
                intent ?: return null
                return IntentCompat.getParcelableExtra(
                    intent,
                    ArConfiguratorResult::class.java.name,
                    ArConfiguratorResult::class.java,
                ) ?: error("Args must be set on intent.")
            }
        }) { result: ArConfiguratorResult? ->
            result?.let(::handleArConfiguratorResult)
        }
    }

    /**
     * All five conditions must hold. For example, a product whose id is already in the order, or
     * whose photo image is not stored yet, is not saved.
     */
    suspend fun shouldPersistDraft(): Boolean {
        val state = store.currentState
        val photo = state.product.photo

        return !state.frameOnlyMode &&
            !state.editMode &&
            !orderManager.order.products.any { it.id == state.product.id } &&
            photo != null &&
            imageStorage.isImagePersisted(photo.image)
    }

    suspend fun persistDraft() {
        productDraftStorage.persistProductConfiguration(store.currentState.product.toProduct(false))
    }

    /**
     * Does nothing before the fragment is added. It looks only at FramePreviewFragment children
     * and reads the frame type each one was created with from its arguments.
     */
    fun toggleNotActiveFrameViewPagerPages(visible: Boolean) {
        if (!isAdded) return

        val fragmentManager = childFragmentManager
        for (fragment in fragmentManager.fragments) {
            if (fragment is FramePreviewFragment) {
                val arguments: FramePreviewArgs? = fragment.arguments?.let {
                    BundleCompat.getParcelable(it, FramePreviewArgs::class.java.name, FramePreviewArgs::class.java)
                }

                // If both the selected frame type and the page's arguments lack a type, the two
                // nulls compare equal and the page stays visible.
                val fragmentFrameTypeType = arguments?.frameTypeType
                // Shows all pages, or only the page of the currently selected frame type
                fragment.view?.isVisible =
                    visible || store.currentState.product.frameType?.type == fragmentFrameTypeType
            }
        }
    }

    fun exit() {
        val state = store.currentState
        // Edit mode returns a false result without saving a draft.
        if (state.editMode) {
            router.returnResult(false)
        } else {
            // Popping comes after the draft is saved, because both run in order in the same
            // coroutine.
            lifecycleScope.launch {
                if (shouldPersistDraft()) {
                    persistDraft()
                }
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Checks in priority order: collapse an expanded sheet, then close the selector mode, then
     * return from edit mode, and otherwise exit. Each press does only one of these.
     */
    private fun onBackClick(): Unit = with(eventHandler) {
        val state = store.currentState

        if (fragment.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (state.selectorBottomSheetMode != null) {
            store.dispatch(ConfiguratorStore.Action.BackButtonClicked)
        } else if (state.editMode) {
            router.returnResult(false)
        } else {
            fragment.exit()
        }
    }

    fun showImageLoadingErrorToast() {
        // Shown with the long duration, using the translated message for an invalid upload.
        toast(
            Toast.LENGTH_LONG,
            requireContext(),
            translations.get("error.upload.invalid"),
        )
    }
}
