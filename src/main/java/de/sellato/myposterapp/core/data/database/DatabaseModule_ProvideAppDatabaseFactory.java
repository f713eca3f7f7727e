/*
 * Supplies the shared AppDatabase. It returns AppDatabase.INSTANCE when that is already set.
 * Otherwise it builds a Room database file named APP_DATABASE with four chained migrations, under
 * a lock on AppDatabase.Companion, and stores it back in INSTANCE for later calls.
 */
package de.sellato.myposterapp.core.data.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import de.sellato.myposterapp.core.data.database.migration.RoomMigration1To2;
import de.sellato.myposterapp.core.data.database.migration.RoomMigration2To3;
import de.sellato.myposterapp.core.data.database.migration.RoomMigration3To4;
import de.sellato.myposterapp.core.data.database.migration.RoomMigration4To5;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAppDatabaseFactory implements Provider<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // A context is fetched on every call, but provideAppDatabase only uses it when it has to build
    // the database.
    return provideAppDatabase(module, contextProvider.get());
  }

  public static AppDatabase provideAppDatabase(DatabaseModule instance, Context context) {
    // Reuses the shared database instance, building it with all migrations on first use
    AppDatabase database = AppDatabase.INSTANCE;
    if (database == null) {
      synchronized (AppDatabase.Companion) {
        // Re-checks inside the lock, so that a thread which waited while another thread built the
        // database returns that instance instead of building a second one.
        if (AppDatabase.INSTANCE != null) {
          return AppDatabase.INSTANCE;
        }
        RoomDatabase.Builder<AppDatabase> builder =
            Room.databaseBuilder(context, AppDatabase.class, "APP_DATABASE");
        // Room chains these steps, so a stored database at any version from 1 to 4 can be
        // upgraded. For example, a version 2 database runs 2→3, then 3→4, then 4→5.
        builder.addMigrations(new RoomMigration1To2());
        builder.addMigrations(new RoomMigration2To3());
        builder.addMigrations(new RoomMigration3To4());
        builder.addMigrations(new RoomMigration4To5());
        database = builder.build();
        AppDatabase.INSTANCE = database;
      }
    }
    return database;
  }
}
