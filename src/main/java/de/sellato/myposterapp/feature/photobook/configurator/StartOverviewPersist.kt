package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.data.ObjectStorage

// Coroutine body that stores the value under the given key.
internal suspend fun persistOverviewValue(storage: ObjectStorage, key: String, value: Any) {
    // Both the direct argument and the lambda supply the same value.
    storage.persist(key, value) { value }
}
