/*
 * Binds a list of adviser result products into recommendation cards for a RecyclerView. Each bind
 * builds the headline, price line, fact list and match badge from Translations strings and formats
 * the price with PriceFormatter. It also loads the image path from ImagePaths through Coil. The
 * host sets startButtonClickListener to react to a card's start button, receiving that card's
 * current adapter position. Lists are submitted as Item wrappers, and the diff lambda treats two
 * items as equal when their products are equal.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.size.Scale
import coil.size.ViewSizeResolver

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.productinfo.databinding.ProductAdviserResultFactItemBinding
import de.sellato.myposterapp.feature.productinfo.databinding.ProductAdviserResultItemBinding

import kotlin.math.abs

class ProductAdviserResultsAdapter(
    private val priceFormatter: PriceFormatter,
    private val translations: Translations,
    private val imagePaths: ImagePaths
) :
    ListAdapter<ProductAdviserResultsAdapter.Item, RecyclerView.ViewHolder>(GenericDiffItemCallback<Item> { oldItem, newItem -> oldItem.product == newItem.product }) {

    // Nullable, so a click before the host sets it does nothing.
    var startButtonClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding =
            ProductAdviserResultItemBinding.inflate(parent.getInflater(), parent, false)
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val item = getItem(position) as Item
        val binding = holder.binding
        val context = binding.root.context

        // Reads bindingAdapterPosition at click time instead of capturing position, so the index
        // stays correct after list changes that don't rebind; it can be RecyclerView.NO_POSITION
        // while the card is being removed.
        binding.startButton.setOnClickListener {
            startButtonClickListener?.invoke(holder.bindingAdapterPosition)
        }

        val material = item.product.material
        val option = item.product.option
        val frameType = item.product.frameType?.type

        // Headline
        val materialName = translations.get("material.type.${material.type}")
        // Framed products read as category, frame type, the word for "with" and material; unframed
        // ones read as material plus option name, with the option name dropped for option types
        // ending in "-default".
        val headline =
            if (frameType != null) {
                // The category key is the frame type up to its first hyphen, e.g. "a-b" gives "a";
                // a type without a hyphen is used whole.
                val frameCategoryName = translations.frameCategoryName(frameType.substringBefore("-"))
                val frameTypeName = translations.frameTypeName(frameType)
                val withText = translations.get("common.with")
                "$frameCategoryName $frameTypeName $withText $materialName"
            } else {
                val optionName =
                    if (option.type.endsWith("-default"))
                        ""
                    else
                        " " + translations.get("option.type.${option.type}")
                "$materialName$optionName"
            }
        binding.headline.text = headline

        val price = item.product.priceCurrent
        // A null price shows a short updating text instead of an amount; either text then fills
        // the [PRICE] placeholder.
        val priceText = if (price == null)
            translations.get("common.priceUpdatingShort")
        else
            priceFormatter.format(null, price.toDouble())

        // Price
        binding.price.text = translations.get("common.priceStartingFrom").replace("[PRICE]", priceText)

        // USPs
        val facts = translations.materialFacts(material.type)
        val container = binding.uspContainer
        // Recycled holders still carry the previous item's fact rows, so they are cleared before
        // the new ones are inflated.
        container.removeAllViews()
        val inflater = LayoutInflater.from(context)
        facts.forEach { fact ->
            val itemBinding =
                ProductAdviserResultFactItemBinding.inflate(inflater, container, false)
            itemBinding.fact.text = fact
            container.addView(itemBinding.root)
        }

        // Match badge
        val score: Int
        val matchBadgeColor: Int
        // The score does not come from match data: it is a fixed base shifted by the material's
        // hash code modulo a range, lowered for the top card and raised for all others, e.g. base
        // 95, range 5, hash 12 gives 95 - 2 = 93 at position 0.
        if (position == 0) {
            val base = context.getInt(R.integer.adviser_first_result_base_match)
            val modulo = context.getInt(R.integer.adviser_first_result_range)
            score = base - abs(material.hashCode()) % modulo
            matchBadgeColor = context.getThemeColor(R.attr.colorPrimary)
        } else {
            val base = context.getInt(R.integer.adviser_second_result_base_match)
            val modulo = context.getInt(R.integer.adviser_second_result_range)
            score = base + abs(material.hashCode()) % modulo
            matchBadgeColor = context.getColor(R.color.blue)
        }
        val matchBadgeText = translations.get("assistant.result.scoreBadge").replace("[NUMBER]", score.toString())
        val matchBadgeView = binding.matchBadge
        matchBadgeView.text = matchBadgeText
        matchBadgeView.backgroundTintList = ColorStateList.valueOf(matchBadgeColor)

        val imageView = binding.image
        imageView.load(imagePaths.productAdviserResult(material, option, item.product.frameType)) {
            // Requests an image sized to the view and scaled to fill it, showing the placeholder
            // until loading finishes and fading the result in.
            size(ViewSizeResolver(imageView))
            scale(Scale.FILL)
            placeholder(imagePlaceholderDrawable)
            crossfade(true)
        }

        binding.startButton.text = translations.get("assistant.result.button")
    }

    // The wrapper that lists are submitted with; the diff lambda compares only its product.
    class Item(val product: ProductAdviserResultProduct)

    inner class ViewHolder(val binding: ProductAdviserResultItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
