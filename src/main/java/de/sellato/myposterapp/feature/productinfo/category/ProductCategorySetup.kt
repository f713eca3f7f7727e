/*
 * Sets up a product category RecyclerView as a grid and reports product views for retargeting.
 * setupProductCategoryRecyclerView reads the column count from resources and asks spanSizeProvider
 * how many columns each position spans. It then installs the adapter and picks spacing decorations
 * for a tablet or phone layout. trackProduct stands apart from the list setup.
 */
package de.sellato.myposterapp.feature.productinfo.category

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.util.InformationBarController
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.feature.productinfo.R

fun <T : RecyclerView.ViewHolder> setupProductCategoryRecyclerView(
    recyclerView: RecyclerView,
    adapter: RecyclerView.Adapter<T>,
    spanSizeProvider: (Int, Int) -> Int
) {
    // The column count is read once and passed to spanSizeProvider on every lookup. For example,
    // with 3 columns a provider can return 3 for a full-width row and 1 for a normal tile.
    val spanCount = recyclerView.resources.getInteger(R.integer.start_columns)
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return spanSizeProvider.invoke(position, spanCount)
        }
    }

    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount).apply {
        this.spanSizeLookup = spanSizeLookup
    }
    recyclerView.setHasFixedSize(true)

    recyclerView.adapter = adapter

    // On tablets, grid spacing gets the same spanSizeLookup and the information bar view type. On
    // phones, items get single-column spacing plus an EndSpacingDecoration at the END position.
    if (recyclerView.resources.getBoolean(R.bool.is_tablet)) {
        recyclerView.addItemDecoration(
            GridItemSpacingDecoration(
                spanCount,
                recyclerView.resources.getDimensionPixelSize(R.dimen.start_item_spacing),
                true,
                spanSizeLookup,
                setOf(InformationBarController.VIEW_TYPE)
            )
        )
    } else {
        recyclerView.addItemDecoration(
            ItemSpacingDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.start_item_spacing), 1)
        )
        recyclerView.addItemDecoration(
            EndSpacingDecoration(
                recyclerView.resources.getDimensionPixelSize(R.dimen.start_item_spacing),
                1,
                EndSpacingDecoration.Position.END
            )
        )
    }
}

fun trackProduct(tracking: Tracking, parentStartScreenProduct: ProductContext) {
    val sku = parentStartScreenProduct.sku
    // Nothing is sent when the sku is null or empty. Otherwise, the sku is reported together with
    // the current price.
    if (!sku.isNullOrEmpty()) {
        tracking.retargeting.productView(
            sku,
            parentStartScreenProduct.priceCurrent
        )
    }
}
