/*
 * Builds a PhotoClusterDatabaseClientImpl over an AppDatabase taken from an injected provider,
 * with get() delegating to the static method.
 */
package de.sellato.myposterapp.core.data.database

import javax.inject.Provider

class DatabaseModule_ProvidePhotoClusterDatabaseClientFactory(
  private val instance: DatabaseModule,
  private val databaseProvider: Provider<AppDatabase>
) :
    Provider<PhotoClusterDatabaseClientImpl> {
  override fun get(): PhotoClusterDatabaseClientImpl =
      providePhotoClusterDatabaseClient(instance, databaseProvider.get())

  public companion object {
    @JvmStatic
    public fun
        // Static, so code that already holds an AppDatabase can build the client without a
        // provider.
        providePhotoClusterDatabaseClient(instance: DatabaseModule, appDatabase: AppDatabase):
        PhotoClusterDatabaseClientImpl = PhotoClusterDatabaseClientImpl(appDatabase)
  }
}
