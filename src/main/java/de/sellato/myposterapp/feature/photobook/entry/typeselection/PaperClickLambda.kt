/*
 * Callback that passes a chosen PhotobookPaper, together with the bound item's type-selection
 * data, to the adapter's paperClickListener, if one is set.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPaper
import kotlin.jvm.internal.Lambda

class PaperClickLambda(
    private val adapter: PhotobookTypeSelectionAdapter,
    private val item: PhotobookTypeSelectionAdapter.Item
) : Lambda<Unit>(1), (PhotobookPaper) -> Unit {
    override operator fun invoke(paper: PhotobookPaper) {
        adapter.paperClickListener?.invoke(item.typeSelectionItem, paper)
    }
}
