/*
 * Builds a PhotoClusterImageDatabaseClientImpl over an AppDatabase taken from an injected
 * provider, with get() delegating to the static method.
 */
package de.sellato.myposterapp.core.data.database

import javax.inject.Provider

class DatabaseModule_ProvidePhotoClusterImageDatabaseClientFactory(
  private val instance: DatabaseModule,
  private val databaseProvider: Provider<AppDatabase>
) :
    Provider<PhotoClusterImageDatabaseClientImpl> {
  /**
   * The database is fetched from its provider again on every call, before construction.
   */
  override fun get(): PhotoClusterImageDatabaseClientImpl =
      providePhotoClusterImageDatabaseClient(instance, databaseProvider.get())

  public companion object {
    @JvmStatic
    public fun
        providePhotoClusterImageDatabaseClient(instance: DatabaseModule, appDatabase: AppDatabase):
        PhotoClusterImageDatabaseClientImpl = PhotoClusterImageDatabaseClientImpl(appDatabase)
  }
}
