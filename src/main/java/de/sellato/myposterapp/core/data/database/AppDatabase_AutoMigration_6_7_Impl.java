/*
 * Adds two columns to photoCluster. Existing rows get NULL for the creation timestamp and 0 for
 * the changed-by-user flag. The start and end versions come from the caller.
 */
package de.sellato.myposterapp.core.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDatabase_AutoMigration_6_7_Impl extends Migration {
  public AppDatabase_AutoMigration_6_7_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public final void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `photoCluster` ADD COLUMN `creationDateTimestamp` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `photoCluster` ADD COLUMN `isChangedByUser` INTEGER NOT NULL DEFAULT 0");
  }
}
