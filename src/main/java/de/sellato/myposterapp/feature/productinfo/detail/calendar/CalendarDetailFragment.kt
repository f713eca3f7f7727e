/*
 * Shows the detail screen for calendar products and starts the calendar configurator flow from it.
 * Screen setup is handed to a module that is built lazily from an injected factory and given this
 * fragment and the view-model store. The store holds the current selections, which are the
 * calendar, the design group, the mounting, the paper and the refinement. Mounting and paper info
 * dialogs are opened through the product detail fragment with request codes. Their results are
 * registered in onCreate on the parent NavigationFragment and turned into store actions. Pressing
 * start checks draft storage and then offers to resume a draft or opens the image picker for a new
 * calendar.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.feature.productinfodialog.ProductInfoDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.productinfo.detail.showDraftDialog
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CalendarDetailFragment : Hilt_CalendarDetailFragment() {
    /**
     * Scoped to this fragment, so the module built below and this fragment's own callbacks
     * dispatch to the same store instance.
     */
    private val store: CalendarDetailStore by viewModels()
    /**
     * Every read goes through calendarDetailModule, so the first read builds the module and needs
     * the injected factory to be set already.
     */
    private val setup get() = calendarDetailModule.calendarDetailFragmentSetup
    /**
     * Built once per fragment instance, not once per view, because lazy caches the result for the
     * fragment's whole life.
     */
    private val calendarDetailModule: CalendarDetailModule by lazy {
        calendarDetailModuleFactory.create(
            fragment = this,
            store = store
        )
    }

    @Inject
    lateinit var calendarDetailModuleFactory: CalendarDetailModuleFactory

    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    override val screenName: String get() = getString(R.string.screen_calendar_detail)
    override val hasBottomSheet = true
    /**
     * Read from Remote Config on every access and not cached here, so it follows whatever values
     * are active at that moment.
     */
    override val hasBadge get() = Firebase.remoteConfig.getBoolean("enable_calendar_startdate")
    override val galleryAdapter by lazy { CalendarDetailGalleryAdapter() }
    override val galleryImageNames = null

    /**
     * Reading this before the first onViewCreated throws, because it is only assigned there.
     */
    lateinit var backPressedCallback: OnBackPressedCallback
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both handlers need a parent fragment here. If the parent is not a NavigationFragment,
        // the cast throws and the fragment fails to be created.
        registerForMountingInfoDialogResult()
        registerForPaperInfoDialogResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to the view lifecycle and is enabled when added. While the view
        // exists, a back press dispatches BottomSheetDismissed instead of using the default back
        // handling, unless other code turns the callback off through the exposed property.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackClick()
        }
        // Runs after the back callback is registered, so the setup code can already use
        // backPressedCallback.
        setup.run()
    }

    override fun onStartClicked() {
        // The draft check runs in the view's coroutine scope. If the view is destroyed before it
        // finishes, no dialog is shown and no navigation happens.
        viewLifecycleOwner.lifecycleScope.launch {
            val hasSavedConfiguration = productDraftStorage.hasSavedCalendarConfiguration()
            when {
                hasSavedConfiguration -> showDraftDialog()
                else -> startConfigurator(openDraft = false)
            }
        }
    }

    /**
     * The request code decides which of the two registered handlers gets the dialog's result.
     */
    fun startMountingInfoDialog(items: List<ProductInfoDialogArgsData.Item>, selectedIndex: Int) {
        startProductInfoDialog(items, selectedIndex, REQ_MOUNTING_INFO_DIALOG)
    }

    fun startPaperInfoDialog(items: List<ProductInfoDialogArgsData.Item>, selectedIndex: Int) {
        startProductInfoDialog(items, selectedIndex, REQ_PAPER_INFO_DIALOG)
    }

    private fun onBackClick() {
        store.dispatch(CalendarDetailStore.Action.BottomSheetDismissed)
    }

    private fun registerForMountingInfoDialogResult() {
        (requireParentFragment() as NavigationFragment).registerForNavigationResult(
            lifecycleOwner = this,
            requestCode = REQ_MOUNTING_INFO_DIALOG
        ) { resultCode, data ->
            if (resultCode != ResultCode.SUCCESS || data !is ProductInfoDialog.Result) return@registerForNavigationResult
            // Any result that is not SUCCESS, or that carries no ProductInfoDialog.Result, is
            // dropped, so the current mounting stays as it was.
            store.dispatch(CalendarDetailStore.Action.MountingSelected(data.selectedIndex))
        }
    }

    private fun registerForPaperInfoDialogResult() {
        (requireParentFragment() as NavigationFragment).registerForNavigationResult(
            lifecycleOwner = this,
            requestCode = REQ_PAPER_INFO_DIALOG
        ) { resultCode, data ->
            if (resultCode != ResultCode.SUCCESS || data !is ProductInfoDialog.Result) return@registerForNavigationResult
            // Same filter as the mounting handler, so only a successful result with a
            // ProductInfoDialog.Result changes the paper.
            store.dispatch(CalendarDetailStore.Action.PaperSelected(data.selectedIndex))
        }
    }

    private fun showDraftDialog() {
        // Both buttons lead to startConfigurator. Resume continues the saved draft, and new clears
        // it and opens the image picker.
        showDraftDialog(
            context = requireContext(),
            translations = translations,
            tracking = tracking,
            onResumeClick = { startConfigurator(openDraft = true) },
            onNewClick = { startConfigurator(openDraft = false) }
        )
    }

    // openDraft continues the saved draft in the configurator; otherwise the draft is
    // cleared and the image picker is opened for a new calendar.
    fun startConfigurator(openDraft: Boolean) {
        // Returns without navigating or tracking when no calendar or design group is selected yet,
        // or when no design in the selected group has the selected calendar's id.
        val selectedCalendar = store.currentState.calendar ?: return
        val selectedDesignGroup = store.currentState.designGroup ?: return
        // If several designs share the calendar's id, the first one wins. For example, designs
        // [A(calendarId 5), B(calendarId 5)] with calendar 5 selected gives A.
        val selectedDesign = selectedDesignGroup.designs.firstOrNull {
            it.calendarId == selectedCalendar.id
        } ?: return

        when {
            !openDraft -> {
                // The draft is cleared before any navigation. This runs even when
                // productDetailFragment turns out to be null, in which case the draft is gone but
                // nothing opens.
                lifecycleScope.launch {
                    productDraftStorage.clearCalendar()
                    productDetailFragment?.let { detailFragment ->
                        val data = ImagePickerMode.Calendar(
                            designId = selectedDesign.id,
                            mounting = store.currentState.selectedMounting,
                            paper = store.currentState.selectedPaper,
                            refinement = store.currentState.selectedRefinement,
                            defaultRefinementType = selectedDesignGroup.refinementType
                                ?: RefinementType.GOLD
                        )
                        // The picker's color comes from the product tile whose category check
                        // marks it as a calendar.
                        val themeColor = initialDataManager.initialData.getColorForProductTile {
                            it.isCalendarCategory()
                        }
                        // Both limits come from integer resources, so changing the allowed number
                        // of start images is a resource edit, not a code edit.
                        val maximum = requireContext().getInt(R.integer.calendar_configurator_max_start_images)
                        val minimum = requireContext().getInt(R.integer.calendar_configurator_min_start_images)
                        detailFragment.navigate(
                            NavGraphDirections.actionToImagePickerFragment(
                                data = ImagePickerArgsData(
                                    mode = data,
                                    returnResult = false,
                                    maxNumImages = maximum,
                                    minNumImages = minimum,
                                    color = themeColor
                                )
                            )
                        )
                    }
                }

                // This event is sent right away, before the coroutine above has cleared the draft
                // or navigated, and it is sent even if navigation never happens.
                tracking.tools.event(
                    "start_calendar_config",
                    mapOf("entrance_point" to "cta_material")
                )
            }
            else -> {
                // The draft is not cleared on this path. The configurator gets
                // loadDraftWithNewDesign set to true, so it loads the saved draft together with
                // the design chosen here. If productDetailFragment is null, nothing opens, but the
                // event below is still sent.
                productDetailFragment?.navigate(
                    destinationId = R.id.calendarConfiguratorFragment,
                    arguments = CalendarConfiguratorFragmentArgs(
                        designId = selectedDesign.id,
                        mounting = store.currentState.selectedMounting,
                        paper = store.currentState.selectedPaper,
                        refinement = store.currentState.selectedRefinement,
                        defaultRefinementType = selectedDesignGroup.refinementType
                            ?: RefinementType.GOLD,
                        loadDraftWithNewDesign = true
                    ).toBundle(),
                    options = defaultNavOptions()
                )

                tracking.tools.event(
                    "start_calendar_config",
                    mapOf("entrance_point" to "calendarDraft")
                )
            }
        }
    }

    private fun startProductInfoDialog(
        items: List<ProductInfoDialogArgsData.Item>,
        selectedIndex: Int,
        requestCode: Int
    ) {
        // Without a product detail fragment no dialog opens, so neither result handler runs.
        productDetailFragment?.apply {
            navigateWithResult(
                directions = NavGraphDirections.actionToProductInfoDialog(
                    data = ProductInfoDialogArgsData(
                        selectedIndex = selectedIndex,
                        items = items
                    )
                ),
                requestCode = requestCode
            )
        }
    }

    companion object {
        /**
         * The two codes must differ, because each registered handler matches results only by its
         * own code.
         */
        const val REQ_MOUNTING_INFO_DIALOG = 1
        const val REQ_PAPER_INFO_DIALOG = 2
    }
}
