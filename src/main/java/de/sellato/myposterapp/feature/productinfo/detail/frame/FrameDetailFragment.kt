/*
 * Shows the detail page of a frame product: a horizontal material picker, long product info, a
 * bottom button that opens the frames overview, and a start action that launches the frame
 * configurator. The user's choices are written into the view model's savedStateHandle: a tapped
 * material goes under "KEY_SELECTED_MATERIAL", and a frame type returned from the overview goes
 * under "KEY_SELECTED_FRAME_TYPE". When the configurator starts, it reads the selected material
 * and the stored frame type to pick a concrete frame, frame type and default mat. If a saved draft
 * exists, the user chooses between resuming it, which opens the configurator directly, and
 * starting fresh, which clears the draft and goes through the image picker first.
 */
package de.sellato.myposterapp.feature.productinfo.detail.frame

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.navigation.NavigationFragmentChild
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.datatransfer.ConfiguratorArgs
import de.sellato.myposterapp.datatransfer.FramesResult
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import de.sellato.myposterapp.feature.productinfo.detail.showDraftDialog
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FrameDetailFragment :
    Hilt_FrameDetailFragment(),
    NavigationFragmentChild {

    /**
     * Checked when start is tapped to decide whether to offer resuming, and cleared before a fresh
     * configuration starts.
     */
    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    /**
     * Its click listener is assigned in setupMaterialRecyclerView, which also attaches it to the
     * option list.
     */
    @Inject
    lateinit var materialAdapter: MaterialAdapter

    private val viewModel: FrameDetailViewModel by viewModels()

    override val screenName: String
        get() = getString(R.string.screen_frame_detail)

    /**
     * Name and description are looked up by tile id and photo-context frame type; if that frame
     * type is null, the string template produces a key ending in "null". The unnamed null
     * arguments fill positional slots this page does not use.
     */
    override val contentBaseState: ProductDetailContentBaseState
        get() = ProductDetailContentBaseState(
            name = translations["productsScreen.${productTile.id}"],
            null,
            price = productTile.priceCurrent,
            null,
            null,
            isXmasProductionTimeGuarantee = initialDataManager.initialData.isXmasProductionTimeGuarantee,
            description = translations["frame.information.${productTile.photoContext?.frameType}"],
            null
        )

    override val hasBadge: Boolean
        get() = productTile.isArSupported()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The AR badge is set up only for tiles that report AR support, matching hasBadge.
        if (productTile.isArSupported()) {
            productDetailFragment?.setupArBadge()
        }

        // The steps run in this order inside a view-lifecycle coroutine, so they are cancelled
        // with the view, and setReady is reached only after every earlier step has finished.
        viewLifecycleOwner.lifecycleScope.launch {
            setupMaterialRecyclerView()
            requireLongInfo()
            setupBottomButton()
            setReady()
        }
    }

    /**
     * Only REQ_FRAMES carrying a FramesResult is handled; other request codes and result types are
     * ignored.
     */
    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
        when (requestCode) {
            REQ_FRAMES -> if (result is FramesResult) {
                handleFrameOverviewResult(result)
            }
        }
    }

    /**
     * The draft lookup runs in a coroutine; when a saved configuration exists, the user is asked
     * instead of losing it silently.
     */
    override fun onStartClicked() {
        viewLifecycleOwner.lifecycleScope.launch {
            val hasDraft = productDraftStorage.hasSavedProductConfiguration()
            if (hasDraft) {
                showDraftDialog()
            } else {
                startConfigurator(resumeDraft = false)
            }
        }
    }

    /**
     * Returns null when the tile has no frame type or the material type has no FRAME_AVAILABILITY
     * entry. Otherwise it takes the first available type that starts with the tile's frame type,
     * then the first product frame whose type starts with that. Each first call throws if nothing
     * matches.
     */
    private fun getFrameForMaterial(material: Material): Frame? {
        val frameType = productTile.photoContext?.frameType ?: return null
        val frameTypes = Frame.FRAME_AVAILABILITY[material.type] ?: return null
        val currentFrameType = frameTypes.first { it.startsWith(frameType) }
        return initialDataManager.initialData.products.frames.first { it.type.startsWith(currentFrameType) }
    }

    /**
     * A null frameTypeType, or one that findFrameType cannot resolve, keeps the previous selection
     * unchanged.
     */
    private fun handleFrameOverviewResult(result: FramesResult) {
        val typeType = result.frameTypeType ?: return
        val frameType = viewModel.initialDataManager.initialData.products.findFrameType(typeType) ?: return

        viewModel.savedStateHandle["KEY_SELECTED_FRAME_TYPE"] = frameType
    }

    /**
     * Rebuilds every item and marks as selected only the one whose type equals the selected
     * material's type.
     */
    private fun renderMaterialRecyclerView() {
        materialAdapter.submitList(
            viewModel.materials.map { material ->
                MaterialAdapter.Item(material, material.type == viewModel.selectedMaterial.type)
            }
        )
    }

    private fun setupBottomButton() {
        val bottomButton = binding.bottomButton
        bottomButton.isVisible = true
        bottomButton.text = translations["configurator.frame.overview"]
        bottomButton.setOnClickListener { startFrameOverview() }
    }

    private suspend fun setupMaterialRecyclerView() {
        val binding = requireProductOption()
        binding.productOptionTitle.text = translations["configurator.material"]

        renderMaterialRecyclerView()

        // The position is bounds-checked with getOrNull. The list is re-rendered even for an
        // invalid position, which only redraws the current selection.
        materialAdapter.itemClickListener = { position ->
            val material = viewModel.materials.getOrNull(position)
            if (material != null) {
                viewModel.savedStateHandle["KEY_SELECTED_MATERIAL"] = material
            }
            renderMaterialRecyclerView()
        }

        val productOptionRecyclerView = binding.productOptionRecyclerView
        productOptionRecyclerView.isVisible = true
        productOptionRecyclerView.layoutManager =
            LinearLayoutManager(productOptionRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        productOptionRecyclerView.adapter = materialAdapter
        // The same spacing dimension is used between items and, through EndSpacingDecoration with
        // BOTH, at the list's ends.
        productOptionRecyclerView.addItemDecoration(
            ItemSpacingDecoration(productOptionRecyclerView.resources.getDimensionPixelOffset(R.dimen.spacing_selector_item), 0)
        )
        productOptionRecyclerView.addItemDecoration(
            EndSpacingDecoration(
                productOptionRecyclerView.resources.getDimensionPixelOffset(R.dimen.spacing_selector_item),
                0,
                EndSpacingDecoration.Position.BOTH,
                1
            )
        )
        // Disabling the animator stops change animations when the whole list is resubmitted on
        // every tap.
        productOptionRecyclerView.itemAnimator = null
        productOptionRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Adapts the shared dialog helper: resume keeps the draft, and new starts over by clearing it.
     */
    private fun showDraftDialog() {
        showDraftDialog(
            context = requireContext(),
            translations = translations,
            tracking = tracking,
            onResumeClick = { startConfigurator(resumeDraft = true) },
            onNewClick = { startConfigurator(resumeDraft = false) },
        )
    }

    /**
     * Returns without navigating or tracking when no frame can be found for the selected material.
     */
    private fun startConfigurator(resumeDraft: Boolean) {
        val material = viewModel.selectedMaterial
        val frame = getFrameForMaterial(material) ?: return

        // The two substrings are removed from the stored type, and the first frame type containing
        // the remainder is chosen. When nothing is stored or nothing matches, the frame's first
        // frame type is used.
        val userSelectedFrameType = viewModel.savedStateHandle.get<FrameType>("KEY_SELECTED_FRAME_TYPE")
            ?.type
            ?.replace("schattenfuge-leinwand", "")
            ?.replace("schattenfuge-platte", "")
        val frameType = if (userSelectedFrameType != null) {
            frame.frameTypes.firstOrNull { it.type.contains(userSelectedFrameType) }
        } else {
            null
        } ?: frame.frameTypes.first()

        // The default mat is the frame's mat whose type equals the product default. Its size is
        // matched after integer conversion, and -1 is passed when there is no default mat or no
        // matching size.
        val defaults = initialDataManager.initialData.products.defaults
        val defaultMat = frame.mats.firstOrNull { it.type == defaults.matType }
        val matSize = defaultMat
            ?.sizes
            ?.firstOrNull { it.toInt() == defaults.matSize }
            ?.toInt() ?: -1

        // Resuming goes straight to the configurator with the preselection. Starting fresh must
        // clear the stored draft before opening the image picker in configurator mode.
        if (resumeDraft) {
            productDetailFragment?.navigate(
                R.id.configuratorFragment,
                ConfiguratorFragmentArgs(
                    preSelectedMaterialType = material.type,
                    preSelectedFrameTypeType = frameType.type,
                    preSelectedMatType = defaultMat?.type,
                    preSelectedMatSize = matSize,
                ).toBundle(),
                defaultNavOptions(),
            )
        } else {
            // Uses the fragment's scope rather than the view's, and clear() completes before
            // navigate is called.
            lifecycleScope.launch {
                productDraftStorage.clear()

                productDetailFragment?.navigate(
                    NavGraphDirections.actionToImagePickerFragment(
                        data = ImagePickerArgsData(
                            mode = ImagePickerMode.Configurator(
                                parameters = ConfiguratorArgs(
                                    preSelectedMaterialType = material.type,
                                    preSelectedFrameTypeType = frameType.type,
                                    preSelectedMatType = defaultMat?.type,
                                    preSelectedMatSize = matSize,
                                )
                            ),
                            false,
                            1,
                            initialDataManager.initialData.getColorForProductTile { tile ->
                                tile.isFrameCategory()
                            },
                        ),
                    ),
                )
            }
        }

        // Tracked on both paths as soon as navigation is requested; on the fresh path the launched
        // navigation may not have happened yet.
        tracking.tools.event("start_frame_config", mapOf("entrance_point" to "cta_frame"))
    }

    /**
     * Opens the overview filtered to the selected material, its first option and its frame type,
     * with no preselected frame type. It passes negative infinity as strictAspectRatio. first()
     * throws if the material has no options. Nothing navigates unless the parent is a
     * NavigationFragment, yet the event below is still tracked.
     */
    private fun startFrameOverview() {
        val material = viewModel.selectedMaterial

        (parentFragment as? NavigationFragment)?.navigateWithResult(
            directions = NavGraphDirections.actionToFramesOverviewFragment(
                selectedMaterialType = material.type,
                selectedOptionType = material.options.first().type,
                selectedFrameTypeType = null,
                frameFilterType = getFrameForMaterial(material)?.type,
                strictAspectRatio = Float.NEGATIVE_INFINITY,
            ),
            requestCode = REQ_FRAMES,
            transitionStyle = TransitionStyle.UPWARD,
        )
        tracking.tools.event("detail_allFrames", null)
    }

    companion object {
        /**
         * Identifies the frames-overview request so onNavigationResult can route its FramesResult.
         */
        const val REQ_FRAMES = 0x01
    }
}
