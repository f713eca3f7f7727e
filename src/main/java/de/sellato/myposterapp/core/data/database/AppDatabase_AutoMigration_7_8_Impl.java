/*
 * Rebuilds photoClusterImage with a composite primary key of id and photoClusterId, so the same
 * image id can belong to several clusters. Rows are copied into a _new_ table, the old table is
 * dropped and the copy is renamed, then the cluster index is created again and foreign keys are
 * checked. This copy-and-rename step is needed because SQLite cannot change a primary key in
 * place.
 */
package de.sellato.myposterapp.core.data.database;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDatabase_AutoMigration_7_8_Impl extends Migration {
  /**
   * The versions are supplied by the caller, not fixed in this class.
   */
  public AppDatabase_AutoMigration_7_8_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public final void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_photoClusterImage` (`id` TEXT NOT NULL, `photoClusterId` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `albumId` TEXT NOT NULL, `timestamp` INTEGER, `providerType` TEXT NOT NULL, `nextPageId` TEXT, `primaryImageId` TEXT, `sizewidth` INTEGER, `sizeheight` INTEGER, PRIMARY KEY(`id`, `photoClusterId`), FOREIGN KEY(`photoClusterId`) REFERENCES `photoCluster`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("INSERT INTO `_new_photoClusterImage` (`id`,`photoClusterId`,`url`,`thumbnailUrl`,`albumId`,`timestamp`,`providerType`,`nextPageId`,`primaryImageId`,`sizewidth`,`sizeheight`) SELECT `id`,`photoClusterId`,`url`,`thumbnailUrl`,`albumId`,`timestamp`,`providerType`,`nextPageId`,`primaryImageId`,`sizewidth`,`sizeheight` FROM `photoClusterImage`");
    db.execSQL("DROP TABLE `photoClusterImage`");
    db.execSQL("ALTER TABLE `_new_photoClusterImage` RENAME TO `photoClusterImage`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_photoClusterImage_photoClusterId` ON `photoClusterImage` (`photoClusterId`)");
    // Fails the migration if any copied row refers to a cluster that does not exist.
    DBUtil.foreignKeyCheck(db, "photoClusterImage");
  }
}
