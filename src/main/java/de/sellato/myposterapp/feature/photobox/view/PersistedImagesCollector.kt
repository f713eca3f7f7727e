/*
 * Reacts to image persistence status updates for the photobox screen and ignores every status
 * until it is finished. A finished status first goes to the fragment's store as an ImagesPersisted
 * action carrying the failed upload ids. Then, on a storage error or any download error, it shows
 * a dialog the user cannot dismiss by tapping outside or pressing back. The dialog's text and
 * button depend on whether the store, after that action, reports zero photos.
 */
package de.sellato.myposterapp.feature.photobox.view

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.data.image.ImagesPersistenceStatus
import de.sellato.myposterapp.feature.photobox.store.PhotoboxStore
import kotlinx.coroutines.flow.FlowCollector

internal class PersistedImagesCollector(
    private val fragment: PhotoboxFragment
) : FlowCollector<ImagesPersistenceStatus> {
    override suspend fun emit(status: ImagesPersistenceStatus) {
        // Intermediate statuses are dropped, so the store sees one ImagesPersisted action per
        // finished status.
        if (!status.finished) return

        val state = fragment.store.dispatchSuspend(
            PhotoboxStore.Action.ImagesPersisted(
                status.errorImageUploadIds
            )
        )

        // The store has been updated by now even when there is no error to report, so a status
        // without errors only updates the state.
        if (!status.storageError && status.downloadErrorCount <= 0) return

        val handler = fragment.eventHandler
        // Read from the state returned by dispatchSuspend, so it reflects the store after
        // ImagesPersisted has been applied.
        val empty = state.numPhotos == 0
        val translations = handler.translations

        // A storage error takes precedence: if both storageError and downloadErrorCount > 0 are
        // set, only the space dialog is shown.
        if (status.storageError) {
            val builder = MaterialAlertDialogBuilder(handler.fragment.requireContext())
                .setTitle(translations["error.device.title"])
                .setMessage(
                    if (empty) translations["notice.space.info"]
                    else translations["notice.space.infoSingular"]
                )

            // With no photos left, the only button is cancel, which leaves the screen; otherwise
            // an okay button just closes the dialog.
            if (empty) {
                builder.setNegativeButton(translations["common.cancel"]) { _, _ ->
                    handler.fragment.exit()
                }
            } else {
                builder.setPositiveButton(translations["common.okay"], null)
            }
            builder.setCancelable(false).show()
        } else {
            val builder = MaterialAlertDialogBuilder(handler.fragment.requireContext())
                .setTitle(translations["error.device.title"])
                .setMessage(
                    if (empty) translations["notice.wifi.info"]
                    else translations["notice.wifi.infoSingular"]
                )

            if (empty) {
                builder.setNegativeButton(translations["common.cancel"]) { _, _ ->
                    handler.fragment.exit()
                }
            } else {
                builder.setPositiveButton(translations["common.okay"], null)
            }
            builder.setCancelable(false).show()
        }
    }
}
