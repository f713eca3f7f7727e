/*
 * Reacts to each persisting count, but only a count of zero has any effect.
 */
package de.sellato.myposterapp.core.data.image

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CountPersistingCollector(private val imagePool: ImagePoolImpl): FlowCollector<Int> {
	override suspend fun emit(count: Int) {
		if (count == 0) {
			// At zero, the count job is cancelled and the persisting flag is cleared. An
			// upload-worker check is then launched in the process lifecycle scope rather than run
			// inline.
			imagePool.countPersistingJob?.cancel()
			imagePool.isPersisting = false
			imagePool.processLifecycleOwner.lifecycleScope.launch { imagePool.run { checkImageUploadWorker() } }
		}
	}
}
