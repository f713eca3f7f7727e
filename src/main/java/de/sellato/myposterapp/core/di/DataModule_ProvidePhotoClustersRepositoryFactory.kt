/*
 * Assembles the photo clusters repository together with a local image data source built just for
 * it. The data source does its work on the injected IO dispatcher, while the repository itself
 * receives the main dispatcher directly.
 */
package de.sellato.myposterapp.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.data.imagedatasource.local.LocalImageDataSource
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.photoclusters.PhotoClustersRepositoryImpl
import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DataModule_ProvidePhotoClustersRepositoryFactory {
  companion object {
    @JvmStatic
    fun providePhotoClustersRepository(
      module: DataModule,
      context: Context,
      databaseClient: DatabaseClient,
      appApiClient: AppApiClient,
      imageFileInfoProvider: ImageFileInfoProvider,
      defaultPreferencesDataStore: DataStore<Preferences?>,
      settingsStorage: SettingsStorage,
      ioDispatcher: CoroutineDispatcher,
    ): PhotoClustersRepositoryImpl {
      // A new LocalImageDataSource is made on each call, so it belongs to this repository and is
      // not shared with other users of that type.
      val localImageDataSource = LocalImageDataSource(ImageDataSourceConfig(1, 1, 1), context,
          imageFileInfoProvider, settingsStorage, ioDispatcher)
      // Dispatchers.Main is fixed here rather than taken from a parameter, so the caller of this
      // method cannot choose the repository's dispatcher.
      return PhotoClustersRepositoryImpl(context, databaseClient, appApiClient,
          localImageDataSource, defaultPreferencesDataStore, settingsStorage, Dispatchers.Main)
    }
  }
}
