/*
 * Groups the activity with the store, state consumer, core store and tracking that its onCreate
 * reads through module.setup.
 */
package de.sellato.myposterapp.core.ar

import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore
import de.sellato.myposterapp.core.data.tracking.Tracking

class ArConfiguratorActivitySetup constructor(
    val activity: ArConfiguratorActivity,
    val store: ArConfiguratorStore,
    val stateConsumer: ArConfiguratorStateConsumer,
    val coreStore: ArConfiguratorCoreStore,
    val tracking: Tracking,
)
