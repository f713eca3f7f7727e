package de.sellato.myposterapp.feature.productinfo.detail

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.Translations

/**
 * Asks whether to continue the saved draft or to start anew. Dismissing the dialog does neither.
 */
fun showDraftDialog(
    context: Context,
    translations: Translations,
    @Suppress("UNUSED_PARAMETER") tracking: Tracking,
    onResumeClick: () -> Unit,
    onNewClick: () -> Unit,
) {
    MaterialAlertDialogBuilder(context)
        .setTitle(translations["common.draft"])
        .setPositiveButton(translations["configurator.draft.openButton"]) { _, _ -> onResumeClick() }
        .setNegativeButton(translations["configurator.draft.newButton"]) { _, _ -> onNewClick() }
        .show()
}
