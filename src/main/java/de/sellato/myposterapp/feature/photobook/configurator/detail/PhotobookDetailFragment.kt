/*
 * Shows the pages of the photobook configurator inside a parent PhotobookFragment and borrows that
 * parent's module and store. On view creation it runs the setup from a lazily built detail module.
 * It then attaches a snap helper that centres a page above the parent's bottom sheet and
 * dispatches PageSelected for the snapped page. A selected page leaves less height for the page
 * list. A page id can also be handed to the state consumer for the next update.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.ui.view.util.recyclerview.VerticalCenterSnapHelper
import de.sellato.myposterapp.core.util.AddToCartButtonPositionHandler
import de.sellato.myposterapp.core.util.StartWebViewHelpers
import de.sellato.myposterapp.core.util.getVerticalLayoutSpace
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookFragment
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookModule
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookState
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookStore
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookDetailFragmentBinding

import javax.inject.Inject

@AndroidEntryPoint
class PhotobookDetailFragment :
    Hilt_PhotobookDetailFragment<PhotobookDetailFragmentBinding>() {

    /**
     * Assigned only in onViewCreated, so reading it before then throws.
     */
    lateinit var snapHelper: VerticalCenterSnapHelper

    @Inject lateinit var moduleFactory: PhotobookDetailModuleFactory
    /**
     * Built on first access, which is the setup call in onViewCreated; building it needs
     * photobookModule, so the parent must already be a PhotobookFragment.
     */
    private val detailModule by lazy { moduleFactory.create(this, photobookModule) }
    private val photobookDetailStateConsumer get() = detailModule.stateConsumer

    var addToCartButtonPositionHandler: AddToCartButtonPositionHandler? = null

    private val photobookModule: PhotobookModule
        get() = photobookFragment.module
    private val store: PhotobookStore
        get() = photobookModule.store

    /**
     * requireParentFragment throws when there is no parent, and the cast throws for any other
     * parent type; photobookModule and store both go through this.
     */
    val photobookFragment: PhotobookFragment
        get() = requireParentFragment() as PhotobookFragment

    val availablePageRecyclerViewHeight: Int
        get() {
            val totalHeight: Int
            val paddingBottom: Int
            // With a page selected, the bottom sheet, the add-text button's vertical space and two
            // drag-scroll areas are taken off, e.g. root 2000, sheet 600, button 150, dimen 40
            // gives 2000-600-150-80 = 1170; otherwise only the list's bottom padding is taken off
            // the root height.
            if ((store.currentState as PhotobookState).isPageSelected) {
                totalHeight = binding.root.height -
                    photobookFragment.binding.bottomSheet.height -
                    getVerticalLayoutSpace(binding.addTextButton)
                paddingBottom = requireContext().getDimen(R.dimen.canvas_drag_scroll_area_height) * 2
            } else {
                totalHeight = binding.root.height
                paddingBottom = binding.pagesRecyclerView.paddingBottom
            }
            return totalHeight - paddingBottom
        }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PhotobookDetailFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs first; reading setup also creates the shared adapter and state consumer.
        detailModule.setup.run()

        // The lambda reads the sizes each time it is called, so it follows the current sheet
        // height; e.g. list 1800 and sheet 600 give an offset of 600.
        snapHelper = VerticalCenterSnapHelper(this, binding.pagesRecyclerView, {
            val bottomSheetHeight = photobookFragment.binding.bottomSheet.height
            (binding.pagesRecyclerView.height - bottomSheetHeight) / 2
        }).apply {
            // findContainingViewHolder returns null for a view that is not inside the list, and
            // then nothing is dispatched.
            snapViewFoundListener = { view ->
                val vh = binding.pagesRecyclerView.findContainingViewHolder(view)

                if (vh != null) {
                    // getOrNull turns the leading item (position 0, index -1), NO_POSITION (index
                    // -2) and positions past the last page into no action.
                    val state = store.currentState as PhotobookState
                    // The first adapter item is not a page, hence the offset
                    state.configuration
                        ?.pages
                        ?.getOrNull(vh.bindingAdapterPosition - 1)
                        ?.let { page ->
                            store.dispatch(PhotobookStore.Action.PageSelected(page))
                        }
                }
            }
        }
    }

    /**
     * Only records the id on the state consumer; this method does not scroll by itself.
     */
    fun scrollToPageOnNextUpdate(page: PhotobookConfigurationPage) {
        photobookDetailStateConsumer.scrollToPageId = page.id
    }

    /**
     * Builds the arguments from the parent fragment and navigates through the parent, not through
     * this child fragment.
     */
    fun startShippingPriceScreen() {
        val shippingPricesArgs =
            StartWebViewHelpers.createShippingPricesArgs(photobookFragment)
        photobookFragment.navigate(
            NavGraphDirections.actionToWebViewFragment(
                title = shippingPricesArgs.title,
                url = shippingPricesArgs.url,
                screenName = shippingPricesArgs.screenName,
                showBottomNavigation = shippingPricesArgs.showBottomNavigation
            )
        )
    }
}
