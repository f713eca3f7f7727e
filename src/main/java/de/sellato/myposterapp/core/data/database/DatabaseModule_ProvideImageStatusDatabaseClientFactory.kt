/*
 * Builds an ImageStatusDatabaseClientImpl over an AppDatabase taken from an injected provider,
 * with the static method doing the construction.
 */
package de.sellato.myposterapp.core.data.database

import javax.inject.Provider

class DatabaseModule_ProvideImageStatusDatabaseClientFactory(
  private val instance: DatabaseModule,
  private val databaseProvider: Provider<AppDatabase>
) :
    Provider<ImageStatusDatabaseClientImpl> {
  /**
   * The database is fetched from its provider again on every call to get().
   */
  override fun get(): ImageStatusDatabaseClientImpl = provideImageStatusDatabaseClient(instance,
      databaseProvider.get())

  public companion object {
    @JvmStatic
    public fun
        provideImageStatusDatabaseClient(instance: DatabaseModule, appDatabase: AppDatabase):
        ImageStatusDatabaseClientImpl = ImageStatusDatabaseClientImpl(appDatabase)
  }
}
