/*
 * Shows the detail page for a photowall product: a horizontal size picker, an optional material
 * picker, an info section that lays frame types out in a two-column table, and a start action.
 * onViewCreated runs the setup steps in a fixed order on the view's lifecycle scope, then
 * subscribes a state consumer to the store's state so later updates render into the configured
 * views. Clicks in either picker call into the store, which reads its current state at click time.
 * Starting checks the draft storage and either offers to resume a saved configuration or clears it
 * and opens the image picker.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photowall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.launch
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.datatransfer.PhotowallFragmentArgsData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallFragmentArgs
import de.sellato.myposterapp.feature.productinfo.detail.frame.MaterialAdapter
import de.sellato.myposterapp.feature.productinfo.detail.showDraftDialog
import de.sellato.myposterapp.order.model.Product

@AndroidEntryPoint
class PhotowallDetailFragment : Hilt_PhotowallDetailFragment() {

    /**
     * View model scoped to this fragment; its currentState is read synchronously by the setup
     * steps, the click handlers and the start flow.
     */
    private val store: PhotowallDetailStore by viewModels()

    @Inject
    lateinit var sizeAdapter: PhotowallSizeAdapter

    @Inject
    lateinit var materialAdapter: MaterialAdapter

    @Inject
    lateinit var netUtils: NetUtils

    @Inject
    lateinit var imagePaths: ImagePaths

    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    /**
     * Lazy, so productTile and the injected adapters are first read inside onViewCreated, after
     * injection has finished.
     */
    private val photowallDetailStateConsumer by lazy {
        PhotowallDetailStateConsumer(this, productTile, sizeAdapter, materialAdapter)
    }

    private val initialData: InitialData by lazy {
        initialDataManager.initialData
    }

    override val screenName: String
        get() = getString(R.string.screen_photowall_detail)

    override val hasBadge: Boolean = true

    override val hasBottomSheet: Boolean = true

    override val galleryImageNames: List<String>? = null

    /**
     * Builds one cell of the frame-type table. Left cells get a right padding of R.dimen.two so
     * the columns stay apart. Every row except the last gets a bottom padding of R.dimen.half, so
     * the table's final row keeps the layout's own bottom padding.
     */
    private fun inflateBulletPoint(
        parentView: ViewGroup,
        frameType: FrameType,
        isLeft: Boolean,
        isBottom: Boolean
    ): TextView {
        // attachToRoot is false: the parent only supplies layout params, and the caller adds the
        // view to its TableRow.
        return (layoutInflater.inflate(
            R.layout.product_detail_bullet_point,
            parentView,
            false
        ) as TextView).also { bulletPointView ->
            bulletPointView.text = translations.name(frameType)

            if (isLeft) {
                bulletPointView.setPadding(
                    bulletPointView.paddingLeft,
                    bulletPointView.paddingTop,
                    bulletPointView.context.getDimen(R.dimen.two),
                    bulletPointView.paddingBottom
                )
            }

            if (!isBottom) {
                bulletPointView.setPadding(
                    bulletPointView.paddingLeft,
                    bulletPointView.paddingTop,
                    bulletPointView.paddingRight,
                    bulletPointView.context.getDimen(R.dimen.half)
                )
            }
        }
    }

    private suspend fun setupInfo() {
        val binding = requirePhotowallInfo()
        val selectedPhotowalls =
            store.currentState.selectedPhotowalls
        // Needs at least one selected photowall, because first() throws on an empty list. The
        // frame section shows only when that photowall's frameType is non-null and non-empty.
        val hasFrames = selectedPhotowalls.first().frameType?.isNotEmpty() ?: false

        binding.photowallGeneralInfoHeadline.text =
            translations.get("photowall.information.headline")

        binding.photowallGeneralInfoText.text =
            translations.get("material.information.photowall")

        binding.photowallFrameInfoGroup.isVisible = hasFrames

        binding.photowallFrameInfoHeadline.text =
            translations.get("photowall.material.headline")

        val moreText = translations.get("common.moreDetails")
        binding.photowallFrameInfoButton.text = moreText
        binding.photowallFrameInfoText.text =
            translations.get("photowall.material.text")

        binding.photowallFrameInfoButton.setOnClickListener {
            showFrameInfoDialog()
        }

        val frameTypes = store.currentState.frameTypes
        // Rounds up so an odd count still gets a row for its last item. For example, 5 frame types
        // give ceil(2.5) = 3 rows.
        val rowCount = ceil(frameTypes.size / 2f).toInt()

        // two columns: the first half of the frame types on the left, the rest on the right
        repeat(rowCount) { index ->
            val left = frameTypes[index]
            // With 5 types and 3 rows, the left cells take indices 0, 1 and 2, and the right cells
            // take 3 and 4. On the third row getOrNull(5) is null, so that row holds only a left
            // cell.
            val right = frameTypes.getOrNull(index + rowCount)
            // Marks the last row so its cells skip the extra bottom padding.
            val isBottom = index == rowCount - 1

            with(binding.photowallFrameTypeTable) {
                // Rows are appended to the table, not replaced, so this runs once per view.
                TableRow(context).apply {
                    addView(inflateBulletPoint(this, left, true, isBottom))
                    right?.let {
                        addView(inflateBulletPoint(this, it, false, isBottom))
                    }
                }.also(::addView)
            }
        }
    }

    private suspend fun setupMaterialRecyclerView() {
        with(requireProductOption()) {
            rootView.setPadding(
                rootView.paddingLeft,
                rootView.context.getDimen(R.dimen.two),
                rootView.paddingRight,
                rootView.paddingBottom
            )
            productOptionTitle.text = translations.get("configurator.material")
            // The click position indexes into the store's materials list at click time, so the
            // adapter must list materials in the same order as that list.
            materialAdapter.itemClickListener = { store.onMaterialSelected(store.currentState.materials[it], productTile) }

            with(productOptionRecyclerView) {
                isInvisible = false
                layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                adapter = materialAdapter
                // Decorations accumulate with each call, which is another reason the setup runs
                // only once per created view.
                addItemDecoration(
                    ItemSpacingDecoration(
                        resources.getDimensionPixelOffset(R.dimen.spacing_selector_item),
                        0
                    )
                )
                addItemDecoration(
                    EndSpacingDecoration(
                        resources.getDimensionPixelOffset(R.dimen.spacing_selector_item),
                        0,
                        EndSpacingDecoration.Position.BOTH,
                        1
                    )
                )
                // Disables item animations, so selection changes rebind without animating.
                itemAnimator = null
                // Keeps the horizontal list out of the parent's nested scrolling.
                isNestedScrollingEnabled = false
            }

            // The divider is hidden because this option block has a custom top padding.
            productOptionDivider.isGone = true
        }
    }

    private suspend fun setupSizeRecyclerView() {
        with(requirePhotowallSize()) {
            sizeHeadline.text = translations.get("photowall.size.headline")
            // setup adapter
            sizeAdapter.itemClickListener = store::onSizeSelected

            // setup view
            with(sizeRecyclerView) {
                isInvisible = false
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = sizeAdapter
                addItemDecoration(
                    ItemSpacingDecoration(
                        resources.getDimensionPixelOffset(R.dimen.spacing_selector_item),
                        0
                    )
                )
                addItemDecoration(
                    EndSpacingDecoration(
                        resources.getDimensionPixelOffset(R.dimen.spacing_selector_item),
                        0,
                        EndSpacingDecoration.Position.BOTH,
                        1
                    )
                )
                itemAnimator = null
                isNestedScrollingEnabled = false
            }
        }
    }

    /**
     * Builds one dialog page per frame type. Production time and express availability are computed
     * against the first option of the first material from the initial data, not against the user's
     * selection.
     */
    private fun showFrameInfoDialog() {
        val state = store.currentState
        // Throws if the initial data has no materials or the first material has no options.
        val material = initialData.products.materials.first().options.first()

        val infoItems = state.frameTypes.map { fT ->
            ProductInfoDialogArgsData.Item(
                title = translations.name(fT),
                description = translations.get("option.information." + fT.type),
                imageUrl = imagePaths.productInfoMaxSize(fT.type),
                shippingInfo = ProductInfoDialogArgsData.ShippingInfo(
                    productionTime = Product.calculateProductionTime(material, fT),
                    isExpressShippingAvailable = Product.isExpressAvailable(material, fT),
                    isXmasProductionTimeGuarantee = initialDataManager.initialData.isXmasProductionTimeGuarantee
                )
            )
        }

        // indexOfFirst returns -1 when no frame type is selected or no type matches. For example,
        // with types [A, B, C] and B selected, the dialog opens at index 1.
        val selectedIndex =
            state.frameTypes.indexOfFirst { it.type == state.selectedFrameType?.type }

        // When productDetailFragment is null, nothing is shown.
        productDetailFragment?.navigate(
            NavGraphDirections.actionToProductInfoDialog(
                ProductInfoDialogArgsData(
                    selectedIndex,
                    infoItems
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        productDetailFragment?.setupArBadge()
        // Bound to the view lifecycle, so the setup is cancelled if the view is destroyed mid-way.
        // The order matters: views are configured first, then setReady runs, and only then does
        // the consumer start rendering state into them.
        viewLifecycleOwner.lifecycleScope.launch {
            requireShortInfo()
            setupSizeRecyclerView()

            // see if we need to show frames as well, in case the user didn't select one yet
            productTile.photowallContext?.frameType?.also {
                // we have a frame already, so don't need to show here
            } ?: run {
                // we don't have a frame type context yet, so lets show the list
                setupMaterialRecyclerView()
            }

            setupInfo()

            setReady()

            photowallDetailStateConsumer.subscribeTo(viewLifecycleOwner, store.state)
        }
    }

    /**
     * The draft lookup suspends, so it runs in a coroutine before choosing between the draft
     * dialog and a fresh start.
     */
    override fun onStartClicked() {
        // check if we have any drafts
        viewLifecycleOwner.lifecycleScope.launch {
            if (productDraftStorage.hasSavedPhotowallConfiguration()) {
                showDraftDialog()
            } else {
                startConfigurator(false)
            }
        }
    }

    /**
     * Both dialog buttons funnel into startConfigurator; only the draft flag differs.
     */
    private fun showDraftDialog() {
        showDraftDialog(
            context = requireContext(),
            translations = translations,
            tracking = tracking,
            onResumeClick = { startConfigurator(true) },
            onNewClick = { startConfigurator(false) }
        )
    }

    private fun startConfigurator(isDraftMode: Boolean) {
        val selectedSize = store.currentState.selectedSize
        // Picks the selected photowall whose size equals the chosen size. If none matches, the
        // block below is skipped, so no navigation and no tracking happen.
        val selectedPhotowall = store.state.value.selectedPhotowalls
            .firstOrNull { it.size == selectedSize }
        selectedPhotowall?.let { photowall ->
            if (isDraftMode) {
                productDetailFragment?.navigate(
                    destinationId = R.id.photowallFragment,
                    arguments = PhotowallFragmentArgs(
                        PhotowallFragmentArgsData(
                            type = photowall.type,
                            size = selectedSize,
                            materialType = photowall.materialType,
                            frameType = photowall.frameType
                        ),

                        ).toBundle(),
                    options = defaultNavOptions()
                )
                tracking.tools.event(
                    "start_photowall_config",
                    mapOf("entrance_point" to "draft")
                )
            } else {
                // Clearing happens before navigation inside the coroutine, so starting anew
                // discards the saved configuration first. The photowall's element count and a tile
                // color go along to the image picker.
                lifecycleScope.launch {
                    productDraftStorage.clear()
                    productDetailFragment?.navigate(
                        NavGraphDirections.actionToImagePickerFragment(
                            ImagePickerArgsData(
                                ImagePickerMode.Photowall(
                                    type = photowall.type,
                                    size = selectedSize,
                                    materialType = photowall.materialType,
                                    frameType = photowall.frameType
                                ),
                                false,
                                photowall.elements.size,
                                initialDataManager.initialData.getColorForProductTile { it.isPhotowallCategory() }
                            )
                        )
                    )
                }
                // This fires right away, without waiting for the coroutine. With no photowall
                // context the template yields "cta_null".
                tracking.tools.event(
                    "start_photowall_config",
                    mapOf(
                        "entrance_point" to "cta_${productTile.photowallContext?.photowallType}"
                    )
                )
            }
            // Sent for both resume and new starts, with the long name of the chosen photowall's
            // size.
            tracking.tools.event(
                "detail_sizeSelected",
                mapOf("option" to photowall.size.getLongName())
            )
        }
    }
}
