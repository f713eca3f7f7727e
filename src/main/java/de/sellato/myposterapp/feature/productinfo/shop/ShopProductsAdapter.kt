/*
 * Binds one card per shop product group to a row of a vertical list, showing the image, title,
 * discount or express badge, the configurator button and two horizontal lists of options and
 * variants. Each bind reuses the nested adapters already attached to a recycled row and swaps only
 * their lists and click lambdas. Clicks go out through three nullable listeners, always carrying
 * the group id. The last clicked position is kept in each nested list's view tag, so a later bind
 * recenters the list only when the selection differs from that tag.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.size.Scale
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.util.toggleOverscrollEffect
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.productinfo.databinding.ShopProductItemBinding
import kotlin.math.ceil

/**
 * Rows are matched by id alone, so a changed group with the same id is redrawn in place rather
 * than inserted as a new row.
 */
class ShopProductsAdapter(
	private val translations: Translations,
	private val priceFormatter: PriceFormatter,
	private val imagePaths: ImagePaths,
	private val shop: Shop,
) : ListAdapter<ShopGroup, RecyclerView.ViewHolder>(GenericDiffItemCallback { old, new -> old.id == new.id }) {

	init {
		// Stable ids come from getItemId below, which returns the group id.
		setHasStableIds(true)
	}

	// Called with the group id and the value the options adapter passes to its click lambda.
	var optionClickListener: ((Long, Long) -> Unit)? = null
	var startButtonClickListener: ((Long) -> Unit)? = null
	// Called with the group id and the clicked variant's product id.
	var variantClickListener: ((Long, Long) -> Unit)? = null

	// Pools are shared by the nested lists of all rows, so option and variant views can move
	// between cards instead of being inflated per card.
	private val optionsViewPool = RecyclerView.RecycledViewPool()
	private val variantViewPool = RecyclerView.RecycledViewPool()

	override fun getItemId(position: Int): Long = getItem(position).id

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val binding = ShopProductItemBinding.inflate(parent.inflater, parent, false)

		return ViewHolder(binding)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast holds because onCreateViewHolder creates only this ViewHolder type.
		holder as ViewHolder

		val item = getItem(position)

		val selectedOptionPosition = item.selectedOptionPosition
		val selectedVariant = item.selectedVariant

		// A current price of 15 against an original price of 20 gives 1 - 0.75 = 0.25, which
		// becomes 25; a ratio of 0.123 rounds up to 13.
		val discountRatio = 1 - (selectedVariant.priceCurrent / selectedVariant.priceOriginal)
		val discount = ceil(discountRatio * 100).toInt()

		holder.binding.run {
			image.load(imagePaths.shopProduct(item.imageUrl)) {
				size(ViewSizeResolver(image))
				scale(Scale.FIT)
				crossfade(true)
			}
			// Express items never show the discount badge, even when discounted; they show the
			// express badge and the variant description instead.
			discountBadge.isVisible = discount > 0 && !item.isExpress
			discountBadge.text = "-$discount %"
			expressBadge.isVisible = item.isExpress
			expressBadge.backgroundTintList = ColorStateList.valueOf(shop.backgroundColor)
			expressBadge.setTextColor(shop.textColor)
			priceDescription.isVisible = item.isExpress
			expressBadge.text = translations.get("shop.expressTime")
			priceDescription.text = item.selectedVariant.description
			title.text = item.name
			startButton.text = translations.get("shop.configuratorButton")
			startButton.setOnClickListener {
				startButtonClickListener?.invoke(item.id)
			}

			optionsRecyclerView.run {
				isVisible = item.options.size > 1
				// A recycled row already holds its options adapter, so a new one is built only on
				// a row's first bind.
				val adapter = adapter as? ShopProductOptionsAdapter ?: ShopProductOptionsAdapter(
					imagePaths = imagePaths,
				)

				// The lambda is reassigned on every bind so it captures the current item rather
				// than the one the row showed before.
				adapter.clickListener = {
					optionsRecyclerView.tag = it
					optionClickListener?.invoke(item.id, it)
				}

				// Setup runs once per nested list, so the pool, layout manager and spacing
				// decorations are not added again on rebind.
				if (this.adapter == null) {
					setRecycledViewPool(optionsViewPool)
					setAdapter(adapter)
					layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
					isNestedScrollingEnabled = false
					itemAnimator = null

					addItemDecoration(
						ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.two), RecyclerView.HORIZONTAL)
					)
					addItemDecoration(
						EndSpacingDecoration(
							resources.getDimensionPixelSize(R.dimen.two), RecyclerView.HORIZONTAL,
							EndSpacingDecoration.Position.START, 1,
						)
					)
					addItemDecoration(
						EndSpacingDecoration(
							resources.getDimensionPixelSize(R.dimen.two), RecyclerView.HORIZONTAL,
							EndSpacingDecoration.Position.END, 1,
						)
					)
				}

				// Centering is posted so it runs after the list has laid out its items.
				if (optionsRecyclerView.tag !is Int || optionsRecyclerView.tag != selectedOptionPosition) {
					optionsRecyclerView.postWithLifecycle {
						optionsRecyclerView.centerItem(selectedOptionPosition, RecyclerView.HORIZONTAL, true)
					}
				}

				// Only the option at selectedOptionPosition is marked as selected.
				adapter.submitList(
					item.options.mapIndexed { index, option ->
						ShopProductOptionsAdapter.Item(option, index == selectedOptionPosition)
					}
				)

				// A one-shot listener is added on every bind and removes itself after the first
				// layout change, then updates the overscroll effect from the new size.
				addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
					override fun onLayoutChange(
						v: View,
						left: Int,
						top: Int,
						right: Int,
						bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int,
					) {
						v.removeOnLayoutChangeListener(this)
						optionsRecyclerView.toggleOverscrollEffect(holder.itemView)
					}
				})
			}

			// Same reuse and one-time setup as the options list, but with the variant pool.
			variantsRecyclerView.run {
				val adapter = adapter as? ShopProductVariantsAdapter ?: ShopProductVariantsAdapter(
					priceFormatter = priceFormatter,
				)

				adapter.clickListener = { variantProductId, variantPosition ->
					variantsRecyclerView.tag = variantPosition
					variantClickListener?.invoke(item.id, variantProductId)
				}

				if (this.adapter == null) {
					setRecycledViewPool(variantViewPool)
					setAdapter(adapter)
					layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
					isNestedScrollingEnabled = false
					itemAnimator = null

					addItemDecoration(
						ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.two), RecyclerView.HORIZONTAL)
					)
					addItemDecoration(
						EndSpacingDecoration(
							resources.getDimensionPixelSize(R.dimen.two), RecyclerView.HORIZONTAL,
							EndSpacingDecoration.Position.START, 1,
						)
					)
					addItemDecoration(
						EndSpacingDecoration(
							resources.getDimensionPixelSize(R.dimen.two), RecyclerView.HORIZONTAL,
							EndSpacingDecoration.Position.END, 1,
						)
					)
				}

				// Centering runs in the commit callback, after the diff is applied, so the target
				// variant item exists when centerItem runs.
				adapter.submitList(
					item.variants.mapIndexed { index, variant ->
						ShopProductVariantsAdapter.Item(variant, index == item.selectedVariantPosition)
					}
				) {
					val tag = variantsRecyclerView.tag

					if (tag !is Int || tag != item.selectedVariantPosition) {
						variantsRecyclerView.postWithLifecycle {
							variantsRecyclerView.centerItem(item.selectedVariantPosition, RecyclerView.HORIZONTAL, true)
						}
					}
				}

				addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
					override fun onLayoutChange(
						v: View,
						left: Int,
						top: Int,
						right: Int,
						bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int,
					) {
						v.removeOnLayoutChangeListener(this)
						variantsRecyclerView.toggleOverscrollEffect(holder.itemView)
					}
				})
			}
		}
	}

	// Keeps the inflated binding so bind code can reach the card's views directly.
	class ViewHolder(val binding: ShopProductItemBinding) : RecyclerView.ViewHolder(binding.root)
}
