package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * Index of the first visible theme item, skipping the filter and headline rows,
 * of which more than a third is still on screen; 0 if there is none.
 */
class FirstVisibleThemeIndex(private val lazyGridState: LazyGridState) : () -> Int {
    /**
     * Example: a 300 px tall item still counts while its top offset is above -201, so under 201 px
     * scrolled off.
     */
    override fun invoke(): Int =
        lazyGridState.layoutInfo.visibleItemsInfo
            .firstOrNull { it.key != "KEY_FILTER" && it.key != "KEY_HEADLINE" && it.offset.y > -it.size.height * 0.67f }
            ?.index ?: 0
}
