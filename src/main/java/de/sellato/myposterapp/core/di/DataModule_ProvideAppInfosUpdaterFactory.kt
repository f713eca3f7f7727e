/*
 * Builds an AppInfosUpdaterImpl from the injected context, API client, image file info provider,
 * settings storage, IO dispatcher and process lifecycle owner, forwarding each argument in the
 * order the constructor takes them.
 */
package de.sellato.myposterapp.core.di

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdaterImpl
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.data.imagedatasource.local.LocalImageDataSource
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProvider
import kotlinx.coroutines.CoroutineDispatcher

class DataModule_ProvideAppInfosUpdaterFactory {
  companion object {
    /**
     * A new updater is created on every call, so keeping a single shared instance is up to whoever
     * invokes this method.
     */
    @JvmStatic
    fun provideAppInfosUpdater(
      module: DataModule,
      context: Context,
      appApiClient: AppApiClient,
      imageFileInfoProvider: ImageFileInfoProvider,
      settingsStorage: SettingsStorage,
      ioDispatcher: CoroutineDispatcher,
      processLifecycleOwner: ProcessLifecycleOwner,
    ): AppInfosUpdaterImpl =
        AppInfosUpdaterImpl(
            context,
            appApiClient,
            imageFileInfoProvider,
            settingsStorage,
            ioDispatcher,
            processLifecycleOwner,
        )
  }
}
