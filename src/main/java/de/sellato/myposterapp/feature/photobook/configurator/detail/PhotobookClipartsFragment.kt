/*
 * Shows the clipart picker inside the bottom sheet of the parent PhotobookFragment and keeps it in
 * step with that fragment's store. User actions go to the store as actions: a tap on a clipart, a
 * category picked in the dialog, and the done button. New states come back through consumeState,
 * which refreshes the list, the category button and the empty hint. lastState remembers the
 * previous state, so the list scrolls back to the start only when the selected category actually
 * changes.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.BaseFragment
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.feature.photobook.R
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookFragment
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookState
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookStore

class PhotobookClipartsFragment : BaseFragment() {
    /**
     * This needs the parent fragment to be a PhotobookFragment; any other parent makes the cast
     * throw on first access.
     */
    private val store by lazy { (requireParentFragment() as PhotobookFragment).module.store }
    private val clipartsAdapter by lazy {
        PhotobookClipartsAdapter(
            appModule.domainModule.imagePaths,
            appModule.utilModule.picasso
        )
    }

    /**
     * This starts as null. A first state whose category is also null therefore does not scroll
     * (null equals null), but a first state with a non-null category does.
     */
    private var lastState: PhotobookState? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_photobook_cliparts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupButton()
        setupRecyclerView()

        requireView().findViewById<ImageButton>(R.id.doneButton).setOnClickListener {
            store.dispatch(PhotobookStore.Action.DetailBottomSheetCollapsed)
        }

        requireView().findViewById<TextView>(R.id.emptyHint).apply {
            text = translations["photobook.cliparts.noClipartsText"]
        }

        // The subscription is made after the views are set up, so consumeState can count on the
        // adapter and views being ready. It is tied to the view lifecycle, so it ends when the
        // view is destroyed.
        store.subscribeOnReady(viewLifecycleOwner) {
            consumeState(it)
        }
    }

    private fun setupButton() {
        requireView().findViewById<MaterialButton>(R.id.clipartCategoriesButton).setOnClickListener {
            // Index 0 is null, the "all categories" entry. Dialog indices therefore map straight
            // onto this list. For example, with store categories [A, B], picking index 2
            // dispatches B and index 0 dispatches null.
            val categories = listOf<String?>(null) + store.state.clipartCategories
            // Labels run parallel to categories, index for index, so the adapter rows line up with
            // the list above.
            val items = categories.map(::getCategoryTranslationKey)

            MaterialAlertDialogBuilder(requireContext())
                .setTitle(translations["photobook.cliparts.categoryHeadline"])
                .setAdapter(
                    ArrayAdapter(requireContext(), R.layout.dialog_list_item, items)
                ) { _, index ->
                    val category = categories[index]

                    store.dispatch(PhotobookStore.Action.ClipartCategorySelected(category))
                }
                .show()
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<EnhancedRecyclerView>(R.id.clipartsRecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = clipartsAdapter
            setEnableChangeAnimations(false)
            // Adds horizontal spacing between items.
            addItemDecoration(
                ItemSpacingDecoration(requireContext(), R.dimen.two, RecyclerView.HORIZONTAL)
            )
            // Adds the same spacing before the first item and after the last one.
            addItemDecoration(
                EndSpacingDecoration(
                    requireContext(),
                    R.dimen.two,
                    RecyclerView.HORIZONTAL,
                    EndSpacingDecoration.Position.BOTH
                )
            )
        }

        // Each tap dispatches the selection and also records a tracking event.
        clipartsAdapter.clickListener = { clipartId ->
            store.dispatch(PhotobookStore.Action.NewClipartSelected(clipartId))
            tracking.tools.event("photobook_addCliparts")
        }
    }

    private fun consumeState(state: PhotobookState) {
        // The adapter diffs the new list against the old one, so an unchanged list causes no
        // rebinding.
        clipartsAdapter.submitList(state.cliparts)

        // Scrolls to the start only on a category change, so a state update within the same
        // category keeps the scroll position.
        if (state.selectedClipartCategory != lastState?.selectedClipartCategory) {
            requireView().findViewById<EnhancedRecyclerView>(R.id.clipartsRecyclerView).scrollToPosition(0)
        }

        requireView().findViewById<MaterialButton>(R.id.clipartCategoriesButton).apply {
            text = getCategoryTranslationKey(state.selectedClipartCategory)
        }

        requireView().findViewById<TextView>(R.id.emptyHint).apply {
            // The hint is shown only when the current list is empty.
            visibility = if (state.cliparts.isNotEmpty()) View.GONE else View.VISIBLE
        }

        // Saved so the next call can compare categories.
        lastState = state
    }

    /**
     * Translates a [category] into its display text.
     * @param[category] The category to translate, or null for all categories
     * @return The translated text for the [category], or the template text if it is null
     */
    private fun getCategoryTranslationKey(category: String?): String {
        return if (category == null) {
            translations["photobook.cliparts.filterTopicsTemplate"]
        } else {
            // Builds the lookup key from the capitalized category; for example, "nature" looks up
            // "photobook.cliparts.filterTopicsNature".
            translations["photobook.cliparts.filterTopics${category.capitalize()}"]
        }
    }
}
