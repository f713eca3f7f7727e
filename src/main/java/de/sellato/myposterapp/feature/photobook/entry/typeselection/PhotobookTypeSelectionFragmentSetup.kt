/*
 * Sets up a photobook type selection screen: it builds the toolbar and list, renders store state
 * into adapter items and turns list clicks into store actions or navigation. run() needs the
 * fragment's view to exist, because it uses viewLifecycleOwner and the binding. State is collected
 * only while the view lifecycle is at least STARTED. The last rendered state is kept so the list
 * scrolls only when the selection changes. The start button reads the store's current state and
 * data, then opens either the image picker or the template overview, depending on whether a
 * template id was passed in.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.measurement.internal.zzde

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPaper
import de.sellato.myposterapp.core.model.domain.photobook.util.getPhotobookMaxStartImages
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.photobook.showPhotobookDataLoadingErrorDialog
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData

import kotlinx.coroutines.launch

class PhotobookTypeSelectionFragmentSetup(
    val fragment: PhotobookTypeSelectionFragment,
    private val argsData: PhotobookTypeSelectionFragmentArgsData?,
    private val store: PhotobookTypeSelectionStore,
    private val typeSelectionAdapter: PhotobookTypeSelectionAdapter,
    private val translations: Translations,
    private val tracking: Tracking
) {

    /**
     * Stays null until the first render, so the first state with a valid selection always triggers
     * the scroll.
     */
    private var lastState: PhotobookTypeSelectionState? = null

    fun run() {
        setupToolbar()
        setupRecyclerView()
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            store.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { render(it) }
        }
        // Only PhotobookDataLoadingError is handled; any other event from the store is ignored
        // here.
        zzde.handle(store.events, fragment.viewLifecycleOwner) { event ->
            if (event == PhotobookTypeSelectionStore.Event.PhotobookDataLoadingError) {
                fragment.showPhotobookDataLoadingErrorDialog()
            }
        }
    }

    /**
     * The fragment's color is applied only when the layout is a SellatoAppBarLayout; for any other
     * layout the block does nothing.
     */
    private fun setupToolbar() = fragment.setupAppBarLayout(translations["photobookTypes.headline"]) {
        (it as? SellatoAppBarLayout)?.setColor(fragment.color)
    }

    private fun setupRecyclerView() = with(fragment.binding.recyclerView) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        setEnableChangeAnimations(false)
        adapter = typeSelectionAdapter

        addItemDecoration(
            ItemSpacingDecoration(context, R.dimen.start_item_spacing, 1)
        )
        addItemDecoration(
            EndSpacingDecoration(context, R.dimen.two, 1, EndSpacingDecoration.Position.END)
        )

        applyNavBarInsetPadding()

        // Each list interaction either dispatches a store action or calls startButtonClicked; the
        // resulting state changes come back through render.
        typeSelectionAdapter.expandClickListener = ::itemSelectionClicked
        typeSelectionAdapter.startButtonClickListener = { startButtonClicked() }
        typeSelectionAdapter.paperClickListener = ::paperSelectionClicked
        typeSelectionAdapter.variantClickListener = ::variantSelectionClicked
    }

    private fun render(newState: PhotobookTypeSelectionState) {
        fragment.toggleFullscreenOverlayProgressBar(newState.isLoading)

        renderRecyclerView(newState, lastState)

        lastState = newState
    }

    private fun renderRecyclerView(
        newState: PhotobookTypeSelectionState,
        lastState: PhotobookTypeSelectionState?
    ) {
        val lastSelectedItemPosition = lastState?.selectedItemPosition
        // Each item's flags come from its index. With selectedItemPosition 2, index 1 gets true
        // for the second argument, index 2 gets the selected paper and variant, and every other
        // index gets null and -1.
        typeSelectionAdapter.submitList(fragment.viewLifecycleOwner, newState.items.mapIndexed { index, item ->
            PhotobookTypeSelectionAdapter.Item(
                item,
                index == newState.selectedItemPosition - 1,
                if (index == newState.selectedItemPosition) newState.selectedPaper else null,
                if (index == newState.selectedItemPosition) newState.selectedVariantPosition else -1,
                newState.maxPageDimension,
                argsData?.selectedTemplateId != null
            )
        }) {
            // Scroll a newly selected item to the top once the list has been applied
            if (newState.items.getOrNull(newState.selectedItemPosition) != null &&
                (lastSelectedItemPosition == null || newState.selectedItemPosition != lastSelectedItemPosition)
            ) {
                val recyclerView = fragment.binding.recyclerView
                // If the selected row isn't laid out yet, no view holder is found and no scroll
                // happens.
                val activePhotobookTypeSelectionViewHolder =
                    recyclerView.findViewHolderForAdapterPosition(newState.selectedItemPosition) ?: return@submitList
                recyclerView.run {
                    // The item's top is read when the delayed runnable runs, 300 ms later, and
                    // scrolling by that offset brings the row to the top of the list.
                    postDelayed(
                        {
                            recyclerView.smoothScrollBy(0, activePhotobookTypeSelectionViewHolder.itemView.top)
                        },
                        300
                    )
                }
            }
        }
    }

    fun startButtonClicked() {
        // Returns without navigating or tracking if the photobook data hasn't loaded or nothing is
        // selected.
        val data = store.photobookData ?: return
        val selectedPhotobook = store.currentState.selectedPhotobook ?: return
        val templateId = argsData?.selectedTemplateId
        val photobookId = selectedPhotobook.id
        if (templateId != null) {
            val templateInfos = data.templateInfos
            val photobookOrientation = selectedPhotobook.orientation
            // first() throws if no template info has the photobook's orientation, so the data must
            // hold one for that orientation.
            val newDefaultTemplateInfo = templateInfos.first { it.orientation === photobookOrientation }
            // An unknown template id falls back to the default template for the orientation.
            val newTemplateInfo = templateInfos.find { it.id == templateId } ?: newDefaultTemplateInfo
            // Use the template's sibling in the photobook's orientation, falling back to the default template
            val copyTemplateId = if (newTemplateInfo.orientation === photobookOrientation) {
                newTemplateInfo.id
            } else {
                // If the template has no sibling for this orientation, the default template's id
                // is used instead.
                newTemplateInfo.siblingIds[photobookOrientation] ?: newDefaultTemplateInfo.id
            }

            fragment.navigate(
                NavGraphDirections.actionToImagePickerFragment(
                    ImagePickerArgsData(
                        ImagePickerMode.Photobook(
                            photobookId,
                            copyTemplateId,
                            PhotobookEntryType.TEMPLATE
                        ),
                        false,
                        fragment.requireContext()
                            .getPhotobookMaxStartImages(selectedPhotobook)
                    )
                )
            )
        } else {
            // Without a template id, the template overview opens filtered by the selected
            // photobook's orientation.
            fragment.navigate(
                NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
                    PhotobookTemplateOverviewFragmentArgsData(
                        store.currentState.selectedPhotobook?.orientation,
                        null,
                        photobookId,
                        false
                    )
                )
            )
        }
        // Recorded after either navigation branch, but not when the method returned early.
        tracking.tools.event(null, "app08Test_actionButton")
    }

    /**
     * Each click handler only wraps its arguments in a store action and dispatches it.
     */
    private fun itemSelectionClicked(item: PhotobookTypeSelectionItem) {
        store.dispatch(PhotobookTypeSelectionStore.Action.ItemSelected(item))
    }

    private fun paperSelectionClicked(item: PhotobookTypeSelectionItem, paper: PhotobookPaper) {
        store.dispatch(PhotobookTypeSelectionStore.Action.PaperSelected(item, paper))
    }

    private fun variantSelectionClicked(item: PhotobookTypeSelectionItem, variantPosition: Int) {
        store.dispatch(PhotobookTypeSelectionStore.Action.VariantSelected(item, variantPosition))
    }
}
