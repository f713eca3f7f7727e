/*
 * Marks the pool as persisting and launches, in the process lifecycle scope, a job observing the
 * persisting count, stored in countPersistingJob.
 */
package de.sellato.myposterapp.core.data.image

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal fun ImagePoolImpl.startPersisting() {
    isPersisting = true
    countPersistingJob = processLifecycleOwner.lifecycleScope.launch {
        CountPersistingObserver(this@startPersisting).observeCountPersisting()
    }
}
