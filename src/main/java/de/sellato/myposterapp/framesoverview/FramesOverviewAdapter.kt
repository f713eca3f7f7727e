/*
 * Shows a frames overview as a RecyclerView list made of three kinds of rows: category headers,
 * frame-type tiles and one collapsible filter panel. Callers submit a list of Item values, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder turn each one into its own layout. User
 * actions go out through the nullable listener properties, which are read only when a click or
 * toggle happens. The filter panel shares the color filter adapter passed in from outside and
 * keeps its style chips cached on the ChipGroup tag.
 */
package de.sellato.myposterapp.framesoverview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameColor
import de.sellato.myposterapp.core.model.domain.FrameStyle
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.CollapsingBox
import de.sellato.myposterapp.core.ui.view.CollapsingBoxGroup
import de.sellato.myposterapp.core.ui.view.CollapsingSection
import de.sellato.myposterapp.core.ui.view.ShapeImageView
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import java.util.Locale

/**
 * The colorFilterAdapter is a single instance attached to the color RecyclerView of whichever
 * filter panel is bound, so every bind uses the same color list adapter.
 */
class FramesOverviewAdapter(
    private val translations: Translations,
    private val imagePaths: ImagePaths,
    val colorFilterAdapter: FrameColorFilterAdapter
) : ListAdapter<FramesOverviewAdapter.Item, FramesOverviewAdapter.ViewHolder>(
    GenericDiffItemCallback(::areItemsIdentical)
) {

    /**
     * All callbacks are nullable and looked up when the event fires, so they can be set or swapped
     * after rows are bound; while one is null, its event does nothing.
     */
    var itemClickListener: ((FrameType) -> Unit)? = null
    var itemLongClickListener: ((FrameType) -> Unit)? = null
    var colorFilterClickListener: ((FrameColor) -> Unit)? = null
    var styleFilterClickListener: ((FrameStyle) -> Unit)? = null
    var removeFiltersButtonClickListener: (() -> Unit)? = null
    var infoDialogButtonClickListener: (() -> Unit)? = null
    var colorFilterBoxToggledListener: ((Boolean) -> Unit)? = null
    var styleFilterBoxToggledListener: ((Boolean) -> Unit)? = null

    /**
     * Each view type maps one-to-one to an Item subclass and to one layout in onCreateViewHolder.
     */
    private companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_FRAME_TYPE = 2
        const val VIEW_TYPE_FILTER_SETTINGS = 3
    }

    /**
     * The when is exhaustive over the sealed Item, so adding a subclass forces a new view type
     * here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Item.Header -> VIEW_TYPE_HEADER
        is Item.FrameType -> VIEW_TYPE_FRAME_TYPE
        is Item.FilterSettings -> VIEW_TYPE_FILTER_SETTINGS
    }

    /**
     * Each branch checks the child views it needs when the row is created, so a layout missing one
     * fails here instead of later during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> {
            val view = parent.inflater.inflate(R.layout.frames_category_header_item, parent, false)
            // Fail early if the layout lacks a required view
            view.requireChildView<MaterialButton>(R.id.infoDialogButton)
            view.requireChildView<TextView>(R.id.title)
            ViewHolder.Header(view)
        }
        VIEW_TYPE_FRAME_TYPE -> {
            val view = parent.inflater.inflate(R.layout.grid_sushi_item, parent, false)
            view.requireChildView<ShapeImageView>(R.id.image)
            view.requireChildView<TextView>(R.id.name)
            ViewHolder.FrameType(view)
        }
        else -> {
            // Any view type other than the two above falls here. The root of this layout is cast
            // to CollapsingSection, so the layout must have that view as its root.
            val view = parent.inflater.inflate(R.layout.frame_type_filter_settings, parent, false)
                ?: throw NullPointerException("rootView")
            ViewHolder.FilterSettings(view as CollapsingSection)
        }
    }

    /**
     * Views are looked up by ID on every bind, because the holders keep no view references. Click
     * listeners are reattached each time, so a recycled view always reports the item it currently
     * shows.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.Header -> {
                val itemView = holder.itemView
                itemView.findViewById<TextView>(R.id.title).text = translations.frameCategoryName(item.frame.type)
                itemView.findViewById<MaterialButton>(R.id.infoDialogButton).apply {
                    text = translations["common.moreDetails"]
                    // The info button passes no item data; the caller only learns that it was
                    // pressed.
                    setOnClickListener { infoDialogButtonClickListener?.invoke() }
                }
            }
            is Item.FrameType -> {
                val image = holder.itemView.findViewById<ShapeImageView>(R.id.image)
                val name = holder.itemView.findViewById<TextView>(R.id.name)
                name.text = translations.name(item.frameType)

                // The name and the image share one action, so tapping either reports the same
                // frame type.
                val itemClickAction: (View) -> Unit = { itemClickListener?.invoke(item.frameType) }
                name.setOnClickListener(itemClickAction)
                image.setOnClickListener(itemClickAction)

                // Returning true consumes the long press, so no normal click follows it.
                val itemLongClickAction: (View) -> Boolean = {
                    itemLongClickListener?.invoke(item.frameType)
                    true
                }
                name.setOnLongClickListener(itemLongClickAction)
                image.setOnLongClickListener(itemLongClickAction)

                // The image path comes from the frame type's type value. ViewSizeResolver waits
                // until the view has been measured and loads the image at that size, showing the
                // placeholder until then.
                val imagePath = imagePaths.product(item.frameType.type)
                Coil.imageLoader(image.context).enqueue(
                    ImageRequest.Builder(image.context)
                        .data(imagePath)
                        .target(image)
                        .size(ViewSizeResolver(image))
                        .placeholder(imagePlaceholderDrawable)
                        .crossfade(true)
                        .build()
                )
                // The selection state goes on the image's selected flag and on the name's text
                // style, so both show it at once.
                image.isSelected = item.selected
                name.setSelectedTextStyle(item.selected)
            }
            is Item.FilterSettings -> {
                val section = holder.itemView as CollapsingSection

                // The icon views are only checked to exist; they are never changed here.
                val headerContent = section.headerContent
                headerContent.requireChildView<ImageView>(R.id.icon)
                val title = headerContent.requireChildView<TextView>(R.id.title)

                val body = section.bodyContent
                val bodyTitle = body.requireChildView<TextView>(R.id.bodyTitle)
                body.requireChildView<ImageView>(R.id.bodyTitleIcon)
                body.requireChildView<CollapsingBoxGroup>(R.id.collapsingBoxGroup)
                val colorBox = body.requireChildView<CollapsingBox>(R.id.colorBox)
                val removeFiltersButton = body.requireChildView<MaterialButton>(R.id.removeFiltersButton)
                val showResultsButton = body.requireChildView<SellatoPrimaryButton>(R.id.showResultsButton)
                val styleBox = body.requireChildView<CollapsingBox>(R.id.styleBox)

                removeFiltersButton.setOnClickListener { removeFiltersButtonClickListener?.invoke() }
                // "Show results" only collapses the section; it sends nothing to any listener.
                showResultsButton.setOnClickListener { section.expanded = false }

                // A null selection gives an empty info text. Otherwise the enum name is lowercased
                // with Locale.ROOT to build a translation key, so a constant named ABC becomes
                // "configurator.frameFilter.abc" no matter which locale the device uses.
                val colorInfo = item.selectedColorFilter?.let {
                    translations["configurator.frameFilter.${it.name.lowercase(Locale.ROOT)}"]
                } ?: ""
                val styleInfo = item.selectedStyleFilter?.let {
                    translations["configurator.frameFilter.${it.name.lowercase(Locale.ROOT)}"]
                } ?: ""

                // The toggle listeners are copied by value when the row is bound. If a listener
                // property changes later, the boxes only see it after the next rebind.
                colorBox.toggleListener = colorFilterBoxToggledListener
                styleBox.toggleListener = styleFilterBoxToggledListener

                // One active filter of either kind is enough to turn on the reset button and
                // switch its text color from gray_light to blue.
                val hasFilter = item.selectedColorFilter != null || item.selectedStyleFilter != null
                val filterColor = if (hasFilter) R.color.blue else R.color.gray_light

                title.text = translations["configurator.frameFilter.title"]
                bodyTitle.text = translations["configurator.frameFilter.title"]
                body.findViewById<TextView>(R.id.colorHeaderTitle).text = translations["configurator.frameFilter.color"]
                body.findViewById<TextView>(R.id.colorHeaderInfo).text = colorInfo
                body.findViewById<TextView>(R.id.styleHeaderTitle).text = translations["configurator.frameFilter.style"]
                body.findViewById<TextView>(R.id.styleHeaderInfo).text = styleInfo

                removeFiltersButton.apply {
                    text = translations["configurator.frameFilter.reset"]
                    isEnabled = hasFilter
                    setTextColor(ContextCompat.getColor(section.context, filterColor))
                }
                showResultsButton.apply {
                    // The count replaces the literal "[Number]" placeholder, so 12 results puts
                    // "12" where that token stands in the translated text.
                    text = translations["configurator.frameFilter.result"].replace("[Number]", item.numResults.toString())
                    // With zero results the button is disabled, so the panel cannot be collapsed
                    // through it.
                    isEnabled = item.numResults > 0
                }

                body.findViewById<RecyclerView>(R.id.colorFilterRecyclerView).apply {
                    // This setup runs only while the RecyclerView has no adapter. A recycled panel
                    // therefore keeps its layout manager and decorations, and the spacing
                    // decorations are not added twice.
                    if (adapter == null) {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
                            isMeasurementCacheEnabled = false
                        }
                        setHasFixedSize(true)
                        setEnableChangeAnimations()
                        addItemDecoration(ItemSpacingDecoration(context.resources.getDimensionPixelOffset(R.dimen.two), 0))
                        addItemDecoration(
                            EndSpacingDecoration(
                                context.resources.getDimensionPixelOffset(R.dimen.two),
                                0,
                                EndSpacingDecoration.Position.BOTH,
                                1
                            )
                        )
                        adapter = colorFilterAdapter
                    }
                }
                // The color listener is set on the shared adapter at every bind, so the most
                // recent colorFilterClickListener is the one it uses.
                colorFilterAdapter.itemClickListener = colorFilterClickListener

                val styleChipGroup = body.findViewById<ChipGroup>(R.id.chipGroup)
                val inflater = LayoutInflater.from(styleChipGroup.context)
                val styleFilters = item.styleFilters
                // The hash of the style list, stored in the group's tag, marks which list the
                // current chips were built from. For example, rebinding with an equal list skips
                // the inflation and only updates the checked state below.
                val styleFiltersHash = styleFilters.hashCode()
                // Rebuild the chips only when the list of styles has changed
                if (styleChipGroup.tag != styleFiltersHash) {
                    styleChipGroup.removeAllViews()
                    for (style in styleFilters) {
                        val chip = inflater.inflate(R.layout.frame_style_item, styleChipGroup, false) as Chip
                        chip.text = translations["configurator.frameFilter.${style.name.lowercase(Locale.ROOT)}"]
                        chip.setOnClickListener { styleFilterClickListener?.invoke(style) }
                        styleChipGroup.addView(chip)
                    }
                    styleChipGroup.tag = styleFiltersHash
                }
                // Chip number i is taken to show styleFilters[i], because the chips were added in
                // list order. Only the one equal to selectedStyleFilter is checked, and a null
                // selection leaves every chip unchecked.
                styleFilters.forEachIndexed { index, style ->
                    val isSelected = style == item.selectedStyleFilter
                    (styleChipGroup[index] as Chip).apply {
                        isChecked = isSelected
                        setSelectedTextStyle(isSelected)
                    }
                }
            }
        }
    }

    /**
     * The holders carry no fields. Their subclass only tells rows apart, and all view access
     * happens through itemView at bind time.
     */
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Header(view: View) : ViewHolder(view)
        class FrameType(view: View) : ViewHolder(view)
        class FilterSettings(view: View) : ViewHolder(view)
    }

    sealed class Item {
        data class Header(val frame: Frame) : Item()
        data class FrameType(
            val frameType: de.sellato.myposterapp.core.model.domain.FrameType,
            val selected: Boolean
        ) : Item()
        /**
         * There is one filter panel per list. numResults drives the result button, while the
         * selected filters drive the info texts, the reset button and the chip state.
         */
        data class FilterSettings(
            val colorFilters: List<FrameColor>,
            val styleFilters: List<FrameStyle>,
            val selectedColorFilter: FrameColor?,
            val selectedStyleFilter: FrameStyle?,
            val numResults: Int
        ) : Item()
    }
}

/**
 * Identity for diffing: items of different subclasses never match. Headers match on frame.type and
 * tiles on frameType.type, while any two FilterSettings count as the same row, so changes to the
 * panel show up as updates to that one row.
 */
private fun areItemsIdentical(oldItem: FramesOverviewAdapter.Item, newItem: FramesOverviewAdapter.Item): Boolean =
    if (oldItem.javaClass == newItem.javaClass) {
        when (oldItem) {
            is FramesOverviewAdapter.Item.Header ->
                oldItem.frame.type == (newItem as FramesOverviewAdapter.Item.Header).frame.type
            is FramesOverviewAdapter.Item.FilterSettings -> true
            is FramesOverviewAdapter.Item.FrameType ->
                oldItem.frameType.type == (newItem as FramesOverviewAdapter.Item.FrameType).frameType.type
        }
    } else {
        false
    }

/**
 * Looks up a descendant view by ID. If it is missing, it throws with the resource name, such as
 * the package's id entry, so the broken layout is easy to find; unlike findViewById, it never
 * returns null.
 */
private fun <T : View> View.requireChildView(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
