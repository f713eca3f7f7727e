/*
 * Wires up the AR configurator's collaborators for one activity instance. The store comes from the
 * activity's view model provider, while the scene controller, state consumer and setup are built
 * lazily on first access and all share the activity's coreStore. Reading the state consumer or
 * setup also builds the scene controller and store they depend on, so objects are created in the
 * order they are accessed, not the order they are declared.
 */
package de.sellato.myposterapp.core.ar

import androidx.activity.viewModels
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlinx.coroutines.CoroutineDispatcher

class ArConfiguratorModule(
    val activity: ArConfiguratorActivity,
    args: ArConfiguratorActivityArgs,
    imagePaths: ImagePaths,
    tracking: Tracking,
    renderer: FrameImageRenderer,
    imageStorage: ImageStorage,
    settingsStorage: SettingsStorage,
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Scoped to the activity's view model store, so it outlives configuration changes that
     * recreate the activity.
     */
    val store: ArConfiguratorStore by activity.viewModels()
    val stateConsumer by lazy { ArConfiguratorStateConsumer(activity.coreStore, sceneController) }
    val sceneController by lazy {
        ArSceneController(
            activity = activity,
            args = args,
            coreStore = activity.coreStore,
            store = store,
            frameRenderer = renderer,
            imagePaths = imagePaths,
            imageStorage = imageStorage,
            settingsStorage = settingsStorage,
            mainDispatcher = mainDispatcher,
            ioDispatcher = ioDispatcher,
        )
    }
    val setup by lazy {
        ArConfiguratorActivitySetup(
            activity = activity,
            store = store,
            stateConsumer = stateConsumer,
            coreStore = activity.coreStore,
            tracking = tracking,
        )
    }
}
