/*
 * Renders a photobook configurator's detail screen as one RecyclerView list with three kinds of
 * rows: a template header, page rows and a footer showing price, facts and save-to-account state.
 * Each Item subclass maps to a fixed view type number. onCreateViewHolder turns that number into
 * the matching binding-backed ViewHolder, and onBindViewHolder fills it from the item. Taps do not
 * call back directly; they set Unit on message properties inherited from CanvasPagesDetailAdapter.
 * Page rows also pass their views to the base class for binding and scale animation, and they
 * share one ConstraintSet to cap the page height.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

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
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasPagesDetailAdapter
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookDisplayConfig
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.inflater
import de.sellato.myposterapp.feature.photobook.configurator.util.bindPhotobookAddPageButton
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookDetailFooterItemBinding
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookDetailHeaderItemBinding
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookDetailPageItemBinding
import kotlin.NoWhenBranchMatchedException

/**
 * The translations and the LiveData of an optional LifecycleOwner are passed on to the base
 * adapter; priceFormatter is used only by the footer.
 */
class PhotobookDetailPagesAdapter(
    private val translations: Translations,
    private val priceFormatter: PriceFormatter,
    data: LiveData<LifecycleOwner?>
) : CanvasPagesDetailAdapter(
    translations,
    data,
    GenericDiffItemCallback { old, new ->
    if (old is Item.Page && new is Item.Page) {
        // Pages are matched by page id alone, so a page whose content changed is still treated as
        // the same row.
        old.page.id == new.page.id
    } else {
        // Any other pair matches only by class, so a new header or footer is paired with the
        // previous one whatever its fields hold.
        old::class == new::class
    }
}) {

    // One instance is reused for every page bind; clone overwrites its constraints with those of
    // the current holder's layout before each change.
    private val constraintSet = ConstraintSet()

    // These numbers must agree with the branches in onCreateViewHolder, which throws for any other
    // value.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.TemplateButton -> 1
            is Item.Page -> 2
            is Item.Footer -> 3
        }
    }

    // The list items the adapter can show; each subclass has its own view type and ViewHolder.
    sealed class Item {
        /**
         * isPageSelected hides the header row while a page is selected.
         */
        data class TemplateButton(
            val selectedTemplateName: String,
            val isPageSelected: Boolean
        ) : Item()

        data class Page(
            val baseData: PageBaseData,
            val page: PhotobookConfigurationPage,
            val displayConfig: PhotobookDisplayConfig
        ) : Item()

        /**
         * The timestamps are nullable; a null saveToAccountTimestamp is passed on as "not saved"
         * when the save-to-account area is bound.
         */
        data class Footer(
            val configuration: PhotobookConfiguration,
            val draftTimestamp: Long?,
            val isEditMode: Boolean,
            val isUserLoggedIn: Boolean,
            val saveToAccountTimestamp: Long?,
            val isSaveToAccountOngoing: Boolean
        ) : Item()
    }

    // Each view type inflates its binding without attaching it to the parent, because RecyclerView
    // adds the view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                ViewHolder.TemplateButton(
                    PhotobookDetailHeaderItemBinding.inflate(
                        parent.inflater,
                        parent, false
                    )
                )
            }
            2 -> {
                ViewHolder.Page(
                    PhotobookDetailPageItemBinding.inflate(
                        parent.inflater,
                        parent,
                        false
                    )
                )
            }
            3 -> {
                ViewHolder.Footer(
                    PhotobookDetailFooterItemBinding.inflate(
                        parent.inflater,
                        parent,
                        false
                    )
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // The casts rely on getItemViewType and onCreateViewHolder pairing each Item type with its
    // holder; a mismatch would throw ClassCastException.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).run {
            when (val item = getItem(position)) {
                is Item.TemplateButton -> {
                    (holder as ViewHolder.TemplateButton).binding.run {
                        // Clicks only emit Unit on base-class message properties, and observers of
                        // those properties decide what happens.
                        templateButton.setOnClickListener {
                            onTemplateListMessage.value = Unit
                        }
                        overviewButton.setOnClickListener {
                            onOverviewButtonMessage.value = Unit
                        }
                        // INVISIBLE rather than GONE keeps the header's space in the layout, so
                        // the rows below do not jump when a page gets selected.
                        root.visibility = if (item.isPageSelected) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                        templateButtonTitle.text = translations["configurator.design.yourDesign"]
                        templateButtonSubtitle.text = item.selectedTemplateName
                    }
                }
                is Item.Page -> (holder as ViewHolder.Page).binding.run {
                    // The page number is the adapter position minus one, which accounts for one
                    // row ahead of the pages; the item at position 3 gets pageNumber 2.
                    pageView.setData(
                        PhotobookPageView.Data(
                            displayConfig = item.displayConfig,
                            page = item.page,
                            selectedElementId = item.baseData.selectedElementId,
                            pageNumber = position - 1,
                            pageCount = item.displayConfig.pageItemsCount,
                            renderTemplateElements = true,
                            renderMode = PhotobookPageView.RenderMode.CONFIGURATOR
                        )
                    )

                    // Both labels are computed from the same index. Either one may come back
                    // empty, and that is used below to choose the scaling anchor.
                    leftPageName.text = translations.leftPhotobookPageName(
                        position - 1,
                        item.page.type,
                        item.displayConfig.hasSinglePages
                    )
                    rightPageName.text = translations.rightPhotobookPageName(
                        position - 1,
                        item.page.type,
                        item.displayConfig.hasSinglePages
                    )

                    // Hands the row, the page view and its canvas to the base class together with
                    // the page id and shared page data.
                    holder.itemView.bindPage(pageView, pageView.canvasView, item.page.id, item.baseData)

                    // The cast assumes the page item's root is a ConstraintLayout.
                    with(holder.itemView as ConstraintLayout) {
                        constraintSet.run {
                            clone(this@with)
                            // Falls back to -1 when the base class provides no
                            // defaultMaxPageItemHeight.
                            setMaxHeight(
                                R.id.pageView,
                                defaultMaxPageItemHeight ?: -1
                            )
                            applyTo(this@with)
                        }
                    }

                    // The left label is preferred whenever it has text; otherwise the right label
                    // anchors the animation.
                    val centerView = if (leftPageName.text.isNotEmpty()) leftPageName
                    else rightPageName
                    // Passes both the item's selection flag and the view's current isSelected
                    // value, so the base class can see whether the selection changed.
                    animatePageScaling(
                        root,
                        pageView,
                        centerView,
                        item.baseData.isSelected,
                        root.isSelected
                    )
                }
                is Item.Footer -> {
                    (holder as ViewHolder.Footer).binding.run {
                        // The listener is reassigned on every bind, so a recycled footer never
                        // keeps a stale click handler.
                        addPageButtonLayout.addPageButton.setOnClickListener {
                            onAddPageMessage.value = Unit
                        }

                        val photobook = item.configuration.photobook
                        root.bindPhotobookAddPageButton(
                            item.configuration,
                            translations,
                            priceFormatter
                        )

                        photobookType.text = translations.photobook(
                            photobook.printing,
                            photobook.cover,
                            photobook.paper,
                            photobook.format
                        )

                        // The template's [PHOTOS] and [PAGES] placeholders are replaced with the
                        // configuration's counts.
                        photobookFacts.text = translations["configurator.photobook.photobookInfo"]
                            .replace("[PHOTOS]", item.configuration.photoCount.toString())
                            .replace("[PAGES]", item.configuration.pageCount.toString())

                        // The original price is the base price plus one step price for each step
                        // of pages above the minimum. For example, base 30, minimum 24, step 4,
                        // step price 2 and 32 pages gives 30 + (8 / 4) * 2 = 34.
                        val originalPrice = (
                                priceFormatter.format(
                                (photobook.priceOriginal +
                                        (item.configuration.pageCount - photobook.pageCountMin) /
                                        photobook.pageCountStep * photobook.pricePageCountStepOriginal).toFloat()
                            )
                        )
                        photobookPriceOriginal.text = originalPrice
                        photobookPriceCurrent.text = priceFormatter.format(item.configuration.priceCurrent.toFloat())
                        // Recomputes the same original price and shows it only when it is higher
                        // than the current price, so no strike price appears without a discount.
                        photobookPriceOriginal.isVisible = (photobook.priceOriginal +
                                (item.configuration.pageCount - photobook.pageCountMin) /
                                photobook.pageCountStep * photobook.pricePageCountStepOriginal) > item.configuration.priceCurrent

                        vatLabel.text = translations["configurator.order.footnote"]
                        // The shipping note is underlined to mark it as tappable; its click is
                        // wired below.
                        shippingPriceLabel.text = buildSpannedString {
                            underline {
                                append(translations["configurator.order.footnoteShipping"])
                            }
                        }

                        previewButton.run {
                            text = translations["configurator.photobook.previewButton"]
                            setOnClickListener {
                                onPreviewMessage.value = Unit
                            }
                        }

                        shippingPriceLabel.setOnClickListener {
                            onShippingPriceInfoMessage.value = Unit
                        }

                        // Whether a save timestamp exists is derived from its nullness and passed
                        // alongside the timestamp itself and the ongoing flag.
                        bindFooterSaveToAccount(
                            saveToAccountTimestamp,
                            saveToAccountInfo,
                            item.saveToAccountTimestamp != null,
                            item.saveToAccountTimestamp,
                            item.isSaveToAccountOngoing,
                            "photobook"
                        )
                    }
                }
            }
        }
    }

    // Each subclass only holds its binding; the sealed base lets onBindViewHolder cast to the
    // shared ViewHolder type first.
    sealed class ViewHolder(root: ViewGroup) : RecyclerView.ViewHolder(root) {
        class TemplateButton(
            val binding: PhotobookDetailHeaderItemBinding
        ) : ViewHolder(binding.root)

        class Page(
            val binding: PhotobookDetailPageItemBinding
        ) : ViewHolder(binding.root)

        class Footer(
            val binding: PhotobookDetailFooterItemBinding
        ) : ViewHolder(binding.root)
    }
}
