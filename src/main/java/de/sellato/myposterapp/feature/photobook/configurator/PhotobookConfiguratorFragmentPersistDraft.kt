/*
 * The thumbnail is built in two stages: first it is rendered on the caller's context from the
 * activity's content view at a size taken from a dimension resource, then it is written on the
 * fragment's IO dispatcher under the configuration's thumbnail key.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.graphics.Bitmap

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.screen.util.getContentView
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration

import kotlinx.coroutines.withContext

import timber.log.Timber

// Renders the draft cover as thumbnail and stores it; a failed rendering is ignored.
internal suspend fun persistDraftThumbnail(
    fragment: PhotobookConfiguratorFragment,
    configuration: PhotobookConfiguration
) {
    val thumbnail: Bitmap
    try {
        // requireActivity and requireContext throw IllegalStateException when the fragment is
        // detached, and the catch below treats that the same as a failed rendering.
        thumbnail = fragment.coverRenderer.renderSuspend(
            configuration,
            fragment.requireActivity().getContentView(),
            fragment.requireContext().getDimen(R.dimen.draft_thumbnail_size)
        )
    } catch (e: IllegalStateException) {
        // If rendering fails with IllegalStateException, nothing is stored, while other exceptions
        // still propagate.
        return
    }
    // Only the write moves to the IO dispatcher, and execution resumes on the caller's context
    // afterwards.
    withContext(fragment.ioDispatcher) {
        try {
            fragment.imageStorage.persistThumbnail(thumbnail, configuration.thumbnailKey)
        } catch (e: Throwable) {
            Timber.e(e, "Could not persist photo book draft thumbnail.")
        }
    }
}
