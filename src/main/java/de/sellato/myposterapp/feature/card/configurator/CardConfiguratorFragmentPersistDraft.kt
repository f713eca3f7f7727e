/*
 * Renders a card configuration's cover against the activity's content view and saves the resulting
 * bitmap as a draft thumbnail keyed by the configuration's id.
 */
package de.sellato.myposterapp.feature.card.configurator

import android.graphics.Bitmap
import de.sellato.myposterapp.R
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.screen.util.getContentView
import timber.log.Timber

private suspend fun CardConfiguratorFragment.persistDraft(configuration: CardConfiguration) {
    // A failed render silently skips the thumbnail; storage failures are logged.
    val bitmap: Bitmap = try {
        // requireActivity and requireContext throw IllegalStateException on a detached fragment,
        // so that case also ends here without storing.
        coverRenderer.renderSuspend(configuration, requireActivity().getContentView(), requireContext().getDimen(R.dimen.draft_thumbnail_size))
    } catch (e: IllegalStateException) {
        return
    }

    try {
        // The id's string form is the storage key, so the same configuration always maps to the
        // same key.
        imageStorage.persistThumbnail(bitmap, configuration.id.toString())
    } catch (e: Throwable) {
        Timber.e(e)
    }
}
