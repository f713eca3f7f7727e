/*
 * Supplies a splash screen intent handler to dependency injection by resolving each dependency
 * from its provider and passing the values to a static builder, which can also be called directly
 * with ready instances.
 */
package de.sellato.myposterapp.feature.splashscreen

import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.deeplinking.DeepLinkResolver
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class SplashScreenModule_ProvideIntentHandlerFactory(
    private val module: SplashScreenModule,
    private val initialDataManagerProvider: Provider<InitialDataManager>,
    private val trackingProvider: Provider<Tracking>,
    private val imageStorageProvider: Provider<ImageStorage>,
    private val deepLinkResolverProvider: Provider<DeepLinkResolver>,
    private val mainDispatcherProvider: Provider<CoroutineDispatcher>,
) : Provider<SplashScreenIntentHandler> {

    /**
     * Each call resolves every provider anew and builds a fresh handler; nothing is cached here.
     */
    override fun get(): SplashScreenIntentHandler =
        provideIntentHandler(module, initialDataManagerProvider.get(), trackingProvider.get(), imageStorageProvider.get(), deepLinkResolverProvider.get(), mainDispatcherProvider.get())

    companion object {
        @JvmStatic
        fun provideIntentHandler(
            instance: SplashScreenModule,
            initialDataManager: InitialDataManager,
            tracking: Tracking,
            imageStorage: ImageStorage,
            deepLinkResolver: DeepLinkResolver,
            mainDispatcher: CoroutineDispatcher,
        ): SplashScreenIntentHandler =
            SplashScreenIntentHandler(initialDataManager, deepLinkResolver, tracking, imageStorage)
    }
}
