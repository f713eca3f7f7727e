/*
 * Hosts the horizontal design picker with reset and done buttons; the owning screen assigns the
 * listener properties and feeds data through setData. setData marks the selected design and
 * submits the list. Once the list is applied, it centers the design whose canvas matches the page.
 * A row click goes from the adapter's itemClickListener to designSelectedListener. The reset
 * button is visible only while a design is selected.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfigurationPage
import de.sellato.myposterapp.core.model.domain.canvas.CanvasLayout
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.StickyHeaderItemDecoration
import de.sellato.myposterapp.core.util.extension.centerItem
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.extension.submitList
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.calendar.databinding.CalendarDesignsFragmentBinding
import javax.inject.Inject

class CalendarDesignsFragment : Hilt_CalendarDesignsFragment<CalendarDesignsFragmentBinding>() {
    @Inject
    lateinit var imagePaths: ImagePaths

    /**
     * All three listeners are read when a click happens, so they may be set before or after the
     * view is created.
     */
    var designSelectedListener: ((item: CanvasLayout) -> Unit)? = null
    var doneButtonClickedListener: (() -> Unit)? = null
    var resetButtonClickedListener: (() -> Unit)? = null

    /**
     * Built on first use in setupRecyclerView, after injection has supplied imagePaths. Being a
     * fragment property, the same adapter is reattached if the view is recreated.
     */
    private val designsAdapter: CalendarDesignAdapter by lazy {
        CalendarDesignAdapter(
            translations = translations,
            imagePaths = imagePaths
        )
    }

    private fun setupRecyclerView() {
        binding.designsRecyclerView.apply {
            // Content changes never resize the RecyclerView itself, so updates skip a full
            // relayout of it.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = designsAdapter
            setEnableChangeAnimations()
            addItemDecoration(ItemSpacingDecoration(requireContext(), R.dimen.two, 0))
            addItemDecoration(EndSpacingDecoration(requireContext(), R.dimen.two, 0, EndSpacingDecoration.Position.BOTH))
            // The sticky header decoration asks this same adapter for header ids and header views.
            addItemDecoration(StickyHeaderItemDecoration(designsAdapter))
        }

        designsAdapter.apply {
            itemClickListener = { designSelectedListener?.invoke(it) }
        }
    }

    private fun setupResetButton() {
        binding.resetButton.apply {
            // The label is set from translations once at setup; clicks only notify
            // resetButtonClickedListener.
            text = translations["configurator.calendar.layoutRestore"]

            setOnClickListener {
                resetButtonClickedListener?.invoke()
            }
        }
    }

    private fun updateResetButton(isVisible: Boolean) {
        // GONE also removes the button's space from the layout.
        binding.resetButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupResetButton()

        binding.doneButton.setOnClickListener { doneButtonClickedListener?.invoke() }
    }

    /**
     * Requires a created view, because viewLifecycleOwner is read here. A null selectedId leaves
     * every item unselected. designIndex is -1 when no design's canvas id matches the page's.
     */
    fun setData(page: CalendarConfigurationPage?, designs: List<CanvasLayout>, selectedId: Int?) {
        designsAdapter.submitList(viewLifecycleOwner, designs.map { design ->
            CalendarDesignAdapter.Item(design, selectedId != null && design.id == selectedId)
        }) {
            // Find index of current design
            val designIndex = designs.indexOfFirst { design ->
                page?.canvas?.id == design.canvas.id
            }

            // Skipped when the view is gone by the time the list is applied. post defers centering
            // until the new items have been laid out.
            view?.findViewById<RecyclerView>(R.id.designsRecyclerView)?.let { recyclerView ->
                recyclerView.post {
                    // Center the current design
                    recyclerView.centerItem(designIndex, 0, true)
                }
            }
        }

        // Reset is offered only while some design is selected.
        updateResetButton(selectedId != null)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): CalendarDesignsFragmentBinding {
        // attachToParent is false because the fragment framework adds the returned view itself.
        return CalendarDesignsFragmentBinding.inflate(inflater, container, false)
    }
}
