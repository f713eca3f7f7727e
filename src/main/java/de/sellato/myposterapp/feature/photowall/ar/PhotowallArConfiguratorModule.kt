/*
 * Puts together the configurator's store and scene controller for a single activity. The store
 * comes from the activity's viewModels, so it is tied to that activity's ViewModel scope. The
 * scene controller is built lazily on first access from the activity's coreStore, the same store,
 * and the storage, renderer and dispatcher dependencies captured by the constructor.
 */
package de.sellato.myposterapp.feature.photowall.ar

import androidx.activity.viewModels
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlinx.coroutines.CoroutineDispatcher

class PhotowallArConfiguratorModule(
    activity: PhotowallArConfiguratorActivity,
    imagePaths: ImagePaths,
    frameImageRenderer: FrameImageRenderer,
    imageStorage: ImageStorage,
    settingsStorage: SettingsStorage,
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
) {
    /**
     * The viewModels delegate only resolves the store when it is first read, not when the module
     * is constructed.
     */
    val store by activity.viewModels<PhotowallArConfiguratorStore>()
    val sceneController by lazy {
        PhotowallArConfiguratorSceneController(
            activity,
            activity.coreStore,
            store,
            settingsStorage,
            frameImageRenderer,
            imagePaths,
            imageStorage,
            mainDispatcher,
            ioDispatcher,
        )
    }
}
