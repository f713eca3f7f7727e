/*
 * Hosts the canvas background picker: a horizontal list of backgrounds, a button that opens the
 * category dialog, a done button and an empty hint. The owner pushes state through setData, which
 * stores the category list and then calls update. update rebuilds the adapter rows, marks the
 * selected background, labels the category button and scrolls back to the start when the category
 * changes. User actions leave through the three listener properties. A category picked in the
 * dialog is only forwarded, so the list changes only when the owner calls setData again.
 */
package de.sellato.myposterapp.core.canvas

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.capitalize
import de.sellato.myposterapp.core.databinding.CanvasBackgroundsFragmentBinding
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.navigation.NavigationFragmentChild
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.datatransfer.CanvasCategoryDialogArgsData
import java.io.Serializable
import java.util.Locale
import timber.log.Timber

@AndroidEntryPoint
class CanvasBackgroundsFragment :
    DataBindingFragment<CanvasBackgroundsFragmentBinding>(),
    NavigationFragmentChild {
    companion object {
        private const val REQ_CANVAS_CATEGORY_DIALOG = 1
    }

    var backgroundSelectedListener: ((item: CanvasBackgroundItem) -> Unit)? = null
    var backgroundCategorySelectedListener: ((category: String) -> Unit)? = null
    var doneButtonClickedListener: (() -> Unit)? = null

    /**
     * Not created here. It must be assigned before onViewCreated runs, because setupRecyclerView
     * reads it.
     */
    lateinit var backgroundsAdapter: CanvasBackgroundsAdapter

    /**
     * Holds the list from the latest setData call and is read only when the category dialog opens.
     */
    private var backgroundCategories: List<String> = emptyList()
    /**
     * Null until the first update runs, so the first update always scrolls to the start.
     */
    private var lastSelectedBackgroundCategory: String? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): CanvasBackgroundsFragmentBinding =
        CanvasBackgroundsFragmentBinding.inflate(inflater, container, false)

    /**
     * "assets" and "einfarbig" have fixed keys. Any other category is passed through capitalize
     * with Locale.ROOT and appended to the photobook.farben.filterTopics prefix.
     */
    private fun getCategoryTranslationKey(category: String): String {
        return when (category) {
            "assets" -> "photobook.cliparts.filterTopicsTemplate"
            "einfarbig" -> "photobook.cliparts.filterTopicsEinfarbig"
            else -> "photobook.farben.filterTopics" +
                category.capitalize(Locale.ROOT)
        }
    }

    private fun setupCategoriesLayout() {
        binding.backgroundCategoriesButton.setOnClickListener {
            // The label list runs parallel to the category list, index for index.
            val args = CanvasCategoryDialogArgsData(
                backgroundCategories,
                backgroundCategories.map { translations[getCategoryTranslationKey(it)] }
            )
            val bundle = Bundle()
            // The args are stored under the key "data" as a Parcelable when possible, otherwise as
            // a Serializable. If the type is neither, UnsupportedOperationException is thrown.
            if (Parcelable::class.java.isAssignableFrom(CanvasCategoryDialogArgsData::class.java)) {
                bundle.putParcelable("data", args)
            } else {
                if (!Serializable::class.java.isAssignableFrom(CanvasCategoryDialogArgsData::class.java)) {
                    throw UnsupportedOperationException(
                        CanvasCategoryDialogArgsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("data", args as Serializable)
            }
            (parentFragment as NavigationFragment).navigateWithResult(
                R.id.canvasCategoryDialog,
                REQ_CANVAS_CATEGORY_DIALOG,
                bundle
            )
        }
    }

    private fun setupRecyclerView() {
        binding.backgroundsRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = backgroundsAdapter
            setEnableChangeAnimations()

            // One decoration spaces items from each other and the other pads both ends of the
            // list.
            addItemDecoration(ItemSpacingDecoration(requireContext(), R.dimen.two, 0))
            addItemDecoration(
                EndSpacingDecoration(
                    requireContext(),
                    R.dimen.two,
                    0,
                    EndSpacingDecoration.Position.BOTH
                )
            )

            // Passes the adapter's clicks on to backgroundSelectedListener, which is read at click
            // time.
            backgroundsAdapter.itemClickListener = {
                backgroundSelectedListener?.invoke(it)
            }
        }
    }

    private fun update(
        category: String,
        selectedBackgroundId: Int?,
        backgrounds: List<CanvasBackgroundItem>,
        templateId: Int,
        aspectRatio: Double,
        orientationPrefix: String?
    ) {
        // Image items without a background are skipped and logged with templateId, which keeps the
        // adapter's !! on background from failing.
        val newData = backgrounds.mapNotNull {
            if (it is CanvasBackgroundItem.Image && it.background == null) {
                Timber.i("Background is invalid. templateId=$templateId")
                return@mapNotNull null
            }

            CanvasBackgroundsAdapter.Item(
                it,
                orientationPrefix,
                aspectRatio,
                selectedBackgroundId != null && it.id == selectedBackgroundId
            )
        }
        backgroundsAdapter.submitList(newData)

        // The scroll resets only when the category changes, so a new selection within the same
        // category keeps the current position.
        if (category != lastSelectedBackgroundCategory) {
            binding.backgroundsRecyclerView.scrollToPosition(0)
        }

        binding.backgroundCategoriesButton.text = translations[getCategoryTranslationKey(category)]

        // Visibility follows the incoming backgrounds list, taken before invalid images are
        // filtered out.
        binding.emptyHint.isGone = backgrounds.isNotEmpty()

        // This is stored after the comparison above, so the next call compares against this
        // category.
        lastSelectedBackgroundCategory = category
    }

    override fun onNavigationResult(requestCode: Int, result: ResultCode, data: Any?) {
        // Other request codes, unsuccessful results and other data types are ignored.
        if (requestCode == REQ_CANVAS_CATEGORY_DIALOG &&
            result == ResultCode.SUCCESS &&
            data is CanvasCategoryDialog.Result
        ) {
            backgroundCategorySelectedListener?.invoke(data.selectedCategory)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCategoriesLayout()
        setupRecyclerView()

        binding.doneButton.setOnClickListener {
            doneButtonClickedListener?.invoke()
        }

        binding.emptyHint.text = translations["photobook.farben.noFarbenText"]
    }

    fun setData(
        backgrounds: List<CanvasBackgroundItem>,
        backgroundCategories: List<String>,
        selectedBackgroundId: Int?,
        selectedBackgroundCategory: String,
        templateId: Int,
        aspectRatio: Double,
        orientationPrefix: String?
    ) {
        // Stored before update runs. update does not read it; only the category button's click
        // handler does.
        this.backgroundCategories = backgroundCategories
        update(
            selectedBackgroundCategory,
            selectedBackgroundId,
            backgrounds,
            templateId,
            aspectRatio,
            orientationPrefix
        )
    }
}
