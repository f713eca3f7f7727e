/*
 * Collects image persistence status. On a storage error or at least one failed download, it
 * launches a coroutine in the fragment's lifecycleScope that calls imageLoadingError, so emit
 * returns without waiting for it.
 */
package de.sellato.myposterapp.feature.configurator.view

import androidx.lifecycle.lifecycleScope

import de.sellato.myposterapp.core.data.image.ImagesPersistenceStatus

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ImagePoolErrorListener(
    private val setup: ConfiguratorFragmentSetup
) : FlowCollector<ImagesPersistenceStatus> {
    override suspend fun emit(status: ImagesPersistenceStatus) {
        if (status.storageError || status.downloadErrorCount > 0) {
            setup.eventHandler.fragment.lifecycleScope.launch {
                setup.eventHandler.imageLoadingError()
            }
        }
    }
}
