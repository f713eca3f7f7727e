package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class PhotobookTypeSelectionHeaderSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    // Full line on two-column grids, otherwise all columns but one.
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        // E.g. 2 columns span 2; 4 columns span 3, leaving one column beside it.
        return GridItemSpan(if (scope.maxLineSpan == 2) scope.maxLineSpan else scope.maxLineSpan - 1)
    }
}
