/*
 * Callback that receives loaded PhotobookData, downloads every font it names, and only then passes
 * the data on. The download result is observed on the main thread and disposed at the fragment's
 * ON_DESTROY. If the download fails, the loading error dialog is shown and callback is not called.
 */
package de.sellato.myposterapp.core.util.photobook

import androidx.lifecycle.Lifecycle

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.model.domain.canvas.CanvasFont
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.photoclusters.detail.PhotoClusterDetailFragment
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment

import io.reactivex.android.schedulers.AndroidSchedulers

internal class CreatePhotobookHelperLoadDataCallback(
    private val helper: CreatePhotobookHelper,
    fragment: PhotoClusterDetailFragment,
    private val callback: (PhotobookData) -> Unit
) : (Any?) -> Unit {
    private val fragment: NavigationFragment = fragment

    override fun invoke(p1: Any?) {
        // The cast throws if the argument is null or is not PhotobookData.
        val fonts = (p1 as PhotobookData).fonts.map(CanvasFont::filename)

        helper.typefaceLoader.downloadTypefaces(fonts)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe({ callback(p1) }) { showPhotobookDataLoadingErrorDialog(fragment) }
    }
}
