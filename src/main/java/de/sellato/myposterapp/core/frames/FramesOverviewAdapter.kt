/*
 * Builds one RecyclerView list for a frames overview that mixes three row kinds: frame headers,
 * selectable frame-type tiles and a filter-settings panel. The owner submits a list of the sealed
 * Item type, and ListAdapter diffs it with areItemsIdentical. getItemViewType maps each kind to 1,
 * 2 or 3, onCreateViewHolder picks a layout from that number, and onBindViewHolder hands the item
 * to a bind function for its kind. getSpanSize lets a grid give headers and the panel the full
 * width. User actions leave through the nullable listener properties, and the color filter row
 * shows the injected FrameColorFilterAdapter.
 */
package de.sellato.myposterapp.core.frames

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.Frame
import de.sellato.myposterapp.core.type.domain.FrameColor
import de.sellato.myposterapp.core.type.domain.FrameStyle
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.util.setSelectedTextStyle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.view.CollapsingBox
import de.sellato.myposterapp.core.view.CollapsingSection
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.core.view.ShapeImageView

/**
 * This class never submits items to frameColorFilterAdapter. It only attaches that adapter to the
 * color row inside the filter panel and passes it the color click listener, so the owner must fill
 * it.
 */
class FramesOverviewAdapter(
    private val picasso: Picasso,
    private val translations: Translations,
    private val imagePaths: ImagePaths,
    private val frameColorFilterAdapter: FrameColorFilterAdapter
) : ListAdapter<FramesOverviewAdapter.Item, FramesOverviewAdapter.ViewHolder>(
    GenericDiffItemCallback(
        ::areItemsIdentical
    )
) {
    /**
     * The header, tile, reset and style chip listeners are read when the click happens, so setting
     * them after binding still works. The two box toggle listeners and the color click listener
     * are copied into views during bind, so changing them needs a rebind.
     */
    var itemClickListener: ((FrameType) -> Unit)? = null
    var itemLongClickListener: ((FrameType) -> Unit)? = null
    var colorFilterClickListener: ((FrameColor) -> Unit)? = null
    var colorFilterBoxToggledListener: ((Boolean) -> Unit)? = null
    var styleFilterClickListener: ((FrameStyle) -> Unit)? = null
    var styleFilterBoxToggledListener: ((Boolean) -> Unit)? = null
    var removeFiltersButtonClickListener: (() -> Unit)? = null
    var infoDialogButtonClickListener: (() -> Unit)? = null

    /**
     * The numbers must match getItemViewType. Any value other than 1 or 2 falls through to the
     * filter panel layout, whose root bindFilterSettingsItem casts to CollapsingSection.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutRes = when (viewType) {
            1 -> R.layout.frames_category_header_item
            2 -> R.layout.grid_sushi_item
            else -> R.layout.frame_type_filter_settings
        }
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(layoutRes, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.Header -> holder.bindHeaderItem(item)
            is Item.FrameType -> holder.bindFrameTypeItem(item, position)
            is Item.FilterSettings -> holder.bindFilterSettingsItem(item)
        }
    }

    /**
     * These numbers are shared with onCreateViewHolder and getSpanSize, so changing one means
     * changing all three.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Item.Header -> 1
        is Item.FrameType -> 2
        is Item.FilterSettings -> 3
    }

    /**
     * Gives the number of grid spans a row takes. With spanCount 3, a header or filter panel gets
     * 3 and a frame tile gets 1, so tiles fill rows of three under each full-width header.
     */
    fun getSpanSize(position: Int, spanCount: Int): Int {
        val viewType = getItemViewType(position)
        return when (viewType) {
            1, 3 -> spanCount
            else -> 1
        }
    }

    /**
     * Data classes give structural equality, so two items with equal fields compare equal.
     */
    sealed class Item {
        data class Header(val frame: Frame) : Item()
        /**
         * The property uses the fully qualified domain type because inside Item the simple name
         * FrameType means this nested class.
         */
        data class FrameType(
            val frameType: de.sellato.myposterapp.core.type.domain.FrameType,
            val selected: Boolean
        ) : Item()
        data class FilterSettings(
            val colorFilters: List<FrameColor>,
            val styleFilters: List<FrameStyle>,
            val selectedColorFilter: FrameColor?,
            val selectedStyleFilter: FrameStyle?,
            val numResults: Int
        ) : Item()
    }

    /**
     * The info button carries no frame data; its listener is called without arguments whichever
     * header was tapped.
     */
    private fun ViewHolder.bindHeaderItem(item: Item.Header) {
        itemView.findViewById<TextView>(R.id.title).text = translations.name(item.frame)
        val infoDialogButton = itemView.findViewById<MaterialButton>(R.id.infoDialogButton)
        infoDialogButton.text = translations.get("common.moreDetails")
        infoDialogButton.setOnClickListener { infoDialogButtonClickListener?.invoke() }
    }

    /**
     * The image and the name share one click listener. Both long-click handlers return true, which
     * consumes the gesture, so no normal click follows a long press.
     */
    private fun ViewHolder.bindFrameTypeItem(item: Item.FrameType, position: Int) {
        itemView.findViewById<ShapeImageView>(R.id.image).apply {
            val onClickListener = View.OnClickListener {
                itemClickListener?.invoke(item.frameType)
            }
            itemView.findViewById<TextView>(R.id.name).apply {
                text = translations.name(item.frameType)
                setOnClickListener(onClickListener)
                setOnLongClickListener {
                    itemLongClickListener?.invoke(item.frameType)
                    true
                }
            }
            setOnClickListener(onClickListener)
            setOnLongClickListener {
                itemLongClickListener?.invoke(item.frameType)
                true
            }

            // The same dimension resource sizes both the requested image path and the resize, and
            // the placeholder is chosen from the adapter position.
            picasso
                .load(imagePaths.productDimen(item.frameType.type, R.dimen.sushi_item_size))
                .resizeDimen(R.dimen.sushi_item_size, R.dimen.sushi_item_size)
                .placeholder(getPlaceholderResId(position))
                .intoWithShimmer(this)
        }
        // Selection is applied on every bind because recycled views may still show the state of an
        // earlier item.
        itemView.findViewById<ShapeImageView>(R.id.image).isSelected = item.selected
        itemView.findViewById<TextView>(R.id.name).setSelectedTextStyle(item.selected)
    }

    private fun ViewHolder.bindFilterSettingsItem(item: Item.FilterSettings) {
        // With no filter selected, the name is an empty string, which clears any text left in a
        // recycled header.
        val selectedColorFilterName =
            item.selectedColorFilter?.let { translations.get("configurator.frameFilter.${it.name.lowercase()}") }
                ?: ""
        val selectedStyleFilterName =
            item.selectedStyleFilter?.let { translations.get("configurator.frameFilter.${it.name.lowercase()}") }
                ?: ""

        // The cast throws if the filter layout root is not a CollapsingSection.
        val collapsingSection = itemView as CollapsingSection
        itemView.apply {
            findViewById<MaterialButton>(R.id.removeFiltersButton)
                .setOnClickListener { removeFiltersButtonClickListener?.invoke() }
            // Show results only collapses the panel. The filtered tiles are already in this list.
            findViewById<ExtendedFloatingActionButton>(R.id.showResultsButton)
                .setOnClickListener { collapsingSection.isExpanded = false }
            findViewById<CollapsingBox>(R.id.colorBox).toggleListener = colorFilterBoxToggledListener
            findViewById<CollapsingBox>(R.id.styleBox).toggleListener = styleFilterBoxToggledListener
        }

        // For example, only a style selected gives true: the reset button is enabled and blue.
        // With neither selected it is disabled and gray_5.
        val atLeastOneFilterIsActive =
            item.selectedStyleFilter != null || item.selectedColorFilter != null
        val removeFiltersButtonColor = if (atLeastOneFilterIsActive) {
            ContextCompat.getColor(itemView.context, R.color.sellato_blue)
        } else {
            ContextCompat.getColor(itemView.context, R.color.gray_5)
        }

        (itemView as CollapsingSection).apply {
            findViewById<TextView>(R.id.title).text = translations.get("configurator.frameFilter.title")
            findViewById<TextView>(R.id.bodyTitle).text = translations.get("configurator.frameFilter.title")
            findViewById<TextView>(R.id.colorHeaderTitle).text = translations.get("configurator.frameFilter.color")
            findViewById<TextView>(R.id.colorHeaderInfo).text = selectedColorFilterName
            findViewById<TextView>(R.id.styleHeaderTitle).text = translations.get("configurator.frameFilter.style")
            findViewById<TextView>(R.id.styleHeaderInfo).text = selectedStyleFilterName
            val removeFiltersButton = findViewById<MaterialButton>(R.id.removeFiltersButton)
            removeFiltersButton.text = translations.get("configurator.frameFilter.reset")
            removeFiltersButton.isEnabled = atLeastOneFilterIsActive
            removeFiltersButton.setTextColor(removeFiltersButtonColor)
            val showResultsButton = findViewById<ExtendedFloatingActionButton>(R.id.showResultsButton)
            // The translated result template receives numResults under the name Number, so 12
            // results fill that placeholder with 12.
            showResultsButton.text = Translations.format(
                translations.get("configurator.frameFilter.result"),
                arrayOf("Number"),
                arrayOf<Any>(item.numResults)
            )
            // With zero results the button is disabled, so the panel cannot be collapsed onto an
            // empty list from here.
            showResultsButton.isEnabled = item.numResults > 0
        }

        setupColorFilterRecyclerView(this)
        bindStyleFilterSelector(this, item)
    }

    /**
     * The adapter == null check makes the layout manager, decorations and adapter setup run once
     * per view. Without it, every rebind would stack another pair of spacing decorations and widen
     * the gaps.
     */
    private fun setupColorFilterRecyclerView(holder: ViewHolder) {
        holder.itemView.findViewById<EnhancedRecyclerView>(R.id.colorFilterRecyclerView).apply {
            if (adapter == null) {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
                        isMeasurementCacheEnabled = false
                    }
                setHasFixedSize(true)
                setEnableChangeAnimations(false)
                // The same offset is used between items and, through EndSpacingDecoration with
                // BOTH, at the start and end of the row.
                val itemSpacing = context.resources.getDimensionPixelOffset(R.dimen.two)
                addItemDecoration(ItemSpacingDecoration(itemSpacing, 0))
                addItemDecoration(
                    EndSpacingDecoration(
                        itemSpacing,
                        0,
                        EndSpacingDecoration.Position.BOTH
                    )
                )
                adapter = frameColorFilterAdapter
            }
            // This runs on every bind, outside the one-time setup, so the current
            // colorFilterClickListener always reaches the shared adapter.
            frameColorFilterAdapter.itemClickListener = colorFilterClickListener
        }
    }

    /**
     * The group's tag stores the hash of the last style list it built chips for.
     */
    private fun bindStyleFilterSelector(holder: ViewHolder, item: Item.FilterSettings) {
        holder.itemView.findViewById<ChipGroup>(R.id.chipGroup).apply {
            val layoutInflater = LayoutInflater.from(context)
            val warehouseHashCode = item.styleFilters.hashCode()
            // Chips are only recreated when the list of style filters has changed
            if (tag != warehouseHashCode) {
                removeAllViews()

                item.styleFilters.forEach { style ->
                    val filterItem =
                        layoutInflater.inflate(R.layout.frame_style_item, this, false) as Chip
                    filterItem.text =
                        translations.get("configurator.frameFilter.${style.name.lowercase()}")
                    filterItem.setOnClickListener { styleFilterClickListener?.invoke(style) }
                    addView(filterItem)
                }

                tag = warehouseHashCode
            }

            // Check state is refreshed on every bind even when chips are reused. For example, with
            // filters [A, B, C] and B selected, only chip 1 is checked. With no selection, no chip
            // is checked.
            item.styleFilters.forEachIndexed { index, styleFilter ->
                val isSelected = styleFilter == item.selectedStyleFilter
                (get(index) as Chip).apply {
                    isChecked = isSelected
                    setSelectedTextStyle(isSelected)
                }
            }
        }
    }

    /**
     * A plain holder. Bind functions look views up by id on each bind instead of caching them
     * here.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/**
 * Tiles count as the same item when frameType matches, even if selected differs, so a selection
 * change rebinds the existing row instead of replacing it. There is only one FilterSettings row,
 * so two of them always match. Items of different kinds never match.
 */
private fun areItemsIdentical(
    oldItem: FramesOverviewAdapter.Item,
    newItem: FramesOverviewAdapter.Item
): Boolean {
    return when {
        oldItem is FramesOverviewAdapter.Item.Header && newItem is FramesOverviewAdapter.Item.Header -> oldItem.frame == newItem.frame
        oldItem is FramesOverviewAdapter.Item.FrameType && newItem is FramesOverviewAdapter.Item.FrameType -> oldItem.frameType == newItem.frameType
        oldItem is FramesOverviewAdapter.Item.FilterSettings && newItem is FramesOverviewAdapter.Item.FilterSettings -> true
        else -> false
    }
}
