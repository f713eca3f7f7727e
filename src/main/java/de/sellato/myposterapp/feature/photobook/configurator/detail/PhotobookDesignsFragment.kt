/*
 * Shows the designs available for the photobook page that is currently selected, as a horizontal
 * list under three filter tabs, and drives everything from the parent PhotobookFragment's store.
 * Clicks on the tabs, the designs and the done button only dispatch actions; the store's states
 * come back through consumeState, which restyles the tabs and rebuilds the list. lastState is kept
 * between states so that the list is resubmitted only when the selected page's designs or grid
 * layout change.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.canvas.CanvasDesignFilterMode
import de.sellato.myposterapp.core.ui.view.util.SelectedTextStyle
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.StickyHeaderItemDecoration
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.util.extension.centerItem
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.extension.submitList
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookFragment
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookState
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookStore.Action
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookDesignsFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class PhotobookDesignsFragment : Hilt_PhotobookDesignsFragment<PhotobookDesignsFragmentBinding>() {
    @Inject lateinit var imagePaths: ImagePaths

    /**
     * Resolved lazily on first use, which requires the parent fragment to be a PhotobookFragment;
     * any other parent makes the cast throw.
     */
    private val store by lazy { (requireParentFragment() as PhotobookFragment).module.store }
    /**
     * One adapter instance is shared by the RecyclerView setup and consumeState, so both always
     * refer to the same list.
     */
    private val designsAdapter by lazy { PhotobookDesignsAdapter(translations, imagePaths) }

    /**
     * Null until the first state arrives, so the first state that has a selected page always
     * submits the list.
     */
    private var lastState: PhotobookState? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): PhotobookDesignsFragmentBinding {
        return PhotobookDesignsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupTabLayout()
        setupRecyclerView()

        binding.doneButton.setOnClickListener {
            store.dispatch(Action.DetailBottomSheetCollapsed)
        }

        // Both setup calls run before subscribing, so the first delivered state finds the tabs and
        // the adapter ready; the subscription is bound to the view lifecycle.
        store.subscribeOnReady(viewLifecycleOwner, ::consumeState)
    }

    private fun consumeState(state: PhotobookState) {
        binding.allButton.setSelectedTextStyle(
            state.coreState.selectedDesignFilterMode == CanvasDesignFilterMode.ALL,
            SelectedTextStyle.DEFAULT
        )
        binding.withTextButton.setSelectedTextStyle(
            state.coreState.selectedDesignFilterMode == CanvasDesignFilterMode.WITH_TEXT,
            SelectedTextStyle.DEFAULT
        )
        binding.withoutTextButton.setSelectedTextStyle(
            state.coreState.selectedDesignFilterMode == CanvasDesignFilterMode.WITHOUT_TEXT,
            SelectedTextStyle.DEFAULT
        )

        // Tabs for modes the state does not offer are hidden, while the all button stays visible.
        binding.withTextButton.isVisible = state.coreState.designFilterModes.contains(CanvasDesignFilterMode.WITH_TEXT)
        binding.withoutTextButton.isVisible = state.coreState.designFilterModes.contains(CanvasDesignFilterMode.WITHOUT_TEXT)

        // Without a selected page the list keeps its current content and only lastState is
        // updated.
        state.selectedPage?.let { selectedPage ->

            // If the designs and the grid layout are unchanged, do nothing
            if (state.designsForSelectedPage == lastState?.designsForSelectedPage &&
                selectedPage.canvas.gridLayout.id == lastState?.selectedPage?.canvas?.gridLayout?.id
            ) {
                // lastState still advances here, so the next state is compared with the newest
                // state rather than an older one.
                lastState = state
                return
            }

            // A missing configuration or page list counts as not the last page.
            val isLastPage = state.configuration?.pages?.let {
                selectedPage.id == it.last().id
            } ?: false

            // Every design is marked as current only when its canvas id equals the selected page's
            // canvas id. For example, if the second of three designs matches, only that item gets
            // isCurrentDesign, and all three share the same isLastPage.
            designsAdapter.submitList(
                viewLifecycleOwner,
                state.designsForSelectedPage.map { design ->
                    PhotobookDesignsAdapter.Item(
                        design = design,
                        isLastPage = isLastPage,
                        isCurrentDesign = selectedPage.canvas.id == design.canvas.id
                    )
                }
            ) {
                // Center the selected design once the list is updated
                val position = state.designsForSelectedPage.indexOfFirst { d ->
                    d.canvas.id == selectedPage.canvas.id
                }
                // Centering is skipped when the fragment has no view by the time the list update
                // completes; post defers it until after the pending layout pass.
                view?.findViewById<RecyclerView>(R.id.designsRecyclerView)?.let { recyclerView ->
                    recyclerView.post {
                        recyclerView.centerItem(position, 0, true)
                    }
                }
            }
        }
        lastState = state
    }

    private fun setupRecyclerView() {
        with(binding.designsRecyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = designsAdapter

            setEnableChangeAnimations()

            // Spacing goes between items and, through the next decoration, at both ends of the
            // list, all using the same dimension.
            addItemDecoration(
                ItemSpacingDecoration(
                    context = requireContext(),
                    spacingResId = R.dimen.two,
                    RecyclerView.HORIZONTAL
                )
            )
            addItemDecoration(
                EndSpacingDecoration(
                    context = requireContext(),
                    spacingResId = R.dimen.two,
                    RecyclerView.HORIZONTAL,
                    position = EndSpacingDecoration.Position.BOTH
                )
            )
            // The adapter itself supplies the sticky header information.
            addItemDecoration(StickyHeaderItemDecoration(designsAdapter))
        }

        // Selecting a design only dispatches an action; the highlight moves when the resulting
        // state reaches consumeState.
        designsAdapter.itemClickListener = { design ->
            store.dispatch(Action.DesignSelected(design))
        }
    }

    private fun setupTabLayout() {
        with(binding) {
            allButton.text = translations["configurator.editPage.templateAll"]
            withTextButton.text = translations["configurator.editPage.templateWithText"]
            withoutTextButton.text = translations["configurator.editPage.templateWithoutText"]

            // The tab highlight is not changed here but by consumeState, from the selected filter
            // mode.
            allButton.setOnClickListener { store.dispatch(Action.AllDesignsTabSelected) }
            withTextButton.setOnClickListener { store.dispatch(Action.DesignsWithTextTabSelected) }
            withoutTextButton.setOnClickListener { store.dispatch(Action.DesignsWithoutTextTabSelected) }
        }
    }
}
