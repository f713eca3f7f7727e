/*
 * Wraps one of two deferred actions as a no-argument function, chosen by classId: 0 passes crop
 * coordinates to a crop view, and any other value scrolls the covers list of the image sorting
 * screen.
 */
package de.sellato.myposterapp.core.ui.view

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingState
import de.sellato.myposterapp.feature.photobook.entry.imagesorting.PhotobookImageSortingStateConsumer

internal class CropImageViewLambda12(private val receiver: Any, private val argument: Parcelable, private val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            // If receiver or argument do not match classId, the casts throw ClassCastException.
            0 -> return (receiver as CropImageView).notifyCropCoordinates(argument as CropCoordinates)
            else -> {
                val consumer = receiver as PhotobookImageSortingStateConsumer
                val state = argument as PhotobookImageSortingState
                // Centers the last cover at index size minus one, so three covers give index 2 and
                // an empty list gives -1.
                consumer.fragment.binding.coversRecyclerView.centerItem(state.coverImages.size - 1, 0, true)

                return Unit
            }
        }
    }
}
