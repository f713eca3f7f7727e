/*
 * Calls the callback during forward scrolling while the list is near its end.
 */
package de.sellato.myposterapp.core.imagepicker

import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.ui.util.isWithinEndDistance

class PagingScrollListener(
    val endDistance: Int,
    val callback: () -> Unit
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Fires again on every forward scroll event within that distance, not just once.
        if ((dy > 0 || dx > 0) && recyclerView.isWithinEndDistance(endDistance)) {
            callback.invoke()
        }
    }
}
