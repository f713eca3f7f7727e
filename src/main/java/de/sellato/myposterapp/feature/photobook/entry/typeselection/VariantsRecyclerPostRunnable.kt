package de.sellato.myposterapp.feature.photobook.entry.typeselection

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView

/**
 * Waits one post, then queues the centering with the same view, item and holder.
 */
class VariantsRecyclerPostRunnable(
    private val view: SellatoRecyclerView,
    private val item: PhotobookTypeSelectionAdapter.Item,
    private val holder: PhotobookTypeSelectionAdapter.ViewHolder
) : Runnable {

    override fun run() {
        // Posts again so centering happens after the next layout pass
        view.post(CenterVariantsRunnable(view, item, holder))
    }
}
