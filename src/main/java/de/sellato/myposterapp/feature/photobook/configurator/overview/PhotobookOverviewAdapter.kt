/*
 * Feeds a RecyclerView with a mixed list of photobook page tiles and one kind of add-page button
 * row, told apart by view types 1 and 2. The lambda given to GenericDiffItemCallback compares
 * pages by id and every other item by class. Page rows are bound through a view binding and
 * forward taps to four nullable listener properties that the owner sets. The button row hosts
 * Compose content wrapped in the theme and in composition locals built from the constructor's
 * translations, price formatter and activity.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.calculateWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.SellatoTheme
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.core.ui.view.util.toggleWithBouncyScale
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobook.configurator.compose.PhotobookConfiguratorAddPageButton
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookOverviewItemBinding
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookDisplayConfig
import de.sellato.myposterapp.photobook.model.PhotobookPageType

class PhotobookOverviewAdapter(
    private val translations: Translations,
    private val priceFormatter: PriceFormatter,
    private val activity: FragmentActivity,
) : ListAdapter<PhotobookOverviewAdapter.Item, PhotobookOverviewAdapter.ViewHolder>(GenericDiffItemCallback { old, new ->
                if (old is PhotobookOverviewAdapter.Item.Page && new is PhotobookOverviewAdapter.Item.Page) {
                    // Two Page items match when their page ids are equal, even if selection,
                    // position or display settings differ.
                    old.page.id == new.page.id
                } else {
                    // A Page never matches an AddPageButton, and any two AddPageButton items match
                    // because only their classes are compared.
                    old::class == new::class
                }
            }) {

    // Receives the bound page when either the row root or its page view is tapped; while null,
    // taps do nothing.
    var itemClickListener: ((page: PhotobookConfigurationPage) -> Unit)? = null
    var editButtonClicked: ((page: PhotobookConfigurationPage) -> Unit)? = null
    var removeButtonClicked: ((page: PhotobookConfigurationPage) -> Unit)? = null
    // Read at click time inside the Compose lambda, so a listener assigned after binding is still
    // used.
    var addPageButtonClickListener: (() -> Unit)? = null

    // Each holder kind pairs with one item kind; onBindViewHolder casts getItem by holder type, so
    // the view type chosen for a position must match its item.
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Page(val binding: PhotobookOverviewItemBinding) : ViewHolder(binding.root)

        class AddPageButton(val composeView: ComposeView) : ViewHolder(composeView)
    }

    sealed class Item {
        data class Page(
                val page: PhotobookConfigurationPage,
                val pagePosition: Int,
                val isSelected: Boolean,
                val isRemovable: Boolean,
                val displayConfig: PhotobookDisplayConfig,
                val isPageMoveOngoing: Boolean,
                val position: Int,
        ) : Item()
        data class AddPageButton(
                val configuration: PhotobookConfiguration,
                val additionalPagePriceIncrease: Price.FinalPrice?,
        ) : Item()
    }

    // Only 1 and 2 are produced; onCreateViewHolder builds a Page holder for 1 and treats any
    // other value as the button.
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is Item.Page -> 1
            is Item.AddPageButton -> 2
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            if (viewType == 1) {
                ViewHolder.Page(PhotobookOverviewItemBinding.inflate(parent.inflater, parent, false))
            } else {
                // The ComposeView starts empty; its content is set on every bind.
                ViewHolder.AddPageButton(ComposeView(parent.context))
            }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.Page -> {
                val item = (getItem(position) as Item.Page)
                val binding = holder.binding

                binding.root.setOnClickListener { itemClickListener?.invoke(item.page) }
                binding.pageView.setOnClickListener { itemClickListener?.invoke(item.page) }

                binding.removeButton.setOnClickListener { removeButtonClicked?.invoke(item.page) }
                binding.editButton.setOnClickListener { editButtonClicked?.invoke(item.page) }

                val isSelected = item.isSelected
                val isPageMoveOngoing = item.isPageMoveOngoing
                val isPageRemovable = item.isRemovable
                // A selected page shows the remove button only if it is removable and no move is
                // running, while the edit button ignores removability; during a move neither
                // appears.
                val shouldShowRemoveButton = isSelected && isPageRemovable && !isPageMoveOngoing
                val shouldShowEditButton = isSelected && !isPageMoveOngoing

                val pageView = binding.pageView
                // This is the page the view showed before this bind, because setData runs further
                // down. A matching id means the same page is being rebound, so changes animate;
                // otherwise the view was recycled from another page and the state is set directly.
                val pageViewPage = pageView.getData()?.page

                if (pageViewPage != null && pageViewPage.id == item.page.id) {
                    binding.removeButton.toggleWithBouncyScale(shouldShowRemoveButton)
                    binding.editButton.toggleWithBouncyScale(shouldShowEditButton)
                } else {
                    // Running animations are cancelled first so a leftover bouncy-scale animation
                    // from the previous page cannot override the visibility set here.
                    binding.removeButton.animate().cancel()
                    binding.removeButton.isVisible = shouldShowRemoveButton
                    binding.editButton.animate().cancel()
                    binding.editButton.isVisible = shouldShowEditButton
                }

                // Shrinks the selected page so the corner buttons fit beside it
                pageView.doOnPreDraw {
                    val cornerButtonSize =
                            it.context.getDimen(R.dimen.grid_item_corner_button_size)
                    // For example, with a 200 px wide view and a 40 px corner button size, the
                    // scale is (200 - 20) / 200 = 0.9; unselected pages stay at 1.
                    val scale = if (item.isSelected) {
                        (it.width - cornerButtonSize / 2).toFloat() / it.width
                    } else {
                        1f
                    }

                    if (item.isSelected) {
                        // The pivot is set only for selected pages: the left edge stays fixed, and
                        // the page shrinks toward its vertical centre when the remove button
                        // shows, otherwise toward its top.
                        pageView.pivotX = 0f
                        pageView.pivotY =
                                if (shouldShowRemoveButton) {
                                    it.height / 2f
                                } else {
                                    0f
                                }
                    }

                    // Uses the same before-setData comparison as the buttons, so the page scale
                    // and the corner buttons either both animate or both snap.
                    if (pageViewPage != null && pageViewPage.id == item.page.id) {
                        // Both axes scale equally, keeping the page's aspect ratio while it
                        // shrinks or grows back over 200 ms.
                        it.animate()
                                .scaleX(scale)
                                .scaleY(scale)
                                .setDuration(200)
                                .setInterpolator(FastOutSlowInInterpolator())
                                .start()
                    } else {
                        pageView.scaleX = scale
                        pageView.scaleY = scale
                    }
                }

                // Set before setData so the page view already knows its selection state when it
                // receives the new data.
                pageView.isSelected = item.isSelected
                val displayConfig = item.displayConfig
                pageView.setData(
                        PhotobookPageView.Data(
                                displayConfig,
                                item.page,
                                null,
                                displayConfig.pageItemsCount - 1,
                                displayConfig.pageItemsCount,
                                false,
                                PhotobookPageView.RenderMode.OVERVIEW
                        ))

                val type = item.page.type
                val hasSinglePages = displayConfig.hasSinglePages
                // Both names use the adapter position passed to this method, not the position
                // stored in the item.
                binding.leftPageName.text =
                        translations.leftPhotobookPageName(position, type, hasSinglePages)
                binding.rightPageName.text =
                        translations.rightPhotobookPageName(
                                position,
                                item.page.type,
                                displayConfig.hasSinglePages
                        )

                val titleColor =
                        if (type == PhotobookPageType.DOUBLE)
                                binding.root.context.getThemeColor(R.attr.colorPrimary)
                        else
                                binding.root.context.getThemeColor(
                                        android.R.attr.textColorSecondary
                                )

                binding.leftPageName.setTextColor(titleColor)
                binding.rightPageName.setTextColor(titleColor)
            }
            is ViewHolder.AddPageButton -> {
                val item = getItem(position) as Item.AddPageButton
                // setContent replaces the previous composition on each bind, so the button always
                // reflects the current item's configuration and price.
                holder.composeView.setContent {
                    SellatoTheme(false) {
                        CompositionLocalProvider(
                            LocalTranslations provides translations,
                            LocalPriceFormatter provides priceFormatter,
                            LocalWindowSizeClass provides calculateWindowSizeClass(activity),
                        ) {
                            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                PhotobookConfiguratorAddPageButton(
                                    item.configuration.photobook.pageCountStep,
                                    item.additionalPagePriceIncrease,
                                    Modifier.padding(16.dp),
                                    { addPageButtonClickListener?.invoke() },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
