/*
 * Builds and wires the objects of one AR configurator screen from the app module, the host
 * activity and its args. Every member is a lazy property, so each object is created once on first
 * read and that one instance is shared. For example, the same store goes to setup, stateConsumer
 * and sceneController. Objects are built in dependency order, not declaration order. Reading setup
 * pulls in store, stateConsumer, sceneController and framesAdapter, and the scene controller then
 * pulls in the renderer chain. Only setup and store are public.
 */
package de.sellato.myposterapp.feature.configurator.ar

import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.framerenderer.ConfiguratorFotorahmenPreviewImageRenderer
import de.sellato.myposterapp.core.framerenderer.ConfiguratorFramePreviewImageRenderer
import de.sellato.myposterapp.core.framerenderer.ConfiguratorFramePreviewImageRendererCore
import de.sellato.myposterapp.core.framerenderer.ConfiguratorSchattenfugePreviewImageRenderer
import de.sellato.myposterapp.core.framerenderer.ConfiguratorVariableFramePreviewImageRenderer

class ArConfiguratorModule(
        private val appModule: AppModule,
        private val activity: ArConfiguratorActivity,
        private val args: ArConfiguratorActivityArgs
) {
    /**
     * The first read of setup constructs nearly the whole graph. Framework-bound parts like the
     * activity must therefore be usable by then.
     */
    val setup: ArConfiguratorActivitySetup by lazy {
        ArConfiguratorActivitySetup(
                activity,
                store,
                stateConsumer,
                sceneController,
                framesAdapter,
                appModule.domainModule.tracking
        )
    }
    /**
     * The activity's saved ArConfiguratorState is read only once, when the store is first created.
     * State saved later does not reach this instance.
     */
    val store: ArConfiguratorStore by lazy {
        ArConfiguratorStore(
                args,
                appModule.dataModule.initialDataManager.initialData,
                appModule.storageModule.settingsStorage,
                activity.getSavedState(ArConfiguratorState::class.java)
        )
    }
    private val stateConsumer: ArConfiguratorStateConsumer by lazy {
        ArConfiguratorStateConsumer(
                activity,
                store,
                sceneController,
                framesAdapter,
                appModule.domainModule.translations,
                appModule.domainModule.tracking
        )
    }
    private val sceneController: ArSceneController by lazy {
        ArSceneController(
                activity,
                args,
                store,
                configuratorFramePreviewImageRenderer,
                appModule.storageModule.settingsStorage,
                appModule.utilModule.picasso
        )
    }
    private val framesAdapter: ArConfiguratorFramesAdapter by lazy {
        ArConfiguratorFramesAdapter(
            appModule.domainModule.imagePaths,
            appModule.utilModule.picasso
        )
    }
    /**
     * The variable-frame and Schattenfuge renderers share this one core instance.
     */
    private val configuratorFramePreviewImageRendererCore: ConfiguratorFramePreviewImageRendererCore by lazy {
        ConfiguratorFramePreviewImageRendererCore(appModule.androidModule.applicationContext)
    }
    /**
     * Combines the variable-frame and Fotorahmen renderers. Within this module only the scene
     * controller receives it.
     */
    private val configuratorFramePreviewImageRenderer: ConfiguratorFramePreviewImageRenderer by lazy {
        ConfiguratorFramePreviewImageRenderer(configuratorVariableFramePreviewImageRenderer, configuratorFotorahmenPreviewImageRenderer)
    }
    /**
     * The Schattenfuge renderer is nested inside this renderer as well as sharing its core. Lazy
     * delegation lets it be declared further down.
     */
    private val configuratorVariableFramePreviewImageRenderer: ConfiguratorVariableFramePreviewImageRenderer by lazy {
        ConfiguratorVariableFramePreviewImageRenderer(configuratorFramePreviewImageRendererCore, appModule.androidModule.applicationContext, appModule.domainModule.imagePaths, configuratorSchattenfugePreviewImageRenderer)
    }
    private val configuratorSchattenfugePreviewImageRenderer: ConfiguratorSchattenfugePreviewImageRenderer by lazy {
        ConfiguratorSchattenfugePreviewImageRenderer(configuratorFramePreviewImageRendererCore, appModule.androidModule.applicationContext, appModule.domainModule.imagePaths)
    }
    private val configuratorFotorahmenPreviewImageRenderer: ConfiguratorFotorahmenPreviewImageRenderer by lazy {
        ConfiguratorFotorahmenPreviewImageRenderer(appModule.androidModule.applicationContext, appModule.domainModule.imagePaths)
    }
}
