/*
 * Supplies a DatabaseClientImpl by pulling one client from each of four injected providers and
 * passing them to the constructor in a fixed order. The static companion method does the actual
 * construction, so code that already holds the four clients can build one without going through
 * get().
 */
package de.sellato.myposterapp.core.data.database

import javax.inject.Provider

class DatabaseModule_ProvideDatabaseClientFactory(
  private val instance: DatabaseModule,
  private val imageDatabaseClientProvider: Provider<ImageDatabaseClient>,
  private val imageStatusDatabaseClientProvider: Provider<ImageStatusDatabaseClient>,
  private val photoClusterDatabaseClientProvider: Provider<PhotoClusterDatabaseClient>,
  private val photoClusterImageDatabaseClientProvider: Provider<PhotoClusterImageDatabaseClient>
) : Provider<DatabaseClientImpl> {
  /**
   * Each call asks every provider again, so whether the clients are shared between calls depends
   * on how those providers are scoped.
   */
  override fun get(): DatabaseClientImpl = provideDatabaseClient(instance,
      imageDatabaseClientProvider.get(), imageStatusDatabaseClientProvider.get(),
      photoClusterDatabaseClientProvider.get(), photoClusterImageDatabaseClientProvider.get())

  public companion object {
    @JvmStatic
    public fun provideDatabaseClient(
      instance: DatabaseModule,
      imageDatabaseClient: ImageDatabaseClient,
      imageStatusDatabaseClient: ImageStatusDatabaseClient,
      photoClusterDatabaseClient: PhotoClusterDatabaseClient,
      photoClusterImageDatabaseClient: PhotoClusterImageDatabaseClient
    ): DatabaseClientImpl = DatabaseClientImpl(imageDatabaseClient,
        imageStatusDatabaseClient, photoClusterDatabaseClient, photoClusterImageDatabaseClient)
  }
}
