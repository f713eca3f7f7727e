/*
 * Handles image persistence status updates for the card configurator fragment. When persistence
 * finishes, it reports failed uploads to the store and shows at most one OK-only dialog about
 * storage or download problems.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.core.data.image.ImagesPersistenceStatus
import de.sellato.myposterapp.core.screen.NavGraphDirections

import kotlinx.coroutines.flow.FlowCollector

internal class PersistedImagesCollector(
    private val fragment: CardConfiguratorFragment
) : FlowCollector<ImagesPersistenceStatus> {
    override suspend fun emit(value: ImagesPersistenceStatus) {
        // Intermediate statuses are ignored; the store learns the failed upload ids before any
        // dialog appears.
        if (value.finished) {
            fragment.store.onImagesPersisted(value.errorImageUploadIds)
            // A storage error takes precedence over download errors, so only the space notice is
            // shown then.
            if (value.storageError) {
                val title = fragment.translations.get("notice.space.title")
                val message = fragment.translations.get("notice.space.infoSingular")
                fragment.navigate(
                    NavGraphDirections.actionToGenericDialog(
                        title,
                        message,
                        fragment.translations.get("common.ok"),
                        null,
                        null
                    )
                )
            } else if (value.downloadErrorCount > 0) {
                // The count selects the plural form of the headline, and [NUMBER] is replaced by
                // it; for example, 3 failed downloads give the plural headline with 3.
                val title = fragment.translations.quantityString(value.downloadErrorCount, "configurator.noImages.dialogHeadline")
                    .replace("[NUMBER]", value.downloadErrorCount.toString())
                val message = fragment.translations.get("configurator.noImages.dialogText")
                fragment.navigate(
                    NavGraphDirections.actionToGenericDialog(
                        title,
                        message,
                        fragment.translations.get("common.ok"),
                        null,
                        null
                    )
                )
            }
        }
    }
}
