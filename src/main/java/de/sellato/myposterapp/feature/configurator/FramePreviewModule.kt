/*
 * Builds the configurator's frame preview renderers from the app module's application context and
 * image paths. The public composite renderer wraps the variable-frame and Fotorahmen renderers.
 * The variable-frame renderer also takes the shared core and the Schattenfuge renderer. Every
 * property is lazy, so nothing is built until configuratorFramePreviewImageRenderer is first read.
 * Declaration order does not matter, because each lazy block resolves its dependencies on demand.
 */
package de.sellato.myposterapp.feature.configurator

import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.framerenderer.ConfiguratorFotorahmenPreviewImageRenderer
import de.sellato.myposterapp.core.framerenderer.ConfiguratorFramePreviewImageRenderer
import de.sellato.myposterapp.core.framerenderer.ConfiguratorFramePreviewImageRendererCore
import de.sellato.myposterapp.core.framerenderer.ConfiguratorSchattenfugePreviewImageRenderer
import de.sellato.myposterapp.core.framerenderer.ConfiguratorVariableFramePreviewImageRenderer

class FramePreviewModule(private val appModule: AppModule) {

    /**
     * The first read builds the dependency graph below; later reads return the same cached
     * instance.
     */
    val configuratorFramePreviewImageRenderer: ConfiguratorFramePreviewImageRenderer by lazy {
        ConfiguratorFramePreviewImageRenderer(
            configuratorVariableFramePreviewImageRenderer,
            configuratorFotorahmenPreviewImageRenderer
        )
    }

    /**
     * Kotlin lazy caches the value, so the variable-frame and Schattenfuge renderers receive one
     * shared core rather than separate copies.
     */
    private val configuratorFramePreviewImageRendererCore: ConfiguratorFramePreviewImageRendererCore by lazy {
        ConfiguratorFramePreviewImageRendererCore(appModule.androidModule.applicationContext)
    }

    private val configuratorVariableFramePreviewImageRenderer: ConfiguratorVariableFramePreviewImageRenderer by lazy {
        ConfiguratorVariableFramePreviewImageRenderer(
            configuratorFramePreviewImageRendererCore,
            appModule.androidModule.applicationContext,
            appModule.domainModule.imagePaths,
            configuratorSchattenfugePreviewImageRenderer
        )
    }

    private val configuratorSchattenfugePreviewImageRenderer: ConfiguratorSchattenfugePreviewImageRenderer by lazy {
        ConfiguratorSchattenfugePreviewImageRenderer(
            configuratorFramePreviewImageRendererCore,
            appModule.androidModule.applicationContext,
            appModule.domainModule.imagePaths
        )
    }

    private val configuratorFotorahmenPreviewImageRenderer: ConfiguratorFotorahmenPreviewImageRenderer by lazy {
        ConfiguratorFotorahmenPreviewImageRenderer(
            appModule.androidModule.applicationContext,
            appModule.domainModule.imagePaths
        )
    }

}
