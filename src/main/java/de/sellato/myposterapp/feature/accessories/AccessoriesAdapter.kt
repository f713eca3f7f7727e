/*
 * Binds accessory rows for a RecyclerView list. Each row loads an image with Coil, shows the
 * translated name and formatted price, and reports row, increment and decrement clicks to
 * listeners that the host sets. When the same accessory moves between zero and a positive
 * quantity, the decrement button and count slide and fade while the increment button resizes and
 * changes tint. Any other bind sets the final state directly. The root view's tag keeps the last
 * bound accessory, so the next bind can tell a quantity change apart from a recycled row.
 */
package de.sellato.myposterapp.feature.accessories

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.sizeDimen
import de.sellato.myposterapp.feature.accessories.databinding.AccessoryItemBinding

class AccessoriesAdapter(
    private val priceFormatter: PriceFormatter,
    private val translations: Translations,
    private val imagePaths: ImagePaths,
) : ListAdapter<AccessoriesAdapter.Item, AccessoriesAdapter.ViewHolder>(GenericDiffItemCallback { old, new -> old.accessory == new.accessory }) {
    // Each listener receives the position captured when the row was bound. A null listener means
    // that click does nothing.
    var incrementClickListener: ((position: Int) -> Unit)? = null
    var decrementClickListener: ((position: Int) -> Unit)? = null
    var itemClickListener: ((position: Int) -> Unit)? = null

    // One shared evaluator blends the increment button tint from its current color to the target
    // color on every animation frame.
    private val argbEvaluator = ArgbEvaluator()

    init {
        // Stable ids keep a row tied to its accessory type across list updates.
        setHasStableIds(true)
    }

    // The id comes only from the type's hashCode, so two items with the same accessory type get
    // the same id.
    override fun getItemId(position: Int): Long = getItem(position).accessory.type.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AccessoryItemBinding.inflate(parent.getInflater(), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val accessory = item.accessory
        holder.binding.apply {
            val request = ImageRequest.Builder(image.context).apply {
                // The image path is requested for the item width in pixels and the accessory type.
                data(imagePaths.cart(image.context.getDimen(R.dimen.accessory_item_width), accessory.type))
                target(image)
                crossfade(true)
                sizeDimen(image.context, R.dimen.accessory_item_width, R.dimen.accessory_item_height)
                scale(Scale.FILL)
                placeholder(imagePlaceholderDrawable)
            }.build()
            Coil.imageLoader(image.context).enqueue(request)
            // A long click calls the same callback as a normal click, and returning true consumes
            // the event.
            root.setOnClickListener { itemClickListener?.invoke(position) }
            root.setOnLongClickListener {
                itemClickListener?.invoke(position)
                true
            }
            decrementButton.setOnClickListener { decrementClickListener?.invoke(position) }
            incrementButton.setOnClickListener { incrementClickListener?.invoke(position) }

            name.text = translations.name(accessory)
            val itemPrice = item.price
            price.text = if (itemPrice == null) translations.get("common.priceUpdatingShort") else priceFormatter.format(null, itemPrice.current)
            infoDialogButton.text = translations.get("common.moreDetails")
            // The last row hides its divider. With three items, positions 0 and 1 show it and
            // position 2 does not.
            divider.isVisible = position < itemCount - 1

            // The tag was set on this same root view during the previous bind, so an unequal value
            // means the holder now shows another accessory.
            val differentItem = holder.itemView.tag != accessory
            val context = root.context
            val hasQuantity = item.quantity > 0
            val buttonSize: Int
            val buttonBackgroundColor: Int
            // A zero quantity shows only a large green increment button. Any positive quantity
            // shows a small light gray one beside the decrement button and the count.
            if (item.quantity == 0) {
                buttonSize = context.resources.getDimensionPixelSize(R.dimen.quantity_button_size_large)
                buttonBackgroundColor = ContextCompat.getColor(context, R.color.green)
            } else {
                buttonSize = context.resources.getDimensionPixelSize(R.dimen.quantity_button_size_small)
                buttonBackgroundColor = ContextCompat.getColor(context, R.color.gray_light)
            }
            // Only animate when the same item switches between having and not having a quantity
            if (differentItem || (hasQuantity == decrementButton.isVisible)) {
                // Alpha and translation are reset first because an earlier animation may have left
                // them partly applied.
                decrementButton.alpha = 1f
                decrementButton.translationX = 0f
                decrementButton.isInvisible = !hasQuantity
                quantity.text = item.quantity.toString()
                quantity.alpha = 1f
                quantity.translationX = 0f
                quantity.isInvisible = !hasQuantity
                incrementButton.backgroundTintList = ColorStateList.valueOf(buttonBackgroundColor)
                incrementButton.updateLayoutParams {
                    width = buttonSize
                    height = buttonSize
                }
            } else {
                // Both views slide right by these offsets. With a 40 px decrement button and a 24
                // px count, decrement moves 64 px and the count moves 24 px.
                val decrementTranslation = decrementButton.width + quantity.width.toFloat()
                val quantityTranslation = quantity.width.toFloat()
                // When the views appear they start hidden at the offset and animate in. When they
                // disappear they animate out from where they are.
                if (hasQuantity) {
                    decrementButton.translationX = decrementTranslation
                    decrementButton.alpha = 0f
                    quantity.text = item.quantity.toString()
                    quantity.translationX = quantityTranslation
                    quantity.alpha = 0f
                }
                // The view stays visible during the fade-out, and doOnEnd hides it once the
                // animation ends.
                decrementButton.isVisible = true
                decrementButton.animate()
                    .setInterpolator(decrementButton.context.getStandardThemeInterpolator())
                    .translationX(if (hasQuantity) 0f else decrementTranslation)
                    .alpha(if (hasQuantity) 1f else 0f)
                    .setDuration(200)
                    .apply { doOnEnd { if (!hasQuantity) decrementButton.isInvisible = true } }
                    .start()
                quantity.isVisible = true
                quantity.animate()
                    .setInterpolator(quantity.context.getStandardThemeInterpolator())
                    .translationX(if (hasQuantity) 0f else quantityTranslation)
                    .alpha(if (hasQuantity) 1f else 0f)
                    .setDuration(200)
                    .apply { doOnEnd { if (!hasQuantity) quantity.isInvisible = true } }
                    .start()
                // The start color is read before the animator starts, so every frame blends from
                // the same color.
                val startBackgroundColor = incrementButton.backgroundTintList?.defaultColor
                // The animation runs from the button's current laid-out width to the target size.
                // Each value is applied to both width and height, so the button stays square.
                ValueAnimator.ofInt(incrementButton.width, buttonSize)
                    .apply {
                        duration = 200
                        interpolator = incrementButton.context.getStandardThemeInterpolator()
                        addUpdateListener {
                            incrementButton.backgroundTintList = ColorStateList.valueOf(argbEvaluator.evaluate(it.animatedFraction, startBackgroundColor, buttonBackgroundColor) as Int)
                            val dimension = it.animatedValue as Int
                            incrementButton.updateLayoutParams {
                                width = dimension
                                height = dimension
                            }
                        }
                    }.start()
            }

            // The bound accessory is stored here, and the next bind compares against it.
            root.tag = accessory
        }
    }

    class ViewHolder(val binding: AccessoryItemBinding) : RecyclerView.ViewHolder(binding.root)
    // A null price makes the row show the short "updating" text in place of an amount.
    data class Item(
        val accessory: Accessory,
        val quantity: Int,
        val price: Price.FinalPrice?,
    )
}
