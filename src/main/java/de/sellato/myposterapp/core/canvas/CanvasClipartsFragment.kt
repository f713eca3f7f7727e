/*
 * Shows a horizontal strip of clipart thumbnails with a category picker, a done button and an
 * empty-state hint. The host pushes data in through setData and receives user actions through
 * three optional listeners: done, category chosen and clipart index clicked. The fragment never
 * filters cliparts or changes the category itself; it only reports the choice and waits for the
 * next setData. Button and list wiring happen in onViewCreated, so clipartsAdapter must be
 * assigned and the view must exist before setData is called.
 */
package de.sellato.myposterapp.core.canvas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.capitalize
import de.sellato.myposterapp.core.databinding.CanvasClipartsFragmentBinding
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipartInfo
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import java.util.Locale

class CanvasClipartsFragment :
    Hilt_CanvasClipartsFragment<CanvasClipartsFragmentBinding>() {
    /**
     * Must be assigned before onViewCreated, because setupRecyclerView attaches it and sets its
     * click listener; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var clipartsAdapter: CanvasClipartsAdapter

    var doneButtonClickedListener: (() -> Unit)? = null
    var clipartCategorySelectedListener: ((String?) -> Unit)? = null
    var newClipartSelectedListener: ((Int) -> Unit)? = null

    /**
     * Replaced on every setData and read only when the category button is clicked, so the dialog
     * always lists the latest categories.
     */
    private var clipartCategories = emptyList<String>()
    /**
     * Starts as null, so a first update with a null category does not count as a category change.
     */
    private var lastSelectedClipartCategory: String? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CanvasClipartsFragmentBinding = CanvasClipartsFragmentBinding.inflate(inflater, container, false)

    /**
     * Returns the translated label, not a key. A null category (all topics) uses the template
     * entry; otherwise the capitalized category name is appended to the filterTopics prefix.
     */
    private fun getCategoryTranslationKey(category: String?): String? =
        if (category == null) {
            translations["photobook.cliparts.filterTopicsTemplate"]
        } else {
            translations["photobook.cliparts.filterTopics${category.capitalize(Locale.ROOT)}"]
        }

    private fun setupButton() {
        binding.clipartCategoriesButton.setOnClickListener {
            // Null is appended as the last entry to stand for "no category filter". Titles are
            // mapped from this same list, so dialog index i maps straight to items[i].
            val items = (clipartCategories + null)
            val titles = items.map { getCategoryTranslationKey(it) }

            val builder = MaterialAlertDialogBuilder(requireContext())
                .setTitle(translations["photobook.cliparts.categoryHeadline"])

            builder.setAdapter(ArrayAdapter(requireContext(), R.layout.dialog_list_item, titles)) { _, i ->
                clipartCategorySelectedListener?.invoke(items[i])
            }

            builder.show()
        }
    }

    private fun setupRecyclerView() {
        with(binding.clipartsRecyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = clipartsAdapter
            setEnableChangeAnimations()
            addItemDecoration(ItemSpacingDecoration(requireContext(), R.dimen.two, 0))
            addItemDecoration(
                EndSpacingDecoration(
                    requireContext(),
                    R.dimen.two,
                    0,
                    EndSpacingDecoration.Position.BOTH,
                )
            )
        }

        // Forwards the adapter's index unchanged; the host must resolve it against the list it
        // last passed to setData.
        clipartsAdapter.clickListener = { index -> newClipartSelectedListener?.invoke(index) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButton()
        setupRecyclerView()
        binding.doneButton.setOnClickListener { doneButtonClickedListener?.invoke() }
        binding.emptyHint.text = translations["photobook.cliparts.noClipartsText"]
    }

    private fun update(cliparts: List<CanvasClipartInfo>, selectedCategory: String?) {
        clipartsAdapter.submitList(cliparts)
        // Jumps back to the start only when the category actually changed. A refresh within the
        // same category keeps the user's scroll position.
        if (selectedCategory != lastSelectedClipartCategory) {
            binding.clipartsRecyclerView.scrollToPosition(0)
        }
        binding.clipartCategoriesButton.setText(getCategoryTranslationKey(selectedCategory))
        // The hint depends only on the submitted list, whatever category is selected.
        binding.emptyHint.isVisible = cliparts.isEmpty()
        lastSelectedClipartCategory = selectedCategory
    }

    fun setData(
        cliparts: List<CanvasClipartInfo>,
        clipartCategories: List<String>,
        selectedCategory: String?,
    ) {
        // Stored before update so the category button's next dialog reflects the new set.
        this.clipartCategories = clipartCategories
        update(cliparts, selectedCategory)
    }
}
