/*
 * Shows a vertical list that mixes calendar design templates with one horizontal row of format
 * choices, fed as a list of Item values through ListAdapter diffing. getItemViewType maps each
 * Item subtype to a view type, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder sends each item to its own bind method by subtype. Template rows load a preview
 * image through Coil and report the design group id on click. The formats row hosts a nested
 * CalendarFormatSelectionAdapter that is created once per view and then only receives new lists.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.calendar.CalendarDesignGroup
import de.sellato.myposterapp.core.model.domain.calendar.CalendarProduct
import de.sellato.myposterapp.core.model.domain.canvas.RefinementType
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.extension.toggleOverscrollEffect
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.inflater
import de.sellato.myposterapp.feature.productinfo.databinding.CalendarTemplateOverviewFormatsItemBinding
import de.sellato.myposterapp.feature.productinfo.databinding.CalendarTemplateOverviewTemplateItemBinding
import java.util.Locale
import kotlin.NoWhenBranchMatchedException

/**
 * Rows count as the same item when their ids match, so a template keeps its row as long as its
 * design group id is unchanged.
 */
class CalendarTemplateOverviewAdapter(
    private val translations: Translations,
    private val imagePaths: ImagePaths,
    private val priceFormatter: PriceFormatter,
    private val locale: Locale
) :
    ListAdapter<CalendarTemplateOverviewAdapter.Item, RecyclerView.ViewHolder>(
        GenericDiffItemCallback { old, new -> old.id == new.id }
    ) {
    // Each subtype maps to exactly one view type, and the when blocks below list both subtypes
    // without an else branch.
    sealed class Item {
        abstract val id: String

        data class Template(
            val designGroup: CalendarDesignGroup,
            val designId: Int,
            val imagePathPrefix: String,
            val mountingType: String,
            val refinementType: RefinementType?
        ) : Item() {
            override val id: String
                get() = designGroup.id.toString()
        }

        class Formats(val selectedFormat: String, val products: List<CalendarProduct>?) : Item() {
            /**
             * A fixed id makes the formats row match itself across submitted lists, so it is
             * diffed as an update rather than removed and re-added.
             */
            override val id = Constants.ID_FORMATS_ITEM
        }
    }

    sealed class ViewHolder(rootView: ViewGroup) : RecyclerView.ViewHolder(rootView) {
        class Template(
            val binding: CalendarTemplateOverviewTemplateItemBinding
        ) : ViewHolder(binding.rootView)

        class Formats(val binding: CalendarTemplateOverviewFormatsItemBinding) : ViewHolder(binding.rootView)
    }

    // Both listeners may be null; clicks are then ignored.
    var templateClickListener: ((designId: Int) -> Unit)? = null
    // Read only when the nested format adapter is first created, so it must be set before the
    // formats row is first bound.
    var formatClickListener: ((format: String) -> Unit)? = null

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Item.Template -> TEMPLATE_VIEW_TYPE
        is Item.Formats -> FORMATS_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEMPLATE_VIEW_TYPE -> {
                val binding = CalendarTemplateOverviewTemplateItemBinding.inflate(parent.inflater, parent, false)
                ViewHolder.Template(binding)
            }
            FORMATS_VIEW_TYPE -> {
                val binding = CalendarTemplateOverviewFormatsItemBinding.inflate(parent.inflater, parent, false)
                ViewHolder.Formats(binding)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // The casts hold because getItemViewType picked the holder class from the same item
        // subtype.
        when (item) {
            is Item.Formats -> bindFormatsViewHolder(holder as ViewHolder.Formats, item)
            is Item.Template -> bindTemplateViewHolder(holder as ViewHolder.Template, item)
        }
    }

    private fun bindTemplateViewHolder(
        holder: ViewHolder.Template,
        item: Item.Template
    ) {
        with(holder.binding) {
            headline.apply {
                text = translations.get("calendar.design.headline")
                // The headline is shown only for the row at adapter position 1 and is hidden
                // everywhere else, which also clears it from recycled views.
                visibility = if (holder.bindingAdapterPosition == 1) View.VISIBLE else View.GONE
            }

            val imageWidth = image.context.getDimen(R.dimen.calendar_template_item_width)
            val imageHeight = image.context.getDimen(R.dimen.calendar_template_item_height)

            // Set on every bind so a recycled view never keeps the previous design's refinement.
            refinementView.refinementType = item.refinementType

            val imagePath = imagePaths.calendarPreviewImage(
                item.imagePathPrefix,
                item.designId,
                locale,
                item.mountingType,
                item.refinementType,
                true,
                imageWidth
            )

            // The request targets this ImageView, so when the view is rebound for another item the
            // new request takes over the target.
            val imageLoader = Coil.imageLoader(image.context)
            val request = ImageRequest.Builder(image.context)
                .data(imagePath)
                .target(image)
                .transformations(CalendarTemplateOverviewImageTransformation(imageWidth, imageHeight))
                .placeholder(R.drawable.calendar_template_image_placeholder)
                .error(R.drawable.calendar_template_image_placeholder)
                .build()
            imageLoader.enqueue(request)

            name.text = item.designGroup.name

            // The listener is read at click time, so a listener set after binding still receives
            // clicks.
            rootView.setOnClickListener { templateClickListener?.invoke(item.designGroup.id) }
        }
    }

    private fun bindFormatsViewHolder(
        holder: ViewHolder.Formats,
        item: Item.Formats
    ) {
        with(holder.binding) {
            // A recycled formats view keeps its nested adapter, so the layout manager and adapter
            // are set up only on the first bind.
            val formatsAdapter = (formatsRecyclerView.adapter as? CalendarFormatSelectionAdapter)
                ?: CalendarFormatSelectionAdapter(priceFormatter, translations)
                    .also { adapter -> adapter.itemClickListener = formatClickListener }
            if (formatsRecyclerView.adapter == null) {
                formatsRecyclerView.run {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    setEnableChangeAnimations(false)
                    adapter = formatsAdapter
                }
            }

            // A null product list submits null, which empties the row; a product is marked
            // selected when its formatType equals selectedFormat.
            formatsAdapter.submitList(item.products?.map {
                CalendarFormatSelectionAdapter.Item(
                    it.pricePerItemCurrent,
                    it.formatType,
                    it.formatType == item.selectedFormat
                )
            }) {
                // The overscroll effect depends on the new list being laid out
                holder.itemView.doOnNextLayout {
                    // Runs after the diff has been applied and the next layout pass has measured
                    // the new items.
                    holder.itemView.toggleOverscrollEffect(formatsRecyclerView)
                }
            }
        }
    }

    private companion object Constants {
        const val ID_FORMATS_ITEM = "ID_FORMATS_ITEM"
        /**
         * The two view type values only need to differ from each other.
         */
        const val TEMPLATE_VIEW_TYPE = 2
        const val FORMATS_VIEW_TYPE = 1
    }
}
