/*
 * Redraws the AR scene's photo when a new configurator state arrives, but only while the core
 * store is in CONFIGURE mode and the format or frame type has changed.
 */
package de.sellato.myposterapp.core.ar

import androidx.lifecycle.lifecycleScope

import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArConfiguratorStateConsumer(
    val coreStore: ArConfiguratorCoreStore,
    val sceneController: ArSceneController,
) : StateConsumer<ArConfiguratorState>() {
    override fun consume(state: ArConfiguratorState, previousState: ArConfiguratorState?) {
        val coreState = coreStore.currentState
        if (coreState.mode != ArConfiguratorMode.CONFIGURE) return

        // With no previous state, the non-null selectedFormat differs from null, so the first
        // consumption always redraws.
        if (
            state.selectedFormat != previousState?.selectedFormat
            || state.selectedFrameType != previousState?.selectedFrameType
        ) {
            // The update runs on Dispatchers.Default in the activity's lifecycle scope and is
            // cancelled when that scope ends.
            sceneController.activity.lifecycleScope.launch(Dispatchers.Default) {
                sceneController.updatePhoto(state)
            }
        }
    }
}
