/*
 * Shows a formatted price above a caption. Assigning priceCurrent reformats the price text through
 * the injected formatter, and shows the caption only for a final price. The layout is vertical
 * with the price first, and an optional styled color replaces the price text color.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeResource
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.R.styleable
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import javax.inject.Inject

@AndroidEntryPoint(LinearLayout::class)
class PriceView(context: Context, attrs: AttributeSet?) : Hilt_PriceView(context, attrs, 0) {

    @Inject lateinit var priceFormatter: PriceFormatter
    @Inject lateinit var translations: Translations

    private val priceTextView = AppCompatTextView(context).apply {
        setTextAppearance(context.getThemeResource(R.attr.textAppearanceHeadline3))
        gravity = Gravity.END
    }

    private val vatInfoTextView = AppCompatTextView(context).apply {
        setTextAppearance(context.getThemeResource(R.attr.textAppearanceCaption))
        gravity = Gravity.END
        // The caption text is looked up once here and is not updated later; only its visibility
        // follows priceCurrent.
        text = translations["configurator.order.footnote"]
    }

    /**
     * The initial StartingPrice does not pass through the setter, so the price text stays empty
     * and the caption stays visible until a price is first assigned.
     */
    var priceCurrent: Price = Price.StartingPrice()
        set(value) {
            field = value
            when (value) {
                is Price.StartingPrice -> vatInfoTextView.visibility = GONE
                is Price.FinalPrice -> vatInfoTextView.visibility = VISIBLE
            }
            priceTextView.text = priceFormatter.format(value)
        }

    init {
        orientation = VERTICAL

        val typedArray = context.theme.obtainStyledAttributes(attrs, styleable.PriceView, 0, 0)
        // Index 0 of the PriceView styleable holds the price text color
        if (typedArray.hasValue(0)) {
            priceTextView.setTextColor(typedArray.getColor(0, Color.BLACK))
        }
        // Recycling returns the TypedArray to the pool, so it must not be read after this call.
        typedArray.recycle()

        addView(priceTextView)
        addView(vatInfoTextView)
    }
}
