/*
 * Supplies a RecyclerView with the calendar configurator's list, built from three kinds of item: a
 * start-date button, calendar pages and a footer with price and product facts. getItemViewType
 * maps each Item subtype to 1, 2 or 3, onCreateViewHolder inflates the matching binding for that
 * number, and onBindViewHolder fills it from the item. The start-date and page binds share one
 * mutable Calendar, and page binds reuse one ConstraintSet, so each bind resets the fields it
 * reads. Page selection, scaling and save-to-account display are handed to
 * CanvasPagesDetailAdapter helpers, and click callbacks are read from listener properties only
 * when a click happens.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.vr.dynamite.client.f
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasPagesDetailAdapter
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfigurationPage
import de.sellato.myposterapp.core.model.domain.calendar.CalendarProduct
import de.sellato.myposterapp.core.model.domain.image.Price
import de.sellato.myposterapp.core.ui.view.calendar.CalendarPageView
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.inflater
import de.sellato.myposterapp.feature.calendar.databinding.CalendarFooterItemBinding
import de.sellato.myposterapp.feature.calendar.databinding.CalendarPageItemBinding
import de.sellato.myposterapp.feature.calendar.databinding.CalendarStartDateButtonItemBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.NoWhenBranchMatchedException

/**
 * The diff callback treats two pages as the same item when their page ids match, and any other two
 * items as the same when they have the same class, so a list holds at most one identifiable
 * start-date button and one footer. The locale sets the language of the month names.
 */
class CalendarPagesAdapter(
    locale: Locale,
    private val translations: Translations,
    private val priceFormatter: PriceFormatter,
    data: LiveData<LifecycleOwner>
) : CanvasPagesDetailAdapter(
    translations,
    data,
    GenericDiffItemCallback<Item> { oldItem, newItem ->
        if (oldItem is Item.Page && newItem is Item.Page) oldItem.page.id == newItem.page.id
        else oldItem::class == newItem::class
    }
) {

    // Each subtype matches one view type and one ViewHolder subtype; the when blocks over Item
    // have no else branch, so a new subtype must be handled in each of them.
    sealed class Item {
        data class StartDateButton(
            val year: Int,
            val isVisible: Boolean,
            val month: Int
        ) : Item() {
            /**
             * Mixes year, month and visibility with the factor 31; every field that goes into it
             * is a constructor property, so equal items still hash equally.
             */
            override fun hashCode(): Int {
                var result = year.hashCode()
                result = result * 31 + month.hashCode()
                return result * 31 + if (isVisible) 1 else 0
            }

            override fun toString(): String =
                "StartDateButton(year=$year, month=$month, isVisible=$isVisible)"
        }

        data class Page(
            val baseData: CanvasPagesDetailAdapter.PageBaseData,
            val product: CalendarProduct,
            val mountingType: String,
            val page: CalendarConfigurationPage,
            val year: Int,
            val pageCount: Int
        ) : Item()

        data class Footer(
            val configuration: CalendarConfiguration,
            val draftTimestamp: Long?,
            val price: Price.FinalPrice?,
            val isUserLoggedIn: Boolean,
            val saveToAccountTimestamp: Long?,
            val isSaveToAccountOngoing: Boolean
        ) : Item() {
            /**
             * This is a body property, not a constructor property, so it is left out of the
             * generated equals and copy and is always false; hashCode and toString still include
             * it.
             */
            val isEditMode = false

            override fun hashCode(): Int {
                var result = configuration.hashCode()
                result = result * 31 + (draftTimestamp?.hashCode() ?: 0)
                result = result * 31 + (price?.hashCode() ?: 0)
                result = result * 31 + if (isEditMode) 1 else 0
                result = result * 31 + if (isUserLoggedIn) 1 else 0
                result = result * 31 + (saveToAccountTimestamp?.hashCode() ?: 0)
                return result * 31 + if (isSaveToAccountOngoing) 1 else 0
            }

            override fun toString(): String =
                "Footer(configuration=$configuration, draftTimestamp=$draftTimestamp, price=$price, " +
                    "isEditMode=$isEditMode, isUserLoggedIn=$isUserLoggedIn, " +
                    "saveToAccountTimestamp=$saveToAccountTimestamp, " +
                    "isSaveToAccountOngoing=$isSaveToAccountOngoing)"
        }
    }

    // Read again on every click, so it can be set or replaced after binding; while it is null a
    // click does nothing.
    var startDateButtonClickListener: (() -> Unit)? = null

    private val startDateFormat = SimpleDateFormat("MMMM yyyy", locale)
    private val pageMonthDateFormat = SimpleDateFormat("MMMM", locale)
    // Shared by the start-date and page binds and changed in place by both, so each use sets the
    // day, month and, where needed, year before formatting.
    private val calendar = Calendar.getInstance()

    // Reused for every page bind; clone replaces its whole content from the bound layout, so no
    // constraints carry over from an earlier row.
    private val constraintSet = ConstraintSet()

    // These numbers must match the branches of onCreateViewHolder; the cast means the list may
    // hold only Item values.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position) as Item) {
            is Item.StartDateButton -> 1
            is Item.Page -> 2
            is Item.Footer -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        when (val item = getItem(position)) {
            is Item.StartDateButton -> {
                holder as ViewHolder.StartDateButton
                item as Item.StartDateButton

                val binding = holder.binding
                binding.rootView.setOnClickListener { startDateButtonClickListener?.invoke() }
                // When f.getRemoteConfigBoolean returns false for this key, the button is hidden
                // whatever item.isVisible says.
                if (f.getRemoteConfigBoolean("enable_calendar_startdate")) {
                    binding.rootView.isVisible = item.isVisible
                } else {
                    binding.rootView.isVisible = false
                }
                // The day is set to 1 before the month so a current day such as the 31st cannot
                // roll over; setting February while the day is 31 would give early March.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                // item.month counts from 1 and Calendar.MONTH from 0, so month 3 gives
                // Calendar.MARCH, which is 2.
                calendar.set(Calendar.MONTH, item.month - 1) // -1 to compensate weird Calendar month indexing
                calendar.set(Calendar.YEAR, item.year)
                val formattedDate = startDateFormat.format(calendar.time)
                // The [MONTH] placeholder in the translated text is replaced by the month and
                // year, for example "March 2025" in an English locale.
                binding.rootView.text = translations.get("configurator.calendarMonth.selectLink")
                    .replace("[MONTH]", formattedDate)
                binding.rootView.layoutParams =
                    (binding.rootView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Checks the same key again: when it is off, height and margins become 0
                        // as well as the view being hidden, so the row takes up no space.
                        val margin = if (f.getRemoteConfigBoolean("enable_calendar_startdate")) {
                            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            binding.rootView.context.getDimen(R.dimen.one)
                        } else {
                            height = 0
                            0
                        }
                        setMargins(
                            margin,
                            margin,
                            margin,
                            margin
                        )
                    }
            }
            is Item.Page -> {
                holder as ViewHolder.Page
                item as Item.Page

                val binding = holder.binding
                // The index passed to the view is the adapter position less one, so the page at
                // adapter position 1 gets index 0.
                binding.pageView.setData(
                    CalendarPageView.Data(
                        item.product,
                        item.mountingType,
                        item.page,
                        item.baseData.selectedElementId,
                        holder.bindingAdapterPosition - 1,
                        item.pageCount,
                        true,
                        CalendarPageView.RenderMode.CONFIGURATOR
                    )
                )

                // Month 0 is the cover and gets the translated cover title; any other month n is
                // formatted from Calendar month n - 1 and followed by item.year, for example month
                // 12 with year 2025 gives "December 2025".
                val pageTitle = item.page.month.let {
                    if (it == 0) translations.get("configurator.calendar.page.cover")
                    else "${pageMonthDateFormat.format(
                        calendar.apply { set(Calendar.DAY_OF_MONTH, 1); set(
                            Calendar.MONTH,
                            it - 1
                        ) }.time
                    )} ${item.year}"
                }
                binding.pageName.text = pageTitle

                // The base class helper receives the page id and the item's base data so that it
                // can wire up the item view and canvas for this page.
                bindPage(
                    holder.itemView,
                    binding.pageView,
                    binding.pageView.canvasView,
                    item.page.id,
                    item.baseData
                )
                // The row's root must be a ConstraintLayout holding a view with id pageView, or
                // the cast or getConstraint call fails.
                val layout = holder.itemView as ConstraintLayout
                constraintSet.clone(layout)
                // When the base class gives no default maximum height, -1 is stored instead.
                constraintSet.getConstraint(R.id.pageView).layout.heightMax =
                    defaultMaxPageItemHeight ?: -1
                constraintSet.applyTo(layout)

                // Gets both the item's selection and the view's current isSelected value, so the
                // helper can compare the new state with what is on screen.
                animatePageScaling(
                    binding.rootView,
                    binding.pageView,
                    binding.pageName,
                    item.baseData.isSelected,
                    binding.rootView.isSelected
                )
            }
            is Item.Footer -> {
                holder as ViewHolder.Footer
                item as Item.Footer

                val config = item.configuration
                val product = config.product

                val binding = holder.binding
                binding.calendarType.text =
                    translations.get("material.type." + product.calendarType)

                item.price.also { price ->
                    binding.calendarPriceCurrent.also { currentLabel ->
                        binding.calendarPriceOriginal.also { originalLabel ->
                            if (price != null) {
                                // The original price label is shown only when the original is
                                // higher than the current one, for example an original of 30
                                // against a current of 25; equal prices hide it.
                                val original = price.original
                                originalLabel.text = priceFormatter.format(original)
                                val current = price.current
                                originalLabel.isVisible = original > current
                                currentLabel.text = priceFormatter.format(current, null)
                            } else {
                                // Without a price both labels are cleared so a recycled row does
                                // not keep an earlier item's prices.
                                originalLabel.text = ""
                                currentLabel.text = ""
                            }
                        }
                    }
                }

                // Translations that come back null are dropped, and joinToString puts ", " between
                // the rest, so if the mounting key returns null only the size and paper texts are
                // joined.
                val facts = arrayOf(
                    translations.get("calendar.size.${product.formatType}"),
                    translations.get("calendar.mountingType.${config.mounting.type}"),
                    translations.get("calendar.paper.${config.paper.type}")
                ).filterNotNull().joinToString()
                binding.calendarFacts.text = facts

                binding.vatLabel.text = translations.get("configurator.order.footnote")
                binding.shippingPriceLabel.text = buildSpannedString {
                    underline {
                        append(translations.get("configurator.order.footnoteShipping"))
                    }
                }
                val previewButtonText = translations.get("configurator.calendar.previewButton")
                binding.previewButton.text = previewButtonText
                // previewButtonClickListener and shippingPriceLabelClicked come from the base
                // class and are read when the click happens, so a null value makes the click do
                // nothing.
                binding.previewButton.setOnClickListener { previewButtonClickListener?.invoke() }
                binding.shippingPriceLabel.setOnClickListener { shippingPriceLabelClicked?.invoke() }

                // The saved flag is derived from whether a save timestamp is present, so a null
                // timestamp means the calendar counts as not yet saved to the account.
                bindFooterSaveToAccount(
                    binding.saveToAccountTimestamp,
                    binding.saveToAccountInfo,
                    item.saveToAccountTimestamp != null,
                    item.saveToAccountTimestamp,
                    item.isSaveToAccountOngoing,
                    "calendar"
                )
            }
        }
    }

    // Each view type inflates its own binding without attaching it, leaving that to the
    // RecyclerView; any number other than 1, 2 or 3 throws.
    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = CalendarStartDateButtonItemBinding.inflate(parent.inflater, parent, false)
                ViewHolder.StartDateButton(binding)
            }
            2 -> {
                val binding = CalendarPageItemBinding.inflate(parent.inflater, parent, false)
                ViewHolder.Page(binding)
            }
            3 -> {
                val binding = CalendarFooterItemBinding.inflate(parent.inflater, parent, false)
                ViewHolder.Footer(binding)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Each holder keeps its binding so onBindViewHolder can reach the child views after casting to
    // the subtype that matches the view type.
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class StartDateButton(val binding: CalendarStartDateButtonItemBinding): ViewHolder(binding.rootView)
        class Page(val binding: CalendarPageItemBinding): ViewHolder(binding.rootView)
        class Footer(val binding: CalendarFooterItemBinding): ViewHolder(binding.rootView)
    }
}
