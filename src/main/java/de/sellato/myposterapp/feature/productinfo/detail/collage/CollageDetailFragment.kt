/*
 * Shows the collage product detail page: the title, price, description and facts come from
 * translations, and a horizontal list shows topseller collage layouts built from the app's initial
 * data. A bottom button opens the image picker for single collage images. The start button and a
 * topseller tap both ask ProductDraftStorage whether a saved collage configuration exists, and
 * show the draft dialog if so. Otherwise they go to startConfigurator, which clears stored drafts
 * unless a draft is to be loaded. It then navigates to the image picker when a layout was chosen,
 * and to the collage screen in every other case.
 */
package de.sellato.myposterapp.feature.productinfo.detail.collage

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.domain.collage.CollageLayout
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.function.domain.createCollageLayout
import de.sellato.myposterapp.datatransfer.collage.CollageFragmentArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragmentArgs
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import de.sellato.myposterapp.feature.productinfo.detail.showDraftDialog
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CollageDetailFragment : Hilt_CollageDetailFragment() {

    @Inject lateinit var topsellersAdapter: CollageTopsellersAdapter
    @Inject lateinit var productDraftStorage: ProductDraftStorage

    /**
     * Each topseller entry is a (grid name, format name) pair, matched against the grids and
     * format groups. mapNotNull drops pairs where either lookup fails, so three pairs with one
     * unknown grid name give two layouts. The list is built once, on first access.
     */
    private val topsellers: List<CollageLayout> by lazy {
        val collageData = initialDataManager.initialData.collageData
        collageData.topsellers.mapNotNull { (gridName, formatName) ->
            val formatGroup = collageData.formatGroups.find { it.type == formatName }
            val grid = collageData.grids.find { it.name == gridName }
            when {
                formatGroup != null && grid != null -> createCollageLayout(grid, formatGroup)
                else -> null

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The setup steps run in order after requireLongInfo returns. setReady comes last, so the
        // page is marked ready only after the list and the button are set up.
        viewLifecycleOwner.lifecycleScope.launch {
            requireLongInfo()
            setupTopsellersRecyclerView()
            setupBottomButton()

            setReady()
        }
    }

    /**
     * The getter rebuilds the state on each access. Facts are split on newlines and trailing empty
     * strings are dropped, so "a\nb\n" gives ["a", "b"] and an empty text gives an empty list.
     */
    override val contentBaseState: ProductDetailContentBaseState get() {
        val title = translations["productsScreen.${productTile.id}"]
        val price = productTile.priceCurrent
        val description = translations["virtualProduct.information.collage"]
        val facts = translations["virtualProduct.facts.collage"]
            .split("\n")
            .dropLastWhile { it.isEmpty() }

        return ProductDetailContentBaseState(
            title,
            null,
            price,
            null,
            null,
            false,
            description,
            facts,
        )
    }

    override fun onStartClicked() {
        // Runs the draft check in the view's coroutine scope, because this handler is not a
        // suspend function and must not block the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            val hasSavedCollageConfiguration = productDraftStorage.hasSavedCollageConfiguration()
            if (hasSavedCollageConfiguration) showDraftDialog()
            else startConfigurator(layout = null, loadDraft = false)
        }
    }

    /**
     * Runs with requireTopsellers() as receiver, so the title and the recycler view are its
     * members.
     */
    private suspend fun setupTopsellersRecyclerView() = with(requireTopsellers()) {
        topsellersTitleView.text = translations["configurator.editImage.topSeller"]

        topsellersAdapter.submitList(topsellers)
        topsellersAdapter.onClickListener = ::onTopsellersItemClicked

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        topsellersRecyclerView.layoutManager = layoutManager
        topsellersRecyclerView.setHasFixedSize(true)
        topsellersRecyclerView.adapter = topsellersAdapter
        // Both decorations use the same R.dimen.two spacing, between items and at the list's ends.
        topsellersRecyclerView.addItemDecoration(ItemSpacingDecoration(topsellersRecyclerView.resources.getDimensionPixelOffset(R.dimen.two), 0))
        topsellersRecyclerView.addItemDecoration(EndSpacingDecoration(topsellersRecyclerView.resources.getDimensionPixelOffset(R.dimen.two), 0, EndSpacingDecoration.Position.BOTH, 1))
        // Item change animations are turned off, and nested scrolling is disabled so the
        // horizontal list does not drive the parent's scrolling.
        topsellersRecyclerView.itemAnimator = null

        topsellersRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Follows the same draft check as onStartClicked, but passes the tapped layout when no draft
     * exists.
     */
    private fun onTopsellersItemClicked(layout: CollageLayout) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (productDraftStorage.hasSavedCollageConfiguration())
                showDraftDialog()
            else
                startConfigurator(layout, loadDraft = false)
        }
        // The event is sent right away, outside the coroutine, so it is recorded even when the
        // draft dialog is shown instead of the configurator.
        tracking.tools.event(
            "start_collage_config",
            mapOf("entrance_point" to "top_seller_${layout.gridName}")
        )
    }

    private fun setupBottomButton() = with(binding.bottomButton) {
        isVisible = true
        text = translations["configurator.collage.save"]
        setOnClickListener { startCollageImagePicker() }
    }

    /**
     * The first callback resumes the saved draft. The second starts fresh, which clears the stored
     * draft.
     */
    private fun showDraftDialog() = showDraftDialog(
        requireContext(),
        translations,
        tracking,
        { startConfigurator(layout = null, loadDraft = true) },
        { startConfigurator(layout = null, loadDraft = false) },
    )

    private fun startConfigurator(layout: CollageLayout?, loadDraft: Boolean) {
        // Launched in the fragment's own scope rather than the view's.
        lifecycleScope.launch {
            // Stored drafts are cleared for every fresh start, so only the resume path keeps them.
            if (!loadDraft) productDraftStorage.clear()

            // A chosen layout skips the collage screen and goes straight to the picker. Its image
            // limit is the layout's rect count, so a layout with 4 rects allows 4 images. A null
            // layout, or loading a draft, leads to the collage screen instead.
            if (layout != null && !loadDraft) productDetailFragment?.navigate(
                NavGraphDirections.actionToImagePickerFragment(
                    data = ImagePickerArgsData(
                        mode = ImagePickerMode.Collage(layout),
                        returnResult = false,
                        maxNumImages = layout.rects.size,
                        color = productColor,
                    )
                )
            )
            else {
                val args = CollageFragmentArgs(CollageFragmentArgsData(layout = layout))
                productDetailFragment?.navigate(
                    destinationId = R.id.collageFragment,
                    arguments = args.toBundle(),
                    options = defaultNavOptions()
                )
            }
        }
    }

    /**
     * Opens the picker in CollageImage mode, limited to one image, and then records the tracking
     * event.
     */
    private fun startCollageImagePicker() {
        productDetailFragment?.navigate(
            NavGraphDirections.actionToImagePickerFragment(
                data = ImagePickerArgsData(
                    mode = ImagePickerMode.CollageImage,
                    returnResult = false,
                    maxNumImages = 1,
                    color = productColor,
                )
            )
        )
        tracking.tools.event("detail_saveCollages", null)
    }

    /**
     * Recomputed on each access from the initial data, using the color of the product tile for
     * which isCollage() holds.
     */
    private val productColor: Int
        get() {
            val initialData = initialDataManager.initialData
            return initialData.getColorForProductTile { it.isCollage() }
        }

    override val screenName: String get() = getString(R.string.screen_collage_detail)
}
