/*
 * Builds an ImageDatabaseClientImpl over an AppDatabase: get() fetches the database from its
 * provider and hands it to the static method, which only calls the constructor.
 */
package de.sellato.myposterapp.core.data.database

import javax.inject.Provider

class DatabaseModule_ProvideImageDatabaseClientFactory(
  private val instance: DatabaseModule,
  private val databaseProvider: Provider<AppDatabase>
) : Provider<ImageDatabaseClientImpl>
    {
  override fun get(): ImageDatabaseClientImpl = provideImageDatabaseClient(instance,
      databaseProvider.get())

  public companion object {
    @JvmStatic
    public fun provideImageDatabaseClient(instance: DatabaseModule, appDatabase: AppDatabase):
        ImageDatabaseClientImpl = ImageDatabaseClientImpl(appDatabase)
  }
}
