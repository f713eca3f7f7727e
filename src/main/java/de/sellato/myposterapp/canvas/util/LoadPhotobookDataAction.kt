/*
 * Acts as a function value. Given photobook data, it downloads every font the data uses in a
 * coroutine tied to the fragment's view lifecycle, then hands the data to the callback. Any
 * failure other than cancellation shows an error dialog, and the callback is not called.
 */
package de.sellato.myposterapp.canvas.util

import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.canvas.model.CanvasFont
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.photobook.model.PhotobookData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class LoadPhotobookDataAction(
    private val fragment: NavigationFragment,
    private val helper: CreatePhotobookHelper,
    private val callback: (photobookData: PhotobookData) -> Unit
) : (PhotobookData) -> Unit {
    override fun invoke(data: PhotobookData) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                helper.typefaceLoader.downloadTypefaces(
                    data.getFonts().map(CanvasFont::filename)
                )
                // Runs only after the typeface download returns without error.
                callback(data)
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so it propagates as normal and does not show the error
                // dialog.
                throw exception
            } catch (exception: Throwable) {
                showPhotobookDataLoadingErrorDialog(fragment)
            }
        }
    }
}
