/*
 * Renders a titled, horizontally scrolling strip of bestseller tiles that snaps a tile's start
 * edge to the row's start after a fling. A Column stacks the title box above a LazyRow. One
 * remembered list state feeds both the row and the snap layout provider behind its fling behavior,
 * so they must share that instance. Each tile click is passed to onClick along with its
 * bestseller.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.model.domain.ProductTileBestseller
import de.sellato.myposterapp.core.ui.compose.util.SnapPositionStartToStart

@Composable
fun ProductTileBestsellers(
    title: @Composable BoxScope.() -> Unit,
    bestsellers: List<ProductTileBestseller>,
    color: Color,
    modifier: Modifier,
    showItemBorder: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(16.dp),
    onClick: (ProductTileBestseller) -> Unit
) {
    // The top padding is chained after the caller's modifier, so it sits inside any size or
    // background the caller sets.
    Column(
        modifier = modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The title gets body2 as its default text style, unless it sets a style of its own.
            ProvideTextStyle(MaterialTheme.typography.body2) {
                title()
            }
        }

        val state = rememberLazyListState()
        // Keyed on state, so the provider is rebuilt only when the list state instance changes and
        // not on every recomposition.
        val layoutInfoProvider = remember(state) {
            SnapLayoutInfoProvider(
                lazyListState = state,
                snapPosition = SnapPositionStartToStart
            )
        }
        // The 16dp horizontal content padding matches the title box's padding, so the first tile
        // lines up with the title. With an empty list, only the title shows.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            state = state,
            flingBehavior = rememberSnapFlingBehavior(layoutInfoProvider),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = horizontalArrangement
        ) {
            // Keying by id keeps tile state and scroll position tied to each product when the list
            // changes. Duplicate ids make the lazy row throw.
            items(bestsellers, key = { it.id }) { bestseller ->
                ProductTileBestseller(
                    bestseller,
                    color,
                    Modifier.width(128.dp),
                    showItemBorder,
                    { onClick(bestseller) }
                )
            }
        }
    }
}
