/*
 * Binds one card per photobook type in a RecyclerView. Each card shows a title, a description and
 * a price, plus an image pager with tabs and two nested horizontal lists, one for papers and one
 * for formats. The card opens when `Item.selectedPaper` is non-null, and all selection state comes
 * in through `Item`. Clicks go out through the nullable listener properties, which the owner sets.
 * A shared view pool serves every gallery pager, and each card's root tag holds its running height
 * animator for the format area.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPaper
import de.sellato.myposterapp.core.ui.view.adapter.GalleryAdapter
import de.sellato.myposterapp.core.ui.view.util.recyclerView
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.core.ui.view.util.setupWithViewPager
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.doOnLayouted
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.getInflater
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.isLayouted
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTypeSelectionItemBinding

/**
 * Items are diffed by the wrapped type, so a changed selection for the same type counts as the
 * same item and rebinds its existing card.
 */
class PhotobookTypeSelectionAdapter(private val priceFormatter: PriceFormatter, private val translations: Translations, val imagePaths: ImagePaths) : ListAdapter<PhotobookTypeSelectionAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback(itemKeySelector = { it.typeSelectionItem.type })
) {
    // Shared by the gallery pagers of all cards, so page views can be recycled from one card to
    // another.
    private val galleryViewPool = RecyclerView.RecycledViewPool()
    // Called with the card's type item from both the pager tap and the close button.
    var expandClickListener: ((PhotobookTypeSelectionItem) -> Unit)? = null
    var paperClickListener: ((PhotobookTypeSelectionItem, PhotobookPaper) -> Unit)? = null
    // Receives the index of the clicked format within the selected paper's variant list.
    var variantClickListener: ((PhotobookTypeSelectionItem, Int) -> Unit)? = null
    var startButtonClickListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(PhotobookTypeSelectionItemBinding.inflate(parent.getInflater(), parent, false))

    // Reuses nested adapters already attached to a recycled card and creates them only when
    // missing, so a rebind updates lists in place.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let { viewHolder ->
            getItem(position).let { item ->
                val typeSelectionItem = item.typeSelectionItem
                val binding = viewHolder.binding
                // Listeners are set again on every bind because a recycled view may have belonged
                // to another item.
                binding.startButton.setOnClickListener { startButtonClickListener?.invoke() }

                val title = translations.photobook(typeSelectionItem.printing, typeSelectionItem.cover)
                binding.labelTitle.text = title
                binding.title.text = title
                binding.description.text =
                    translations["material.information.${typeSelectionItem.printing}-${typeSelectionItem.cover}"]

                val selectedPaper = item.selectedPaper
                val variants = typeSelectionItem.variants
                val price = if (selectedPaper == null) {
                    // With no paper chosen, the lowest price across every paper's variants is
                    // shown. For example, 19.99 and 24.99 put the formatted 19.99 into the
                    // placeholder. minOf needs at least one variant in total.
                    val minPrice = variants.values.flatten().minOf { it.priceCurrent }
                    translations["common.priceStartingFrom"].replace(
                        "[PRICE]",
                        priceFormatter.format(minPrice)
                    )
                } else {
                    // With a paper chosen, the exact price of the format at
                    // `selectedVariantPosition` is shown. The result is null only when the paper
                    // has no entry in `variants`.
                    variants[selectedPaper]?.get(item.selectedVariantPosition)?.let { novaBook -> priceFormatter.format(novaBook.priceCurrent) }
                }
                binding.labelPrice.text = price
                // The label row is only for the closed card.
                binding.labelContainer.isVisible = selectedPaper == null

                binding.startButton.text = if (item.isTemplateEntry) {
                    translations["photobookTypes.startButton"]
                } else {
                    translations["photobookTypes.continueButton"]
                }
                binding.papersHeadline.text = translations["photobookTypes.paperHeadline"]
                binding.variantsHeadline.text = translations["photobookTypes.formatHeadline"]

                // The paper chooser appears only when there is more than one paper to pick from.
                binding.papersGroup.isVisible = variants.size > 1

                val viewPager = binding.viewPager
                viewPager.recyclerView.setRecycledViewPool(galleryViewPool)

                // Reuses the pager's existing gallery adapter so its current pages survive a
                // rebind.
                val galleryAdapter = viewPager.adapter as? GalleryAdapter ?: GalleryAdapter()
                viewPager.setAdapterSafe(galleryAdapter)
                viewPager.setOnClickListener { expandClickListener?.invoke(item.typeSelectionItem) }
                // Image paths depend on the pager width, so the list is submitted only after
                // layout has produced one.
                viewPager.doOnLayouted {
                    galleryAdapter.submitList(imagePaths.photobookTypeSelection(item.typeSelectionItem, viewPager.width))
                }
                // Swiping through images is allowed only on the open card.
                viewPager.isUserInputEnabled = selectedPaper != null
                viewPager.offscreenPageLimit = 1

                binding.tabs.isVisible = selectedPaper != null
                // A non-null tag marks the tabs as already linked, and it holds the linking
                // result, so linking happens once per pager view.
                if (viewPager.tag == null) {
                    viewPager.tag = binding.tabs.setupWithViewPager(viewPager, viewPager.findViewTreeLifecycleOwner())
                }

                binding.closeButton.setOnClickListener { expandClickListener?.invoke(typeSelectionItem) }

                val papersAdapter = binding.papersRecyclerView.adapter as? PhotobookTypeSelectionPapersAdapter
                    ?: PhotobookTypeSelectionPapersAdapter(translations)
                val variantsAdapter = binding.variantsRecyclerView.adapter as? PhotobookTypeSelectionVariantsAdapter
                    ?: PhotobookTypeSelectionVariantsAdapter(priceFormatter, translations)
                // A missing layout manager marks the first bind of this view. Doing the setup only
                // then keeps spacing decorations from being added again on each rebind.
                if (binding.papersRecyclerView.layoutManager == null) {
                    binding.papersRecyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    binding.papersRecyclerView.setEnableChangeAnimations(false)
                    binding.papersRecyclerView.adapter = papersAdapter
                    binding.papersRecyclerView.addItemDecoration(ItemSpacingDecoration(binding.papersRecyclerView.context, R.dimen.one, 0))
                }
                if (binding.variantsRecyclerView.layoutManager == null) {
                    binding.variantsRecyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    binding.variantsRecyclerView.setEnableChangeAnimations(false)
                    binding.variantsRecyclerView.adapter = variantsAdapter
                }

                // The nested lists are filled only for an open card. On a closed card, their old
                // content stays in the hidden container.
                selectedPaper?.let { paper ->
                    papersAdapter.submitList(variants.keys
                                                 .map { PhotobookTypeSelectionPapersAdapter.Item(it, it == paper) })
                    // getValue requires the selected paper to be a key of `variants`.
                    variants.getValue(paper).mapIndexed { position, photobook ->
                        PhotobookTypeSelectionVariantsAdapter.Item(photobook, item.maxPageDimension, position == item.selectedVariantPosition)
                    }
                        .let { paperItems ->
                            val variantsDiffCommit = Runnable {
                                binding.variantsRecyclerView.doOnLayouted {
                                    if (!item.isBeforeSelected && viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                                        binding.variantsRecyclerView.scrollToPosition(item.selectedVariantPosition)
                                    }
                                }
                            }
                            variantsAdapter.submitList(paperItems, variantsDiffCommit)
                        }
                }
                papersAdapter.itemClickListener = { paperClickListener?.invoke(item.typeSelectionItem, it.paper) }
                variantsAdapter.itemClickListener = { variantClickListener?.invoke(item.typeSelectionItem, it) }

                // Animate variants visibility
                val targetShown = selectedPaper != null
                binding.rootView.let { root ->
                    // Finishing a running animation first lets the visibility check see its final state.
                    (root.tag as? ValueAnimator)?.cancel()
                    // Animates only when the wanted visibility differs from the current one, so
                    // rebinds that don't change it leave the area alone.
                    if (targetShown != (binding.variantsContainer.visibility == View.VISIBLE)) {
                        // An unlaid-out card has no sizes to animate between, so the final state
                        // is applied directly in the else branch.
                        if (root.isLayouted) {
                            var from = 0
                            val delta: Int
                            val constraintSet = ConstraintSet().apply { clone(root) }
                            if (targetShown) {
                                // The container is still hidden, so it is measured at up to the
                                // card width with free height to learn the height it will open to.
                                val widthSpec = View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.AT_MOST)
                                binding.variantsContainer.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                                // Marks the container visible in the set, so each height applied
                                // by the animation is also drawn.
                                constraintSet.getConstraint(R.id.variantsContainer).propertySet.visibility = View.VISIBLE
                                delta = binding.variantsContainer.measuredHeight
                            } else {
                                // Closing runs from the current height down to zero.
                                from = binding.variantsContainer.height
                                delta = -binding.variantsContainer.height
                            }

                            val oldAnimator = (root.tag as? ValueAnimator)
                            oldAnimator?.cancel()
                            val newAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                                duration = 300
                                interpolator = FastOutSlowInInterpolator()
                                addUpdateListener {
                                    val fraction = animatedValue as Float
                                    // Opening to 240 px passes 120 at fraction 0.5. Closing from
                                    // 240 gives 240 + (-240 × 0.25) = 180 at fraction 0.25.
                                    val height = from + (delta * fraction).toInt()
                                    constraintSet.constrainHeight(R.id.variantsContainer, height)
                                    constraintSet.applyTo(root)
                                }
                                // Also runs when the animator is cancelled, so a cancel leaves the
                                // final state behind. Opening goes back to wrap content, so later
                                // content changes can still resize the area.
                                doOnEnd {
                                    if (targetShown) {
                                        constraintSet.constrainHeight(R.id.variantsContainer, ConstraintSet.WRAP_CONTENT)
                                    } else {
                                        constraintSet.getConstraint(R.id.variantsContainer).propertySet.visibility = View.GONE
                                    }
                                    constraintSet.applyTo(root)
                                }
                            }
                            newAnimator.start()
                            // Kept on the root so the next bind can cancel it before checking
                            // visibility.
                            root.tag = newAnimator
                        } else {
                            // Sets the end state at once: wrap-content height and the target
                            // visibility.
                            ConstraintSet().let {
                                it.clone(root)
                                it.constrainHeight(R.id.variantsContainer, ConstraintSet.WRAP_CONTENT)
                                it.getConstraint(R.id.variantsContainer).propertySet.visibility = if (targetShown) View.VISIBLE else View.GONE
                                it.applyTo(root)
                            }
                        }
                    }
                }
            }
        }
    }

    // Per-card state. A null `selectedPaper` means the card is closed. `selectedVariantPosition`
    // indexes that paper's variant list. `isTemplateEntry` picks the start or continue label.
    data class Item(
            val typeSelectionItem: PhotobookTypeSelectionItem,
            val isBeforeSelected: Boolean,
            val selectedPaper: PhotobookPaper?,
            val selectedVariantPosition: Int,
            val maxPageDimension: Double,
            val isTemplateEntry: Boolean
    )

    // Holds the card binding, whose root view is the item view.
    class ViewHolder(val binding: PhotobookTypeSelectionItemBinding) : RecyclerView.ViewHolder(binding.rootView)
}
