/*
 * Creates the photoClusterPhotobookTemplate table, which maps a cluster id to a template id. The
 * primary key on photoClusterId allows at most one template per cluster.
 */
package de.sellato.myposterapp.core.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDatabase_AutoMigration_8_9_Impl extends Migration {
  public AppDatabase_AutoMigration_8_9_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public final void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `photoClusterPhotobookTemplate` (`photoClusterId` INTEGER NOT NULL, `templateId` INTEGER NOT NULL, PRIMARY KEY(`photoClusterId`))");
  }
}
